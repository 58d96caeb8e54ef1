package pigeon.handlers

/** A FirebaseApp component looked up by its class, as the merged tasks name it. */
fun <T> com.google.firebase.FirebaseApp.getComponent(type: Class<T>): T = get(type)
