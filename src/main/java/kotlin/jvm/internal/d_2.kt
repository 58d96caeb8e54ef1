package kotlin.jvm.internal

import kotlin.reflect.KDeclarationContainer as DeclarationContainer

/**
 * Implementations also expose a Class object through a(), beyond what DeclarationContainer
 * requires.
 */
public interface d_2 : DeclarationContainer {
    public fun a(): Class<*>

    override val members: Collection<kotlin.reflect.KCallable<*>>
        get() = throw KotlinReflectionNotSupportedError()
}
