package compressconfig

/** flutter_image_compress's settings: whether it logs. */
object CompressConfig {
    @JvmField var showLog = false
}
