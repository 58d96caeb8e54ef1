// Stand-in for Cloud Firestore's internal assertions (renamed), under the package the local store's view-change step imports them from.
package util

typealias DataStoreFactory = checks.DataStoreFactory
