package com.solraren.android

import com.solraren.android.core.CoreModule
import com.solraren.android.core.system.CellularNetworkProvider
import com.solraren.server.SolrarenServer
import com.toolstation.mobile_app.MainActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Before
import com.solraren.android.internal.features.norlavo.NorlaVoFeature
import com.solraren.android.internal.features.norlavo.masking.MaskedViews
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import org.robolectric.android.controller.ActivityController

/**
 * Starts MainActivity with the SDK's server stand-in on a free port; [start] runs Solraren.start
 * on it and waits for the project configuration. The SDK's singletons live as long as the test
 * class loader, so each test begins as a fresh process would.
 */
abstract class SolrarenJobTest {
    lateinit var server: SolrarenServer
    lateinit var activity: MainActivity
    lateinit var controller: ActivityController<MainActivity>

    open fun projectConfig(serverUrl: String) = """{"project_id": 1, "feature_flags": []}"""

    @Before
    fun startApp() {
        resetSingletons()
        server = SolrarenServer(0)
        server.putProjectConfig("1", projectConfig(server.url()))
        System.setProperty("solraren.server", server.url())
        controller = Robolectric.buildActivity(MainActivity::class.java).create()
        activity = controller.get()
    }

    @After
    fun stopServer() {
        NorlaVoFeature.stop()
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
        ShadowLooper.idleMainLooper()
    }

    val prefs get() = CoreModule.instance!!.preferencesStore

    /**
     * The recording uploads the server stand-in holds once the SDK's worker has sent all it had.
     */
    fun uploads(): List<SolrarenServer.Upload> {
        val sent = java.util.concurrent.CountDownLatch(1)
        CellularNetworkProvider.runTask { sent.countDown() }
        check(sent.await(10, TimeUnit.SECONDS))
        return server.recordings.toList()
    }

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
        NorlaVoFeature.linkListeners.clear()
        MaskedViews.clear()
    }
}
