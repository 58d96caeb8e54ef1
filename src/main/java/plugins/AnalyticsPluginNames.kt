package plugins

/** firebase_analytics' plugin under the name camera2/impl/x_2 casts it to. */
typealias FirestoreListener = yp.i_2
