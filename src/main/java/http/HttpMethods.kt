package http

/** The HTTP request methods the uploads use. */
object HttpMethods {
    const val POST = "POST"
}
