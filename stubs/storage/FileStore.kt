// Stand-in for Crashlytics' file store (renamed): the directory its marker files go to.
package storage

class FileStore(@JvmField val dir: java.io.File)
