/*
 * Answers a Flutter method channel by opening SQLite databases and keeping them in a shared
 * id-to-database map. Each later call is routed to a database by its "id" argument. Apart from
 * getDatabasesPath and openDatabase, every method looks its database up in c first, so an open has
 * to succeed before any other call can work.
 */
package app.bridge3

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.camera.core.processing.m
import bo.b_2
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File

/**
 * The sqflite plugin (channel com.tekartik.sqflite): opens databases and hands each call to the
 * database's work (execute and its transactions through ChannelTask, batch through processing.m).
 */
class v : FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Because these live in the companion, the map and the id counter are shared by every plugin
     * instance in the process.
     */
    companion object {
        /** The open databases by id. */
        @JvmField val c = HashMap<Int, e_2>()
        private var lastId = 0
    }

    private var channel: MethodChannel? = null
    private lateinit var context: Context

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The context is assigned before the handler is registered, so any call that arrives can
        // already resolve database paths.
        context = binding.applicationContext
        channel = MethodChannel(binding.binaryMessenger, "com.tekartik.sqflite").also { it.setMethodCallHandler(this) }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getDatabasesPath" -> result.success(context.getDatabasePath("sqflite").parent)
            "openDatabase" -> openDatabase(call, result)
            else -> {
                // A missing id and an unknown id both give null here, and both end in the
                // database_closed error.
                val database = c[call.argument<Int>("id")]
                if (database == null) {
                    result.error("sqlite_error", "database_closed ${call.argument<Any?>("id")}", null)
                    return
                }
                val operation = b_2(call, result)
                when (call.method) {
                    "closeDatabase" -> {
                        // The entry is removed before the database is closed, so a later call with
                        // this id gets database_closed rather than a closed handle.
                        c.remove(database.id)
                        database.close()
                        result.success(null)
                    }
                    "execute" -> ChannelTask(call, result, database, 0).run()
                    "batch" -> database.addPending(operation, m(database, call, result, 1))
                    "insert" -> PageCommitRunnable(call, result, database, 0).run()
                    "update" -> BundleRunnable(call, result, database, 0).run()
                    "query" -> ChannelRunnable(call, result, database, 0).run()
                    else -> result.notImplemented()
                }
            }
        }
    }

    private fun openDatabase(call: MethodCall, result: MethodChannel.Result) {
        val path = call.argument<String>("path")!!
        // Only an explicit true opens the database read-only. A missing or false value opens it
        // for writing and creates the file if needed.
        val readOnly = call.argument<Boolean>("readOnly") == true
        val db = try {
            if (path == ":memory:") {
                SQLiteDatabase.create(null)
            } else {
                // A relative path resolves under the app's database directory, so "a.db" becomes
                // a.db in that directory. An absolute path is used as given.
                val file = if (File(path).isAbsolute) File(path) else context.getDatabasePath(path)
                // This creates missing parent directories so the open can create the file. If that
                // fails, the open throws and is reported below.
                file.parentFile?.mkdirs()
                SQLiteDatabase.openDatabase(file.path, null, if (readOnly) SQLiteDatabase.OPEN_READONLY else SQLiteDatabase.CREATE_IF_NECESSARY)
            }
        } catch (e: Exception) {
            // A failed open replies and returns before an id is taken, so the counter advances
            // only for databases that opened.
            result.error("sqlite_error", "open_failed $path", null)
            return
        }
        // The pre-increment makes the first id 1, and ids are not reused while the class stays
        // loaded.
        val id = ++lastId
        c[id] = e_2(id, path, db)
        result.success(mapOf("id" to id))
    }
}
