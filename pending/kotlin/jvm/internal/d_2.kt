package kotlin.jvm.internal

import app.reflection.DeclarationContainer

/**
 * Implementations also expose a Class object through a(), beyond what DeclarationContainer
 * requires.
 */
public interface d_2 : DeclarationContainer {
    public fun a(): Class<*>
}
