/*
 * Shows at most one survey per trigger name. It reads surveys from CoreModule's project
 * configuration, picks the first one the eligibility checker accepts, records it as shown in
 * SurveyPrefs, then displays it through SurveyView. start registers the activity provider as
 * lifecycle callbacks so the view has activities to draw on. stop unregisters the provider and
 * clears it and norlaVoLink. One shared instance is created on first access through the
 * synchronized companion getter.
 */
package com.solraren.android.survey

import android.app.Application
import android.content.Context
import com.solraren.android.core.CoreModule
import com.solraren.android.core.communication.StartableModule
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.survey.configuration.SurveyModel
import com.solraren.android.survey.prefs.SurveyPrefs
import com.solraren.android.survey.providers.SurveyActivityProvider
import com.solraren.android.survey.targeting.PersistConditionChecker
import com.solraren.android.survey.targeting.SurveyEligibilityChecker
import com.solraren.android.survey.view.SurveyView

/**
 * Configuration is grabbed from the CoreModule.
 * From this configuration eligible surveys will be extracted (following an SDK trigger
 * for the survey), and shown to users based on their set conditions.
 */
internal class SurveyModule : StartableModule {
    private val logger = Logger("CSQSurveyModule")
    private val activityProvider = SurveyActivityProvider()
    /**
     * Passed unchanged to SurveyView on every show; stop resets it to null.
     */
    var norlaVoLink: String? = null

    /**
     * Built on first use and cached, so it stays null for the module's life if CoreModule or its
     * preferencesStore was missing at that moment.
     */
    private val surveyEligibilityChecker: SurveyEligibilityChecker? by lazy {
        CoreModule.instance?.let { coreModule ->
            coreModule.preferencesStore?.let { prefs ->
                SurveyEligibilityChecker(persistConditionChecker = PersistConditionChecker(SurveyPrefs(prefs)))
            }
        }
    }

    /**
     * Falls back to an empty list when CoreModule, its configuration or the project config is
     * null.
     */
    private fun extractSurveys(): List<SurveyModel> {
        val coreModule = CoreModule.instance
        val configuration = coreModule?.configuration
        val projectConfig = configuration?.projectConfig
        return if (projectConfig != null) {
            SurveyModel.extractSurveyConfiguration(projectConfig)
        } else {
            logger.i("Survey configuration is null")
            emptyList<SurveyModel>()
        }
    }

    private fun markSurveyShown(surveyID: String) {
        // Does nothing when no preferences store is available.
        CoreModule.instance?.preferencesStore?.let {
            SurveyPrefs(it).markSurveyShown(surveyID)
        }
    }

    private fun showSurvey(surveyModel: SurveyModel) {
        SurveyView(activityProvider, logger).showSurvey(surveyModel, norlaVoLink)
    }

    /**
     * Throws ClassCastException if the application context is not an Application.
     */
    override fun start(context: Context) {
        (context.applicationContext as Application)
            .registerActivityLifecycleCallbacks(activityProvider)
    }

    override fun stop(context: Context) {
        (context.applicationContext as Application)
            .unregisterActivityLifecycleCallbacks(activityProvider)
        activityProvider.clear()
        norlaVoLink = null
    }

    fun triggerSurvey(surveyName: String) {
        // Only an explicit false stops here. A null checker lets the call continue, but then no
        // survey passes the filter below.
        if (surveyEligibilityChecker?.isFeatureFlagEnabled() == false) return
        val surveys = extractSurveys()

        if (surveys.isEmpty()) {
            logger.i("No surveys available")
            return
        }

        // Only the first survey eligible for the trigger is shown.
        val surveyToShow: SurveyModel? = surveys.firstOrNull {
            surveyEligibilityChecker?.shouldShowSurvey(it, surveyName) == true
        }

        if (surveyToShow != null) {
            // Recorded before display, so a survey counts as shown even if showing it throws.
            markSurveyShown(surveyToShow.uuid)
            showSurvey(surveyToShow)
            logger.i("Survey should be shown for trigger: $surveyName")
        } else {
            logger.i("No survey to show for trigger: $surveyName")
        }
    }

    companion object {
        private var module: SurveyModule? = null

        @get:JvmStatic
        @get:Synchronized
        val instance: SurveyModule
            get() {
                // The getter is synchronized, so concurrent first calls still get a single
                // instance.
                var current = module
                if (current == null) {
                    current = SurveyModule()
                    module = current
                }
                return current
            }
    }
}
