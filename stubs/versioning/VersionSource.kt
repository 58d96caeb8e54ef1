// Stand-in for an unidentified library's version source (renamed): a version it is told and one it gives.
package versioning

interface VersionSource {
    fun updateVersion(s: String)

    fun getVersion(): String
}
