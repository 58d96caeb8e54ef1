package com.solraren.android

import com.solraren.android.core.CoreModule
import com.solraren.server.SolrarenServer
import com.toolstation.mobile_app.MainActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * Starts MainActivity with the SDK's server stand-in on a free port; [start] runs Solraren.start
 * on it and waits for the project configuration. The SDK's singletons live as long as the test
 * class loader, so each test begins as a fresh process would.
 */
abstract class SolrarenJobTest {
    lateinit var server: SolrarenServer
    lateinit var activity: MainActivity
    private lateinit var controller: ActivityController<MainActivity>

    open val projectConfig = """{"project_id": 1, "feature_flags": []}"""

    @Before
    fun startApp() {
        resetSingletons()
        server = SolrarenServer(0)
        server.putProjectConfig("1", projectConfig)
        System.setProperty("solraren.server", server.url())
        controller = Robolectric.buildActivity(MainActivity::class.java).create()
        activity = controller.get()
    }

    @After
    fun stopServer() {
        System.clearProperty("solraren.server")
        server.close()
    }

    /**
     * Solraren.start from the created MainActivity, which then resumes.
     */
    fun start() {
        Solraren.start(activity)
        controller.start().resume().visible()
        check(Solraren.configurationFetched.await(10, TimeUnit.SECONDS))
    }

    val prefs get() = CoreModule.instance!!.preferencesStore

    private fun resetSingletons() {
        CoreModule.instance = null
        listOf(
            Solraren::class.java to "context",
            Class.forName("com.solraren.android.survey.SurveyModule") to "module",
            Class.forName("com.solraren.android.internal.features.initialize.CsApplicationModule") to "instance",
        ).forEach { (type, name) ->
            type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        com.solraren.android.internal.core.telemetry.Telemetry::class.java.getDeclaredField("agents")
            .apply { isAccessible = true }.set(null, emptyList<Any>())
        com.solraren.android.internal.features.initialize.ComposeInterfaceHolder.modules.clear()
    }
}
