// Stand-in for Cloud Firestore's component provider (renamed): the settings a client's components are made with.
package dispatch

import settings.FirestoreSettings

class DispatchFactory(@JvmField val settings: FirestoreSettings?)
