// Stand-in for Facebook's login-result handler type (a Kotlin lambda, renamed).
package functions

typealias Block = (androidx.activity.result.ActivityResult) -> Unit
