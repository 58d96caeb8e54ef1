/*
 * Declares operations that set the user ID, identity and extra properties, and read the user info.
 */
package app.userinfo

import g7.UserModel

internal interface UserInfoSink {
    fun setUserId(userId: String?)
    fun addUserProperties(userProperties: Map<String, Any?>?)
    fun getUserInfo(): UserModel
    fun setIdentity(id: String?, name: String?, email: String?, additionalProperties: Map<String, Any?>?)
}
