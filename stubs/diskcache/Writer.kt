// Stand-in for Glide's disk-cache writer (renamed): writes an entry's data into the file it is handed.
package diskcache

fun interface Writer {
    fun write(file: java.io.File): Boolean
}
