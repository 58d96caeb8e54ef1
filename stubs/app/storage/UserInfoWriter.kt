// Stand-in for Datadog's user info writer (renamed): where the changed user info goes to be kept.
package app.storage

fun interface UserInfoWriter {
    fun write(userInfo: g7.UserModel)
}
