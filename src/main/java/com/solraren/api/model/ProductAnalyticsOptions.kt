package com.solraren.api.model

import io.heap.core.Options
import java.net.URI

/**
 *  Options that control the behaviour of the library.
 *
 *  @param enableViewAutocapture
 *  Automatically create "Screenview" events when changing views in your app. The details of the
 *  "Screenview" event will be inferred from the view type and its content description if available.
 *
 *  @param disablePageviewAutocapture
 *  When enabling the flag, disable manual and automatic screenview without losing the user sessions.
 *
 *  @param resumePreviousSession
 *  Resume the previous session if it has not expired.
 *  This flag can be used if you are manually identifying your users.
 *
 *  @param pruningLookBackWindow
 *  A number that represents a month difference value for the calculation of the minimum date valid for
 *  a performed operation. The minimum date is obtained by applying the filter:
 *
 *      timestamp >= currentTime - (86400 * 30 * lookBackMonthCount)
 *
 *  Counting 30 days per month; oldest data will be erased.
 *  By default, the value will be 6 months.
 *
 *  @param maximumDatabaseSize
 *  Maximum size (bytes) for the cache, assigned into the SQLite database.
 *  By default this value is -1.
 *
 *  @param maximumBatchCountPerUpload
 *  Maximum number of batches that will be sent in each upload cycle. This is an upper limit and the
 *  actual number of batches may be lower depending on what is stored in the database at the time of upload.
 *  Combined with the uploadInterval parameter, this lets you control the average rate of network requests.
 *  By default, this value will be 5 batches per upload cycle.
 *
 *  @param disableScreenviewForwardToDXA
 *  When enabling the flag, "Screenview" events will not be sent to Data eXplorer Accelerator even if
 *  the integration is active.
 *
 *  @param disableScreenviewForwardToPA
 *  When enabling the flag, "Screenview" events will not be sent to Product Analytics.
 *
 *  @param disableUploadsInBackground
 *  Disable uploads while the app is in the background.
 */
