/*
 * Runs one of eight deferred actions chosen by type, each casting target and argument to the pair
 * that branch expects. Several branches hand straight off to a single call. Branch 1 registers a
 * Firestore event listener and fires it once at once. Branch 4 builds a time sync service from NTP
 * servers and cached responses, syncs it, and installs the resulting clock on the PlatformCore.
 * Branches 6 and 7 settle a TaskCompletionSource with a result or with the exception caught inside
 * their try.
 */
package androidx.camera.core.imagecapture

import android.content.Context
import android.webkit.WebView
import androidx.appcompat.widget.h_2
import androidx.camera.core.ImageCaptureException
import cache.PreferencesCache
import app.dispatch.FirestoreClient
import com.google.firebase.firestore.EventListener
import clock.TrustedClock
import com.solraren.android.analytics.internal.uigestureinterceptor.webview.c_2
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventQueue
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import core.ClockHolder
import core.Processor
import factories.FactorySelector
import java.util.concurrent.TimeUnit
import logger.InternalLogger as Logger
import model.Item
import ntp.DeviceClock
import ntp.NtpServer
import platform.PlatformCore
import platform.PlatformMessages
import providers.ProviderSelector
import com.google.firebase.FirebaseApp
import sntp.SyncService
import sntp.TimeClient
import synccache.SyncResponseCache
import timing.TimeDefaults

class TaskRunnable(
    val type: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (type) {
        0 -> {
            ProcessingNode.i(target as ProcessingRequest, argument as ImageCaptureException)
        }
        1 -> {
            val client = target as FirestoreClient
            val listener = argument as EventListener<Void>
            // The listener is added before the first onEvent call, so it is already registered if
            // that call leads to more events. The null value and null error carry no data.
            client.registry.listeners.add(listener)
            listener.onEvent(null, null)
        }
        2 -> {
            AppEventQueue.d(target as AccessTokenAppIdPair, argument as AppEvent)
        }
        3 -> {
            (target as Processor).process(argument as Item)
        }
        4 -> {
          val _self = target as PlatformCore;
          // Device-protected storage makes the preferences readable before the user unlocks the
          // device. The elvis falls back to the original context if that call returns null.
          val context = (argument as Context
            ).createDeviceProtectedStorageContext()
            ?: argument;

          // The four servers reach SyncService as their serverSource values, in this order.
          val ntpServers = listOf(
            NtpServer.NTP_0,
            NtpServer.NTP_1,
            NtpServer.NTP_2,
            NtpServer.NTP_3
          ).map { it.serverSource }

          // Thirty minutes is 1,800,000 ms and five minutes is 300,000 ms. SyncService receives
          // minPollingTime before minWaitTime, so argument order there decides which interval is
          // which.
          val minWaitTime = TimeUnit.MINUTES.toMillis(30)
          val minPollingTime = TimeUnit.MINUTES.toMillis(5)
          val deviceClock = DeviceClock(_self.logger)
          // This one object from h_2(13) is passed to TimeClient, SyncResponseCache, SyncService
          // and TrustedClock alike.
          val clockSource = h_2(13)
          val preferencesCache = PreferencesCache(
            context.getSharedPreferences("com.lyft.kronos.shared_preferences", Context.MODE_PRIVATE)
          )
          val trustedTimeSource = TimeClient(
            clockSource,
            FactorySelector(8),
            ProviderSelector(6)
          )
          val cacheExpirationSource = SyncResponseCache(
            preferencesCache,
            clockSource,
          )

          val kronos = SyncService(
            trustedTimeSource,
            clockSource,
            cacheExpirationSource,
            deviceClock,
            ntpServers,
            TimeDefaults.timeoutMillis,
            minPollingTime,
            minWaitTime,
            TimeDefaults.maxResponseMillis
          )

          val trustedTimeClient = TrustedClock(kronos, clockSource)

          // An IllegalStateException from sync is only logged, and the clock is still installed
          // below. Any other exception escapes run() and leaves timeHolder and trustedClock
          // unchanged.
          try {
            kronos.sync();
          } catch (error: IllegalStateException) {
            _self.logger.log(
              Logger.Level.ERROR,
              Logger.Target.MAINTAINER,
              PlatformMessages.syncErrorMessage,
              error,
              )
          }
          // timeHolder's clock and trustedClock end up as the same TrustedClock instance.
          val timeHolder = ClockHolder()
          timeHolder.clock = trustedTimeClient
          _self.timeHolder = timeHolder

          _self.trustedClock = trustedTimeClient
        }
        5 -> {
            c_2.a(target as c_2, argument as WebView)
        }
        6 -> {
          val firebaseMessaging = target as FirebaseMessaging
          val taskCompletionSource = argument as TaskCompletionSource<Any?>
          try {
            // Whatever a() returns becomes the task result. Anything it throws fails the task
            // instead.
            val receiver = firebaseMessaging.a()
            taskCompletionSource.setResult(receiver)
          } catch (exception: Exception) {
            taskCompletionSource.setException(exception)
          }
        }
        else -> {
          val deviceId = target as String
          val taskCompletionSource = argument as TaskCompletionSource<Any?>
          try {
            // The target string is used as the FirebaseApp name. getInstance throws
            // IllegalStateException when no app has that name, and the outer catch turns that into
            // a failed task.
            val adid = FirebaseApp.getInstance(deviceId)
              // An IllegalStateException from close is ignored; exceptions from FirebaseApp.get still
              // fail the task.
              try {
                  adid.delete()
              } catch (error: IllegalStateException) {
                  // the result is set either way
              }

            taskCompletionSource.setResult(null)
          } catch (exception: Exception) {
            taskCompletionSource.setException(exception)
          }
        }
        }
    }
}
