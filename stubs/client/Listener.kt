// Cloud Firestore's snapshots-in-sync listener under the name the merged runnable uses (the stand-in's EventListener).
package client

typealias Listener = com.google.firebase.firestore.EventListener<Void>
