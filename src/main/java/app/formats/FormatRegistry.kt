package app.formats

/** flutter_image_compress's output formats by index, as app/worker2/BackgroundTask names them. */
typealias FormatRegistry = formatregistry.FormatRegistry
