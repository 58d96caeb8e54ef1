// Stand-in names: Cloud Firestore's DocumentSnapshot.ServerTimestampBehavior under its R8 name.
package com.google.firebase.firestore

object d_2 {
    typealias a_2 = DocumentSnapshot.ServerTimestampBehavior
}
