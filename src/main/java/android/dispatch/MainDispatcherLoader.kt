package android.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

/**
 * Dispatcher on the main looper, or null if it could not be created.
 */
private val dispatcher: MainDispatcher? = runCatching {
    // Any exception during creation leaves dispatcher null instead of failing file initialization.
    HandlerMainDispatcher(createHandler(Looper.getMainLooper()), false)
}.getOrNull()

@Volatile
private var choreographer: Choreographer? = null

/**
 * Creates an asynchronous [Handler] for [looper].
 */
fun createHandler(looper: Looper): Handler {
    // API 28 and later offer the Handler.createAsync factory, which is called here by reflection.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) createHandlerP(looper)
    else rsConstruction(looper)
}

private fun createHandlerP(looper: Looper): Handler {
    val factoryMethod = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
    return factoryMethod.invoke(null, looper) as Handler
}

/**
 * Uses the hidden asynchronous constructor, falling back to a plain [Handler] when it is missing.
 */
private fun rsConstruction(looper: Looper): Handler {
    val ctor: Constructor<Handler>
    try {
        // The hidden constructor takes (Looper, Callback, Boolean). Passing true makes the handler
        // asynchronous.
        ctor = Handler::class.java.getDeclaredConstructor(
            Looper::class.java, Handler.Callback::class.java, Boolean::class.java
        )
    } catch (e: NoSuchMethodException) {
        return Handler(looper)
    }
    return ctor.newInstance(looper, null, true)
}

/** Hands [dispatcher] to kotlinx-coroutines as Dispatchers.Main; listed in META-INF/services. */
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
class HandlerDispatcherFactory : kotlinx.coroutines.internal.MainDispatcherFactory {
    override val loadPriority: Int
        get() = Int.MAX_VALUE / 2

    override fun createDispatcher(
        allFactories: List<kotlinx.coroutines.internal.MainDispatcherFactory>
    ): kotlinx.coroutines.MainCoroutineDispatcher =
        dispatcher ?: throw IllegalStateException("No handler on the main looper")
}
