package app.compress

/** flutter_image_compress's call and its reply, as app/worker2/BackgroundTask names it. */
typealias CompressRequest = compress.CompressFileHandler
