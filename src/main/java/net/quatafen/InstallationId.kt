/*
 * Holds an installation id and auth token, either of which may be null; toString prints both under
 * a fixed label instead of the class name.
 */
package net.quatafen

data class InstallationId(val fid: String?, val authToken: String?) {

    override fun toString(): String = "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
}
