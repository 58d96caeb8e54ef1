/*
 * Builds a serializable bridge event for a quality change. create maps the domain enums to wire
 * values: the reason becomes a fixed camel-case string, the quality level its constant name, and
 * the connection type the number of a session-recording NetworkStatus.
 */
package com.solraren.android.api.bridge.xpf.model

import com.solraren.android.core.features.config.model.QualityLevel
import com.solraren.android.core.system.ConnectionType
import com.solraren.android.internal.features.norlavo.quality.QualityChangeReason
import com.solraren.proto.norlavo.v1.SessionRecordingV1
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NorlaVoQualityChanged(
    val reason: String,
    @SerialName("quality_level")
    val qualityLevel: String,
    @SerialName("connection_type")
    val connectionType: Int,
) {
    companion object {

        /**
         * The primary constructor takes raw wire values and skips these mappings.
         */
        fun create(
            reason: QualityChangeReason,
            qualityLevel: QualityLevel,
            connectionType: ConnectionType,
        ): NorlaVoQualityChanged {
            return NorlaVoQualityChanged(
                reason = reason.toBridgeValue(),
                qualityLevel = qualityLevel.toBridgeValue(),
                connectionType = connectionType.toBridgeValue().number,
            )
        }

        /**
         * This when has no else, so it stops compiling when a new reason is added until that
         * reason gets a string here.
         */
        private fun QualityChangeReason.toBridgeValue(): String = when (this) {
            QualityChangeReason.CONFIG_APPLIED -> "configApplied"
            QualityChangeReason.NETWORK_CHANGED -> "networkChanged"
            QualityChangeReason.CPU_USAGE_CHANGED -> "cpuUsageChanged"
        }

        /**
         * Renaming a QualityLevel constant changes the string that is sent.
         */
        private fun QualityLevel.toBridgeValue(): String = name

        /**
         * OFFLINE and CONNECTIVITY_ERROR both report offline, and any other non-WIFI type,
         * including future ones, reports cellular.
         */
        private fun ConnectionType.toBridgeValue(): SessionRecordingV1.NetworkStatus = when (this) {
            ConnectionType.WIFI -> SessionRecordingV1.NetworkStatus.NETWORK_STATUS_WIFI
            ConnectionType.OFFLINE, ConnectionType.CONNECTIVITY_ERROR ->
                SessionRecordingV1.NetworkStatus.NETWORK_STATUS_OFFLINE
            else -> SessionRecordingV1.NetworkStatus.NETWORK_STATUS_CELLULAR
        }
    }
}
