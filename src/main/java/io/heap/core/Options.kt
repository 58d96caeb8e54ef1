package io.heap.core

import java.net.URI

/**
 * The SDK's recording options. [baseUri] is where uploads go (a null one means [DEFAULT_BASE_URI]);
 * [uploadInterval] is in seconds; [maximumDatabaseSize] of -1 means no limit. The one-letter
 * getters are the names the tracking code reads them by.
 */
data class Options(
    val baseUri: URI? = null,
    val uploadInterval: Double = 15.0,
    val requireSSL: Boolean = false,
    val openHeapEndpoint: Boolean = false,
    val captureAdvertiserId: Boolean = false,
    val enableTestMode: Boolean = false,
    val captureVendorId: Boolean = false,
    val messageBatchMessageLimit: Int = 100,
    val clearEventPropertyOnNewUser: Boolean = false,
    val disablePageviewAutoCapture: Boolean = false,
    val resumePreviousSession: Boolean = false,
    val pruningLookBackWindow: Int = 6,
    val maximumDatabaseSize: Long = -1,
    val maximumBatchCountPerUpload: Int = 5,
    val disableUploadsInBackground: Boolean = false,
) {
    /**
     * The positional form with a defaults mask: each set bit i takes parameter i's default
     * instead of the value passed.
     */
    constructor(
        baseUri: URI?, uploadInterval: Double, requireSSL: Boolean, openHeapEndpoint: Boolean,
        captureAdvertiserId: Boolean, enableTestMode: Boolean, captureVendorId: Boolean,
        messageBatchMessageLimit: Int, clearEventPropertyOnNewUser: Boolean,
        disablePageviewAutoCapture: Boolean, resumePreviousSession: Boolean, pruningLookBackWindow: Int,
        maximumDatabaseSize: Long, maximumBatchCountPerUpload: Int, disableUploadsInBackground: Boolean,
        mask: Int,
    ) : this(
        pick(mask, 0, baseUri, DEFAULTS.baseUri),
        pick(mask, 1, uploadInterval, DEFAULTS.uploadInterval),
        pick(mask, 2, requireSSL, DEFAULTS.requireSSL),
        pick(mask, 3, openHeapEndpoint, DEFAULTS.openHeapEndpoint),
        pick(mask, 4, captureAdvertiserId, DEFAULTS.captureAdvertiserId),
        pick(mask, 5, enableTestMode, DEFAULTS.enableTestMode),
        pick(mask, 6, captureVendorId, DEFAULTS.captureVendorId),
        pick(mask, 7, messageBatchMessageLimit, DEFAULTS.messageBatchMessageLimit),
        pick(mask, 8, clearEventPropertyOnNewUser, DEFAULTS.clearEventPropertyOnNewUser),
        pick(mask, 9, disablePageviewAutoCapture, DEFAULTS.disablePageviewAutoCapture),
        pick(mask, 10, resumePreviousSession, DEFAULTS.resumePreviousSession),
        pick(mask, 11, pruningLookBackWindow, DEFAULTS.pruningLookBackWindow),
        pick(mask, 12, maximumDatabaseSize, DEFAULTS.maximumDatabaseSize),
        pick(mask, 13, maximumBatchCountPerUpload, DEFAULTS.maximumBatchCountPerUpload),
        pick(mask, 14, disableUploadsInBackground, DEFAULTS.disableUploadsInBackground),
    )

    fun c(): URI = baseUri ?: DEFAULT_BASE_URI
    fun q(): Double = uploadInterval
    fun n(): Int = pruningLookBackWindow
    fun l(): Long = maximumDatabaseSize
    fun h(): Boolean = openHeapEndpoint
    fun g(): Boolean = enableTestMode

    /** How long stored data is kept: the pruning window's months of 30 days. */
    fun retentionDays(): Int = pruningLookBackWindow * 30

    /** The most bytes the upload queue's database may hold (-1: no limit). */
    fun maxQueueId(): Long = maximumDatabaseSize

    /** Test mode drops pending data when the options are applied. */
    fun d(): Boolean = enableTestMode

    /** Opening the endpoint anew drops the cached environment data when the options are applied. */
    fun e(): Boolean = openHeapEndpoint

    /** No event properties carry over to a new user. */
    val isEmpty: Boolean get() = clearEventPropertyOnNewUser

    companion object {
        @JvmField
        val DEFAULT_BASE_URI: URI = URI("https://ingest.analytics.example")

        private val DEFAULTS = Options()

        private fun <T> pick(mask: Int, bit: Int, value: T, default: T): T =
            if (mask and (1 shl bit) != 0) default else value

        /**
         * A copy of [options] with the parameters whose mask bits are clear replaced: bit 3 by
         * [openHeapEndpoint], bit 5 by [enableTestMode] and bit 11 by the default pruning window.
         */
        @JvmStatic
        fun b(options: Options, openHeapEndpoint: Boolean, enableTestMode: Boolean, mask: Int): Options =
            options.copy(
                openHeapEndpoint = pick(mask, 3, openHeapEndpoint, options.openHeapEndpoint),
                enableTestMode = pick(mask, 5, enableTestMode, options.enableTestMode),
                pruningLookBackWindow = pick(mask, 11, DEFAULTS.pruningLookBackWindow, options.pruningLookBackWindow),
            )
    }
}