public data class ProductAnalyticsOptions @JvmOverloads constructor(
    val enableViewAutocapture: Boolean = DEFAULT_ENABLE_VIEW_AUTOCAPTURE,
    val disablePageviewAutocapture: Boolean = DEFAULT_DISABLE_PAGEVIEW_AUTOCAPTURE,
    val resumePreviousSession: Boolean = DEFAULT_RESUME_SESSION,
    val enablePushNotificationAutocapture: Boolean = DEFAULT_PUSH_NOTIFICATION_AUTOCAPTURE,
    val enablePushNotificationTitleAutocapture: Boolean = DEFAULT_PUSH_NOTIFICATION_TITLE_AUTOCAPTURE,
    val enablePushNotificationBodyAutocapture: Boolean = DEFAULT_PUSH_NOTIFICATION_BODY_AUTOCAPTURE,
    val baseUri: URI = DEFAULT_URI,
    val uploadInterval: Double = DEFAULT_UPLOAD_INTERVAL,
    val captureAdvertiserId: Boolean = DEFAULT_CAPTURE_AD_ID,
    val captureVendorId: Boolean = DEFAULT_CAPTURE_VENDOR_ID,
    val messageBatchMessageLimit: Int = DEFAULT_MESSAGE_BATCH_MESSAGE_LIMIT,
    val clearEventPropertiesOnNewUser: Boolean = DEFAULT_CLEAR_EVENT_PROPERTIES_ON_NEW_USER,
    val pruningLookBackWindow: Int = DEFAULT_PRUNING_LOOK_BACK_WINDOW,
    val maximumDatabaseSize: Long = DEFAULT_MAXIMUM_DATABASE_SIZE,
    val maximumBatchCountPerUpload: Int = DEFAULT_MAXIMUM_BATCH_COUNT_PER_UPLOAD,
    val disableScreenviewForwardToDXA: Boolean = DEFAULT_DISABLE_SCREENVIEW_FORWARD_TO_DXA,
    val disableScreenviewForwardToPA: Boolean = DEFAULT_DISABLE_SCREENVIEW_FORWARD_TO_PA,
    val disableUploadsInBackground: Boolean = DEFAULT_DISABLE_UPLOADS_IN_BACKGROUND
) {

    /**
     * Only part of these options reaches the Options of io.heap.core. View autocapture, the three
     * push notification flags and both screenview forwarding flags are not passed on, so they take
     * effect only where this object itself is read. requireSSL and enableTestMode are fixed to
     * false, and openHeapEndpoint always gets DEFAULT_START_SESSION_IMMEDIATELY, so no caller can
     * change them through this class. Two names differ on the target side
     * (clearEventPropertyOnNewUser, disablePageviewAutoCapture); keep that mapping when renaming
     * either side.
     */
    internal fun toHeapOptions() = Options(
        baseUri = baseUri,
        uploadInterval = uploadInterval,
        requireSSL = false,
        openHeapEndpoint = DEFAULT_START_SESSION_IMMEDIATELY,
        enableTestMode = false,
        captureAdvertiserId = captureAdvertiserId,
        captureVendorId = captureVendorId,
        messageBatchMessageLimit = messageBatchMessageLimit,
        clearEventPropertyOnNewUser = clearEventPropertiesOnNewUser,
        disablePageviewAutoCapture = disablePageviewAutocapture,
        resumePreviousSession = resumePreviousSession,
        pruningLookBackWindow = pruningLookBackWindow,
        maximumDatabaseSize = maximumDatabaseSize,
        maximumBatchCountPerUpload = maximumBatchCountPerUpload,
        disableUploadsInBackground = disableUploadsInBackground
    )

    /**
     * Every one of the eighteen properties appears here, including those left out of
     * toHeapOptions, under a key spelled exactly like the property. baseUri is turned into its
     * string form so that each value is a Boolean, Int, Long, Double or String. A new option needs
     * an entry here as well as in the constructor, the Builder field, its setter and build.
     */
    internal fun toMap() = mapOf(
        "enableViewAutocapture" to enableViewAutocapture,
        "disablePageviewAutocapture" to disablePageviewAutocapture,
        "resumePreviousSession" to resumePreviousSession,
        "enablePushNotificationAutocapture" to enablePushNotificationAutocapture,
        "enablePushNotificationTitleAutocapture" to enablePushNotificationTitleAutocapture,
        "enablePushNotificationBodyAutocapture" to enablePushNotificationBodyAutocapture,
        "baseUri" to baseUri.toString(),
        "uploadInterval" to uploadInterval,
        "captureAdvertiserId" to captureAdvertiserId,
        "captureVendorId" to captureVendorId,
        "messageBatchMessageLimit" to messageBatchMessageLimit,
        "clearEventPropertiesOnNewUser" to clearEventPropertiesOnNewUser,
        "pruningLookBackWindow" to pruningLookBackWindow,
        "maximumDatabaseSize" to maximumDatabaseSize,
        "maximumBatchCountPerUpload" to maximumBatchCountPerUpload,
        "disableScreenviewForwardToDXA" to disableScreenviewForwardToDXA,
        "disableScreenviewForwardToPA" to disableScreenviewForwardToPA,
        "disableUploadsInBackground" to disableUploadsInBackground
    )

    /** Default values of the options. */
    @Suppress("MaxLineLength", "PropertyName")
    public companion object {

        // Declared as val rather than const because URI is not a compile-time constant type. It is
        // created once with the companion object and shared by every instance that keeps the
        // default.
        public val DEFAULT_URI: URI = URI("https://ingest.analytics.example")

        public const val DEFAULT_CLEAR_EVENT_PROPERTIES_ON_NEW_USER: Boolean = false

        public const val DEFAULT_DISABLE_PAGEVIEW_AUTOCAPTURE: Boolean = false

        public const val DEFAULT_DISABLE_UPLOADS_IN_BACKGROUND: Boolean = false

        // This default has no matching constructor parameter or builder setter. Its only use here
        // is as the openHeapEndpoint value in toHeapOptions, so every built instance sends false.
        public const val DEFAULT_START_SESSION_IMMEDIATELY: Boolean = false

        public const val DEFAULT_RESUME_SESSION: Boolean = false

        // With the documented filter, 6 months gives 86400 × 30 × 6 = 15,552,000 seconds, so
        // records older than 180 days fall outside the window.
        public const val DEFAULT_PRUNING_LOOK_BACK_WINDOW: Int = 6

        // A negative default. It is not checked here and goes unchanged into Options through
        // toHeapOptions.
        public const val DEFAULT_MAXIMUM_DATABASE_SIZE: Long = -1

        // Together with the default message limit of 100 per batch, one upload cycle carries at
        // most 5 × 100 = 500 messages. At the default 15-second interval that is at most about 500
        // messages every 15 seconds.
        public const val DEFAULT_MAXIMUM_BATCH_COUNT_PER_UPLOAD: Int = 5

        public const val DEFAULT_ENABLE_VIEW_AUTOCAPTURE: Boolean = false

        public const val DEFAULT_PUSH_NOTIFICATION_AUTOCAPTURE: Boolean = false

        public const val DEFAULT_PUSH_NOTIFICATION_TITLE_AUTOCAPTURE: Boolean = false

        public const val DEFAULT_PUSH_NOTIFICATION_BODY_AUTOCAPTURE: Boolean = false

        // In seconds, per the setter's documentation. The Double type lets callers pass fractional
        // intervals such as 0.5.
        public const val DEFAULT_UPLOAD_INTERVAL: Double = 15.0

        public const val DEFAULT_CAPTURE_AD_ID: Boolean = false

        public const val DEFAULT_CAPTURE_VENDOR_ID: Boolean = false

        public const val DEFAULT_MESSAGE_BATCH_MESSAGE_LIMIT: Int = 100

        public const val DEFAULT_DISABLE_SCREENVIEW_FORWARD_TO_PA: Boolean = false

        public const val DEFAULT_DISABLE_SCREENVIEW_FORWARD_TO_DXA: Boolean = false

        public const val DEFAULT_DISABLE_INTERACTION_TEXT_CAPTURE: Boolean = false

        public const val DEFAULT_DISABLE_INTERACTION_ACCESSIBILITY_LABEL_CAPTURE: Boolean = false
    }

    /**
     * Options builder. To obtain a [ProductAnalyticsOptions] instance use [ProductAnalyticsOptions.Builder].
     * ```kotlin
     * val options = ProductAnalyticsOptions.Builder()
     * .baseUri(URI.create("/data/com.myapp.service.analytics"))
     * .build()
     * ```
     * Or using the `.apply` method:
     * ```kotlin
     * val options = ProductAnalyticsOptions.Builder().apply {
     *    baseUri(URI.create("/data/com.myapp.service.analytics"))
     *  }.build()
     * ```
     */
    public class Builder {
        /**
         * Each field starts from the same constant the constructor uses as its default, so
         * Builder().build() is equal to ProductAnalyticsOptions(). Change both together or the two
         * ways of building drift apart. Neither the setters nor build check ranges, so negative
         * counts, sizes or intervals are passed on exactly as given.
         */
        private var enableViewAutocapture: Boolean = DEFAULT_ENABLE_VIEW_AUTOCAPTURE
        private var disablePageviewAutocapture: Boolean = DEFAULT_DISABLE_PAGEVIEW_AUTOCAPTURE
        private var resumePreviousSession: Boolean = DEFAULT_RESUME_SESSION
        private var enablePushNotificationAutocapture: Boolean = DEFAULT_PUSH_NOTIFICATION_AUTOCAPTURE
        private var enablePushNotificationTitleAutocapture: Boolean = DEFAULT_PUSH_NOTIFICATION_TITLE_AUTOCAPTURE
        private var enablePushNotificationBodyAutocapture: Boolean = DEFAULT_PUSH_NOTIFICATION_BODY_AUTOCAPTURE
        private var baseUri: URI = DEFAULT_URI
        private var uploadInterval: Double = DEFAULT_UPLOAD_INTERVAL
        private var captureAdvertiserId: Boolean = DEFAULT_CAPTURE_AD_ID
        private var captureVendorId: Boolean = DEFAULT_CAPTURE_VENDOR_ID
        private var messageBatchMessageLimit: Int = DEFAULT_MESSAGE_BATCH_MESSAGE_LIMIT
        private var clearEventPropertiesOnNewUser: Boolean = DEFAULT_CLEAR_EVENT_PROPERTIES_ON_NEW_USER
        private var pruningLookBackWindow: Int = DEFAULT_PRUNING_LOOK_BACK_WINDOW
        private var maximumDatabaseSize: Long = DEFAULT_MAXIMUM_DATABASE_SIZE
        private var maximumBatchCountPerUpload: Int = DEFAULT_MAXIMUM_BATCH_COUNT_PER_UPLOAD
        private var disableScreenviewForwardToDXA: Boolean = DEFAULT_DISABLE_SCREENVIEW_FORWARD_TO_DXA
        private var disableScreenviewForwardToPA: Boolean = DEFAULT_DISABLE_SCREENVIEW_FORWARD_TO_PA
        private var disableUploadsInBackground: Boolean = DEFAULT_DISABLE_UPLOADS_IN_BACKGROUND

        /**
         * Automatically create "Screenview" events when changing views in your app. The details of the
         * "Screenview" event will be inferred from the view type and its content description if available.
         * Set the flag to `true` to enable this feature. Default is `false`.
         */
        public fun enableViewAutocapture(enableViewAutocapture: Boolean): Builder =
            apply { this.enableViewAutocapture = enableViewAutocapture }

        /**
         * Disable "Pageview" events from autocapture.
         * Set the flag to `true` to disable this feature. Default is `false`.
         */
        public fun disablePageviewAutocapture(disablePageviewAutocapture: Boolean): Builder =
            apply { this.disablePageviewAutocapture = disablePageviewAutocapture }

        /**
         * Resume the previous session if it has not expired.
         * This flag can be used if you are manually identifying your users.
         * Set the flag to `true` to enable this feature. Default is `false`.
         */
        public fun resumePreviousSession(resumePreviousSession: Boolean): Builder =
            apply { this.resumePreviousSession = resumePreviousSession }

        /**
         * Collect attributes from the push notification payload as properties on the track API call.
         * Set the flag to `true` to enable this feature. Default is `false`.
         */
        public fun enablePushNotificationAutocapture(enablePushNotificationAutocapture: Boolean): Builder =
            apply { this.enablePushNotificationAutocapture = enablePushNotificationAutocapture }

        /**
         * Collect a `notificationTitle` property from the push notification payload as an attribute on the track API call.
         * Set the flag to `true` to enable this feature. Default is `false`.
         */
        public fun enablePushNotificationTitleAutocapture(enablePushNotificationTitleAutocapture: Boolean): Builder =
            apply { this.enablePushNotificationTitleAutocapture = enablePushNotificationTitleAutocapture }

        /**
         * Collect a `notificationBody` property from the push notification payload as an attribute on the track API call.
         * Set the flag to `true` to enable this feature. Default is `false`.
         */
        public fun enablePushNotificationBodyAutocapture(enablePushNotificationBodyAutocapture: Boolean): Builder =
            apply { this.enablePushNotificationBodyAutocapture = enablePushNotificationBodyAutocapture }

        /**
         * Uri to which events should be sent.
         */
        public fun baseUri(baseUri: URI): Builder =
            apply { this.baseUri = baseUri }

        /**
         * Number of seconds to wait before posting any data that has been collected.
         * A low value means that data is posted more often.
         * The default is 15 seconds (double).
         */
        public fun uploadInterval(uploadInterval: Double): Builder =
            apply { this.uploadInterval = uploadInterval }

        /**
         * When set to true, the advertiser id will be collected by the library.
         * Set the flag to `true` to enable this feature. Default is `false`.
         */
        public fun captureAdvertiserId(captureAdvertiserId: Boolean): Builder =
            apply { this.captureAdvertiserId = captureAdvertiserId }

        /**
         * If enabled, captures the vendor identifier.
         */
        public fun captureVendorId(captureVendorId: Boolean): Builder =
            apply { this.captureVendorId = captureVendorId }

        /**
         * Sets maximum number of messages to be uploaded to the server in a single batch.
         */
        public fun messageBatchMessageLimit(messageBatchMessageLimit: Int): Builder =
            apply { this.messageBatchMessageLimit = messageBatchMessageLimit }

        /**
         * Clears all event properties when a different identity is passed to #identify.
         * Set the flag to `true` to enable this feature. Default is `false`.
         */
        public fun clearEventPropertiesOnNewUser(clearEventPropertiesOnNewUser: Boolean): Builder =
            apply { this.clearEventPropertiesOnNewUser = clearEventPropertiesOnNewUser }

        /**
         * A number that represents a month difference value for the calculation of the minimum date
         * valid for a performed operation. The minimum date is obtained by applying the filter:
         *      timestamp >= currentTime - (86400 * 30 * lookBackMonthCount)
         *
         * Counting 30 days per month; oldest data will be erased.
         * By default, the value will be 6 months.
         */
        public fun pruningLookBackWindow(pruningLookBackWindow: Int): Builder =
            apply { this.pruningLookBackWindow = pruningLookBackWindow }

        /**
         * Maximum size (bytes) for the cache, assigned into the SQLite database.
         * By default this value is -1.
         */
        public fun maximumDatabaseSize(maximumDatabaseSize: Long): Builder =
            apply { this.maximumDatabaseSize = maximumDatabaseSize }

        /**
         * Maximum number of batches that will be sent in each upload cycle.
         * This is an upper limit and the actual number of batches may be lower depending
         * on what is stored in the database at the time of upload.
         * Combined with the uploadInterval parameter, this lets you control the average rate of network requests.
         * By default, this value will be 5 batches per upload cycle.
         */
        public fun maximumBatchCountPerUpload(maximumBatchCountPerUpload: Int): Builder =
            apply { this.maximumBatchCountPerUpload = maximumBatchCountPerUpload }

        /**
         * Disable "Screenview" events from being sent to Data eXplorer Accelerator.
         * Set the flag to `true` to disable this feature. Default is `false`.
         */
        public fun disableScreenviewForwardToDXA(disableScreenviewForwardToDXA: Boolean): Builder =
            apply { this.disableScreenviewForwardToDXA = disableScreenviewForwardToDXA }

        /**
         * Disable "Screenview" events from being sent to Product Analytics.
         * Set the flag to `true` to disable this feature. Default is `false`.
         */
        public fun disableScreenviewForwardToPA(disableScreenviewForwardToPA: Boolean): Builder =
            apply { this.disableScreenviewForwardToPA = disableScreenviewForwardToPA }

        /**
         * Disable uploads while the app is in the background.
         * Set the flag to `true` to disable this feature. Default is `false`.
         */
        public fun disableUploadsInBackground(disableUploadsInBackground: Boolean): Builder =
            apply { this.disableUploadsInBackground = disableUploadsInBackground }

        /**
         * Creates and returns a [ProductAnalyticsOptions] object.
         */
        public fun build(): ProductAnalyticsOptions =
            ProductAnalyticsOptions(
                enableViewAutocapture = enableViewAutocapture,
                disablePageviewAutocapture = disablePageviewAutocapture,
                resumePreviousSession = resumePreviousSession,
                enablePushNotificationAutocapture = enablePushNotificationAutocapture,
                enablePushNotificationTitleAutocapture = enablePushNotificationTitleAutocapture,
                enablePushNotificationBodyAutocapture = enablePushNotificationBodyAutocapture,
                baseUri = baseUri,
                uploadInterval = uploadInterval,
                captureAdvertiserId = captureAdvertiserId,
                captureVendorId = captureVendorId,
                messageBatchMessageLimit = messageBatchMessageLimit,
                clearEventPropertiesOnNewUser = clearEventPropertiesOnNewUser,
                pruningLookBackWindow = pruningLookBackWindow,
                maximumDatabaseSize = maximumDatabaseSize,
                maximumBatchCountPerUpload = maximumBatchCountPerUpload,
                disableScreenviewForwardToDXA = disableScreenviewForwardToDXA,
                disableScreenviewForwardToPA = disableScreenviewForwardToPA,
                disableUploadsInBackground = disableUploadsInBackground
            )
    }
}
