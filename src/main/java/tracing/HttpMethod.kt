package tracing

/** The HTTP method of a Firebase Performance HTTP metric, as the plugin's pigeon messages name it. */
enum class HttpMethod { Connect, Delete, Get, Head, Options, Patch, Post, Put, Trace }
