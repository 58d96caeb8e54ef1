package yp

import com.google.firebase.analytics.FirebaseAnalytics

/** firebase_analytics' plugin: the FirebaseAnalytics instance it calls (a). */
class i_2(@JvmField val a: FirebaseAnalytics)
