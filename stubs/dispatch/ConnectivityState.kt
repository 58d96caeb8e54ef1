// Stand-in for Cloud Firestore's online state (renamed).
package dispatch

enum class ConnectivityState { UNKNOWN, ONLINE, OFFLINE }
