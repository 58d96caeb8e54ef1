// Stand-in for kotlinx-serialization's polymorphic lookup failure (internal in the served jar, renamed).
package app.core.support

import kotlin.reflect.KClass

object PolymorphicErrors {
    @JvmStatic
    fun throwNotRegistered(subClassName: String?, baseClass: KClass<*>): Nothing =
        throw IllegalArgumentException(
            "Serializer for subclass '$subClassName' is not found in the polymorphic scope of '${baseClass.simpleName}'."
        )
}
