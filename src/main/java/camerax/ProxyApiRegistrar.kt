package camerax

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Display
import android.view.WindowManager
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.IdentityHashMap

/** The camerax plugin's registrar as its pigeon APIs hold it: the instances Dart and native code share, by identifier, and the context (the activity once attached). */
open class ProxyApiRegistrar {
    @JvmField val instanceManager = InstanceManager()

    /** The instance manager under the names some handlers read it by. */
    val registry: InstanceManager get() = instanceManager

    val instanceRegistry: InstanceManager get() = instanceManager

    val characteristics: InstanceManager get() = instanceManager

    @JvmField var context: Context? = null

    /** The engine's texture registry, for the previews' surfaces. */
    lateinit var textureRegistry: io.flutter.view.TextureRegistry

    /** The surface producer of each preview that has a surface provider. */
    @JvmField val surfaceProducers = HashMap<androidx.camera.core.Preview, io.flutter.view.TextureRegistry.SurfaceProducer>()

    /** The activity's permission results (once attached to an activity). */
    @JvmField var permissionsRegistry: SystemServicesManager.PermissionsRegistry? = null

    /** The lifecycle the camera is bound for: the activity, once the plugin is attached to one. */
    fun lifecycleOwner(): androidx.lifecycle.LifecycleOwner? = context as? androidx.lifecycle.LifecycleOwner

    /** The display the activity is shown on. */
    @Suppress("DEPRECATION")
    fun currentDisplay(): Display? = (context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?)?.defaultDisplay

    /**
     * Pigeon's instance manager: Dart keeps a strong reference to each instance it knows until it
     * asks for its removal; native code finds an instance by its identifier and the reverse.
     * Identifiers of instances native code makes start at 65536, above Dart's.
     */
    class InstanceManager {
        @JvmField val strongInstances = HashMap<Long, Any>()
        @JvmField val weakInstances = HashMap<Long, WeakReference<Any>>()
        @JvmField val instanceIdentifiers = IdentityHashMap<Any, Long>()
        @JvmField val weakReferenceIdentifiers = HashMap<WeakReference<Any>, Long>()
        private val referenceQueue = ReferenceQueue<Any>()
        @JvmField val handler = Handler(Looper.getMainLooper())
        @JvmField val releaseRunnable = Runnable { releaseFinalizedInstances() }
        @JvmField var clearIntervalMillis = 3000L
        private var nextIdentifier = 65536L

        @Synchronized
        fun addInstance(identifier: Long, instance: Any) {
            val reference = WeakReference(instance, referenceQueue)
            strongInstances[identifier] = instance
            weakInstances[identifier] = reference
            weakReferenceIdentifiers[reference] = identifier
            instanceIdentifiers[instance] = identifier
        }

        fun add(identifier: Long, instance: Any) = addInstance(identifier, instance)

        /** A static field's value (a key) that Dart asked for under its identifier. */
        fun query(identifier: Long, instance: Any) = addInstance(identifier, instance)

        /** The name Dart-created instances are added under. */
        fun addDartCreatedInstance(identifier: Long, instance: Any) = addInstance(identifier, instance)

        @Synchronized
        fun getInstance(identifier: Long): Any? = weakInstances[identifier]?.get()

        @Synchronized
        fun getIdentifierForStrongReference(instance: Any?): Long? = instanceIdentifiers[instance]

        @Synchronized
        fun containsInstance(instance: Any?): Boolean = instanceIdentifiers.containsKey(instance)

        /** The identifier an instance is known under, or a new one for an instance native code makes. */
        @Synchronized
        fun addHostCreatedInstance(instance: Any): Long =
            instanceIdentifiers[instance] ?: (nextIdentifier++).also { addInstance(it, instance) }

        /** Dart dropped its instance: the strong reference goes. */
        @Synchronized
        fun remove(identifier: Long): Any? {
            val instance = weakInstances[identifier]?.get()
            if (instance != null && instanceIdentifiers[instance] == identifier) {
                instanceIdentifiers.remove(instance)
            }
            return strongInstances.remove(identifier)
        }

        /** Forgets the instances that were collected. */
        @Synchronized
        fun releaseFinalizedInstances() {
            while (true) {
                val reference = referenceQueue.poll() ?: break
                val identifier = weakReferenceIdentifiers.remove(reference) ?: continue
                weakInstances.remove(identifier)
                strongInstances.remove(identifier)
            }
            handler.removeCallbacks(releaseRunnable)
            handler.postDelayed(releaseRunnable, clearIntervalMillis)
        }

        @Synchronized
        fun clear() {
            instanceIdentifiers.clear()
            weakInstances.clear()
            strongInstances.clear()
            weakReferenceIdentifiers.clear()
        }
    }
}

/** The registrar's instance manager under the name the handlers use. */
typealias InstanceManager = ProxyApiRegistrar.InstanceManager

typealias CameraProxyRegistrar = ProxyApiRegistrar
