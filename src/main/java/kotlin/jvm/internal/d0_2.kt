package kotlin.jvm.internal

import kotlin.reflect.KClass

/** Reflection's class lookup under its R8 name. */
object d0_2 {
    @JvmStatic
    fun a(jClass: Class<*>): KClass<*> = Reflection.getOrCreateKotlinClass(jClass)
}

/** A class's simple name under its R8 name. */
fun KClass<*>.c(): String? = simpleName
