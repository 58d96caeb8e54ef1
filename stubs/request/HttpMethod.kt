// Stand-in for the Emarsys SDK's request method enum (renamed).
package request

enum class HttpMethod { GET, POST, PUT, DELETE }
