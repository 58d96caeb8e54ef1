// Stand-in names: Cloud Firestore's DocumentReference and DocumentSnapshot.ServerTimestampBehavior under their R8 names.
package com.google.firebase.firestore

typealias c_2 = DocumentReference

object d_2 {
    typealias a_2 = DocumentSnapshot.ServerTimestampBehavior
}
