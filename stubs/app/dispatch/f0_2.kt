// Stand-in for Cloud Firestore's online state (R8 name): whether its client reaches the backend.
package app.dispatch

enum class f0_2 { UNKNOWN, ONLINE, OFFLINE }
