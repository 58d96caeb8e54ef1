package camerax.handlers

import com.google.firebase.FirebaseApp

/** The app's persistence key, under the name CameraChannelHandler's component factory reads it. */
internal fun FirebaseApp.identifier(): String = persistenceKey
