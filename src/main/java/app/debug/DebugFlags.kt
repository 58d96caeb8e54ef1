package app.debug

import compressconfig.CompressConfig

/** flutter_image_compress's log switch (showLog), as its tasks read it. */
object DebugFlags {
    @JvmStatic val verbose: Boolean get() = CompressConfig.showLog
}
