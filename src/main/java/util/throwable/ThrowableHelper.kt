/*
 * Looks up Throwable.addSuppressed once by reflection, in a holder object initialised on first
 * use, and calls it when found. When the method is absent, addSuppressed does nothing.
 */
package util.throwable

import java.lang.reflect.Method

open class ThrowableHelper {
    object AddSuppressedHolder {
        val ADD_SUPPRESSED_METHOD: Method?

        init {
            val methods = Throwable::class.java.methods
            var addSuppressedMethod: Method? = null
            for (m in methods) {
                // Requiring exactly one Throwable parameter keeps any other overload from
                // matching.
                if (m.name == "addSuppressed" && m.parameterTypes.size == 1 && m.parameterTypes[0] == Throwable::class.java
                ) {
                    addSuppressedMethod = m
                    break
                }
            }

            ADD_SUPPRESSED_METHOD = addSuppressedMethod

            // The getSuppressed lookup keeps no result
            for (m in methods) {
                if (m.name == "getSuppressed") {
                    break
                }
            }
        }
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (AddSuppressedHolder.ADD_SUPPRESSED_METHOD != null) {
            // Method.invoke wraps anything addSuppressed throws in InvocationTargetException.
            AddSuppressedHolder.ADD_SUPPRESSED_METHOD.invoke(cause, exception)
        }
    }
}
