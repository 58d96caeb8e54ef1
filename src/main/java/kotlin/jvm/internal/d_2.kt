package kotlin.jvm.internal

import kotlin.reflect.KDeclarationContainer

/**
 * Implementations also expose a Class object through a(), beyond what KDeclarationContainer
 * requires.
 */
public interface d_2 : KDeclarationContainer {
    public fun a(): Class<*>

    override val members: Collection<kotlin.reflect.KCallable<*>>
        get() = throw KotlinReflectionNotSupportedError()
}
