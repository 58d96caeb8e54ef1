package tracking

/** firebase_analytics' plugin under the name the tree's getAppInstanceId runnable reads it by. */
typealias FirestoreListener = yp.i_2
