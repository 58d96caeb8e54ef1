package pigeon.handlers

/** Firebase components' factory under its renamed name. */
typealias ComponentFactory = com.google.firebase.components.ComponentFactory<Any?>

/** A FirebaseApp component looked up by its class, as the merged tasks name it. */
fun <T> com.google.firebase.FirebaseApp.getComponent(type: Class<T>): T = get(type)
