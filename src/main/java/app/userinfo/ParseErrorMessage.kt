package app.userinfo

/** The message logged when stored user info is not valid JSON; [kind] 0 is the user-info parser's. */
internal class ParseErrorMessage(private val model: String, private val kind: Int) : () -> String {
    override fun invoke(): String = "Error while trying to deserialize the UserInfo: $model"
}
