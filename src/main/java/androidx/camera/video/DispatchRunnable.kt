/*
 * Runs one of several unrelated deferred actions, chosen by an integer kind fixed at construction.
 * Each branch casts the stored target and argument to the types it expects, so a caller must pair
 * each kind with matching objects or the run throws ClassCastException. Kinds 0 to 5 have their
 * own branches, and any other value takes the last one.
 */
package androidx.camera.video

import android.app.job.JobParameters

import androidx.camera.video.internal.BufferProvider
import androidx.camera.video.internal.audio.AudioSource

import com.braintreepayments.api.a2_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.onetrust.otpublishers.headless.Internal.Network.e_2
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.Response.OTResponse

import cpugauge.CpuSampler as MetricCollector

import perftime.TimeMark as MetricSample

import reporting.InstallationReporter

import app.products.ProductListCallback

import proxy.ResponseErrorException

import response.HttpResponse

class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val arg: Any?
) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                Recorder.h(this.target as Recorder, this.arg as VideoOutput.SourceState)
            }
            1 -> {
                AudioSource.d(this.target as AudioSource, this.arg as BufferProvider)
            }
            2 -> {
                e_2.a(this.target as OTCallback, this.arg as OTResponse)
            }
            3 -> {
                val collector = this.target as MetricCollector
                // A null reading is dropped, so only non-null results are added to the collector's
                // readings.
                val r = collector.collectReading(this.arg as MetricSample)
                if (r != null) {
                    collector.readings.add(r)
                }
            }
            4 -> {
                (this.target as InstallationReporter).report(false, arg as String)
            }
            5 -> {
                JobInfoSchedulerService.a
                (this.target as JobInfoSchedulerService).jobFinished(this.arg as JobParameters, false)
            }
            else -> {
                // Takes the response's status code, message and body, wraps them in an exception,
                // and posts it to the product callback with a null second value.
                val callback = this.target as ProductListCallback
                val result = arg as HttpResponse
                val screenGraphException = ResponseErrorException(result.statusCode, result.message, result.body)
                callback.postProducts(a2_2(screenGraphException, null))
            }
        }
    }
}
