/*
 * Counts started activities and turns activity start and stop callbacks into ForegroundState
 * updates and listener calls; the remaining callbacks only call ForegroundState.notifyForeground.
 * A stop for a configuration change raises configChangePending, and the next start clears it, so
 * ConfigChangeListener hears onStopForConfigChange and then onStartAfterConfigChange around the
 * restart. All state sits in plain fields of this object with no locking, and the platform
 * delivers these callbacks on the main thread.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import vr.ErrorReporter

/**
 * Tracks foreground/background transitions based on Activity lifecycles.
 * Each callback does nothing once [ErrorReporter] is disabled and reports its own failures
 * instead of throwing them.
 */
object ActivityLifecycleTracker2 : Application.ActivityLifecycleCallbacks {
    /**
     * Grows by one on each start and shrinks by one on each stop that gets past the disabled
     * check, config-change restarts included, so it stays balanced only if both callbacks of each
     * pair are seen.
     */
    private var activityCount = 0
    /**
     * Set when a start finds activities already counted; a stop that leaves activities still
     * counted calls onBackground only while this is set, and then clears it.
     */
    private var foregroundNotified = false
    /**
     * Lives from a config-change stop until the next start; while it is set, a count dropping to
     * zero does not call notifyForeground.
     */
    private var configChangePending = false
    private val backgroundListeners = ArrayList<BackgroundListener>()
    private val configChangeListeners = ArrayList<ConfigChangeListener>()

    override fun onActivityStarted(activity: Activity) {
        try {
            if (ErrorReporter.disabled.get()) {
                return
            }
            // Example: rotating the only activity gives a stop with isChangingConfigurations true
            // (flag set, count 1 to 0, notify skipped), then a start that clears the flag and
            // calls onStartAfterConfigChange instead of the count branch, bringing the count back
            // to 1.
            if (configChangePending) {
                configChangePending = false
                for (listener in configChangeListeners) {
                    listener.onStartAfterConfigChange()
                }
            } else when (activityCount) {
                0 -> ForegroundState.notifyForeground();
                else -> {
                    ForegroundState.isForeground = true
                    ForegroundState.foregroundStates[ComposeNodeBuilder.ALL] = true
                    foregroundNotified = true
                    for (listener in backgroundListeners) {
                        listener.onForeground()
                    }
                }
            }

            activityCount += 1
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        try {
            if (ErrorReporter.disabled.get()) {
                return
            }
            ForegroundState.notifyForeground()
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        try {
            if (ErrorReporter.disabled.get()) {
                return
            }
            ForegroundState.notifyForeground()
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        try {
            if (ErrorReporter.disabled.get()) {
                return
            }
            ForegroundState.notifyForeground()
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        try {
            if (ErrorReporter.disabled.get()) {
                return
            }
            // Config listeners hear about the stop before the count changes.
            if (activity.isChangingConfigurations) {
                configChangePending = true
                for (listener in configChangeListeners) {
                    listener.onStopForConfigChange()
                }
            }

            activityCount -= 1
            if (activityCount == 0) {
                if (!configChangePending) {
                    ForegroundState.notifyForeground()
                }
            } else if (foregroundNotified) {
                ForegroundState.isForeground = false
                ForegroundState.foregroundStates.clear()
                foregroundNotified = false
                for (listener in backgroundListeners) {
                    listener.onBackground()
                }
            }
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        try {
            if (ErrorReporter.disabled.get()) {
                return
            }
            ForegroundState.notifyForeground()
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        try {
            if (ErrorReporter.disabled.get()) {
                return
            }
            ForegroundState.notifyForeground()
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    interface ConfigChangeListener {
        fun onStopForConfigChange()
        fun onStartAfterConfigChange()
    }

    interface BackgroundListener {
        fun onForeground() {}
        fun onBackground()
    }
}
