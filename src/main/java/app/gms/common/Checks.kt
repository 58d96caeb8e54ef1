/*
 * Argument and null checks that throw when a condition fails.
 */
package app.gms.common

/** Play services' Preconditions under their renamed names. */
object Checks {
    @JvmStatic
    fun notNull(value: Any?, message: String) {
        if (value == null) throw NullPointerException(message)
    }

    @JvmStatic
    fun argument(format: String, valid: Boolean, vararg args: Any?) {
        // The format comes first here but after the condition in Preconditions.checkArgument.
        com.google.android.gms.common.internal.Preconditions.checkArgument(valid, format, *args)
    }
}
