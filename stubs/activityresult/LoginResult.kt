// The served androidx.activity ActivityResult under the name Facebook's login callback uses.
package activityresult

typealias LoginResult = androidx.activity.result.ActivityResult
