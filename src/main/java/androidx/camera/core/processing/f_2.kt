/*
 * Runs one of seven unrelated tasks, chosen by the integer tag `a`, on the single payload `b`,
 * which each branch casts to its own type. The tasks are: completing a `DefaultSurfaceProcessor`
 * completer, flushing a `NorlaVoTreeLogger`, starting a monitor, creating two SQLite tables,
 * marking a monitor `Healthy`, showing an in-app message dialog, and syncing AppCompat's stored
 * app locales to the framework.
 */
package androidx.camera.core.processing

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.solraren.flutter.infrastructure.core.NorlaVoTreeLogger
import hl.h0_2
import androidx.core.app.AppLocalesStorageHelper

class f_2(@JvmField val b: Any?, @JvmField val a: Int) : Runnable {
    override fun run() {
        when (this.a) {
            0 -> {
                DefaultSurfaceProcessor.k(this.b as app.tasks.CompleterSource.Completer<*>?)
                return
            }
            1 -> {
                val frameSnapshotFlusher = this.b as NorlaVoTreeLogger?
                NorlaVoTreeLogger.a(frameSnapshotFlusher)
                return
            }
            2 -> {
                val healthMonitor = this.b as el.v
                healthMonitor.c.start()
            }
            3 -> {
                val database = (this.b as el.q1_2).a
                // Plain `CREATE TABLE` fails if the table already exists, so this branch must run
                // only against a schema that lacks both tables.
                database.execSQL(
                    "CREATE TABLE bundles (bundle_id TEXT PRIMARY KEY, create_time_seconds INTEGER, create_time_nanos INTEGER, schema_version INTEGER, total_documents INTEGER, total_bytes INTEGER)"
                )
                database.execSQL(
                    "CREATE TABLE named_queries (name TEXT PRIMARY KEY, read_time_seconds INTEGER, read_time_nanos INTEGER, bundled_query_proto BLOB)"
                )
                return
            }
            4 -> {
                val healthMonitor = this.b as hl.a_2
                // The status is set to `Healthy` only when `c()` returns true; otherwise `h` keeps
                // its current value.
                if (healthMonitor.c()) {
                    healthMonitor.h = h0_2.Healthy
                }
                return
            }
            5 -> {
                val client = this.b as kd.b_2
                val delegate = client.a
                val presenter = delegate.a
                val dialog = delegate.b
                val loadingStart = delegate.c
                val currentActivity = presenter.g.a()
                val now = System.currentTimeMillis()
                // The loading window runs from `delegate.c` to now; if the dialog has no arguments
                // bundle, it is not stored.
                val loadingTimeInfo = ec.b_2(loadingStart, now)
                val args = dialog.arguments
                args?.putSerializable("loading_time", loadingTimeInfo)
                // Outside a `FragmentActivity` the dialog is never shown.
                if (currentActivity is FragmentActivity) {
                    val fragmentManager: FragmentManager = currentActivity.getSupportFragmentManager()
                    // The tag lookup keeps a second copy of the dialog from stacking on one that
                    // is already attached.
                    if (fragmentManager.findFragmentByTag("MOBILE_ENGAGE_IAM_DIALOG_TAG") == null) {
                        dialog.show(fragmentManager, "MOBILE_ENGAGE_IAM_DIALOG_TAG")
                    }
                }
                return
            }
            else -> {
                val context: Context? = this.b as Context?
                if (Build.VERSION.SDK_INT >= 33) {
                    val componentName = ComponentName(context!!, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    val pm = context!!.packageManager
                    // 1 is `COMPONENT_ENABLED_STATE_ENABLED`; the component being enabled marks
                    // the sync as done, so the default state 0 triggers it once.
                    if (pm.getComponentEnabledSetting(componentName) != 1) {
                        val appLocales = AppCompatDelegate.getApplicationLocales()
                        // Stored locales are copied only when the framework has none, so a locale
                        // set through the framework is never overwritten.
                        if (appLocales.isEmpty) {
                            val storedLocales = AppLocalesStorageHelper.readLocales(context)
                            val localeManager = context.getSystemService("locale")
                            if (localeManager != null) {
                                (localeManager as android.app.LocaleManager).applicationLocales = android.os.LocaleList.forLanguageTags(storedLocales)
                            }
                        }
                        // `DONT_KILL_APP` keeps the process alive while the marker component is
                        // enabled; later runs skip the sync.
                        pm.setComponentEnabledSetting(
                            componentName,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP
                        )
                    }
                }
                // Runs at every SDK level and sets the private static flag through reflection,
                // using a null receiver; it throws if the field is absent.
                AppCompatDelegate::class.java.getDeclaredField("sIsFrameworkSyncChecked").apply { isAccessible = true }.setBoolean(null, true)
            }
        }
    }
}
