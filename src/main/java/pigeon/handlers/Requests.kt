package pigeon.handlers

/** The component container a merged factory is handed. */
interface Request2 : com.google.firebase.components.ComponentContainer {
    /** The set of a key's components, and one component by its key, as camerax/handlers/CameraChannelHandler asks. */
    @Suppress("UNCHECKED_CAST")
    fun getSet(key: ComponentKey): Set<Any?> = setOf(key.qualified as com.google.firebase.components.Qualified<Any?>)

    fun getByKey(key: ComponentKey): Any? = get(key.qualified)
}

/** A component's key: its type, maybe with a qualifier (a background executor's). */
class ComponentKey(@JvmField val qualified: com.google.firebase.components.Qualified<*>) {
    companion object {
        @JvmStatic
        fun of(type: Class<*>): ComponentKey = ComponentKey(com.google.firebase.components.Qualified.unqualified(type))
    }
}

/** A merged component factory (Remote Config's registrar body). */
interface RemoteConfigHostApi {
    fun handleCall(request: Request2?): Any?
}

/** A merged factory that hands back what it holds for a component request (one of the three is overridden). */
interface ResultHandler {
    fun create(request: Request2): Any? = getTarget(request)

    fun getTarget(request: Request2): Any? = getComponents(request)

    fun getComponents(request: Request2): Any? = create(request)
}
