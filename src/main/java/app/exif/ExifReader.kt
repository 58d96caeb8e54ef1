package app.exif

/** An image's EXIF orientation, as app/worker2/BackgroundTask names the reader. */
typealias ExifReader = exif.ExifReader
