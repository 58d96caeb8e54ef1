// Stand-in for Firebase Remote Config's client internals as its activation step reads them (the configs come from Firebase's servers).
package remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.b_2
import java.util.concurrent.Executor
import org.json.JSONArray

/** The activated and the fetched configs' caches and files, the A/B testing client and the rollouts subscribers. */
class RemoteConfigClient(context: Context, executor: Executor, @JvmField val abTesting: ABTesting?) {
    @JvmField
    val activatedConfigs = ConfigCache(ConfigStorage(context, "frc_activate.json"))

    @JvmField
    val fetchedConfigs = ConfigCache(ConfigStorage(context, "frc_fetch.json"))

    @JvmField
    val rolloutsHandler = RolloutsHandler(executor)

    /** A set of configs: the task that read them last, and their file. */
    class ConfigCache(@JvmField val storage: ConfigStorage) {
        @JvmField
        var cachedTask: Task<*>? = null
    }

    class ConfigStorage(@JvmField val context: Context, @JvmField val fileName: String)

    /** The A/B testing client: the experiments the activated config runs. */
    class ABTesting {
        @JvmField
        val experiments = ArrayList<Map<String, String>>()

        fun replaceAllExperiments(replacement: List<Map<String, String>>) {
            experiments.clear()
            experiments.addAll(replacement)
        }
    }

    /** Tells each rollouts listener, on the executor, of the activated config's rollouts. */
    class RolloutsHandler(@JvmField val executor: Executor) {
        @JvmField
        val listeners = LinkedHashSet<RolloutsListener>()

        @JvmField
        val converter = Converter()
    }

    fun interface RolloutsListener {
        fun onRolloutsStateChanged(rollouts: List<Map<String, String>>)
    }

    class Converter {
        /** The config's rollouts, as the listeners get them. */
        fun toSnapshot(config: b_2): List<Map<String, String>> = toExperimentMaps(config.d)
    }

    companion object {
        /** Each experiment of the JSON array as a map of its string fields. */
        @JvmStatic
        fun toExperimentMaps(experiments: JSONArray?): List<Map<String, String>> {
            val maps = ArrayList<Map<String, String>>()
            for (i in 0 until (experiments?.length() ?: 0)) {
                val experiment = experiments!!.getJSONObject(i)
                val map = LinkedHashMap<String, String>()
                for (key in experiment.keys()) map[key] = experiment.getString(key)
                maps.add(map)
            }
            return maps
        }
    }
}
