package com.solraren.android.internal.features.norlavo.quality

import com.solraren.android.core.features.config.model.QualityLevel
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.system.ConnectionType
import com.solraren.android.core.system.DeviceInfo
import com.solraren.android.internal.features.norlavo.processing.eventsproviders.EventsProvidersManager

internal class QualityChangeProvider constructor(
    deviceInfo: DeviceInfo,
    private val eventsProvidersManager: EventsProvidersManager
) {

    /**
     * Quality starts at HIGH, and the connection type starts as whatever was active when this
     * provider was constructed.
     */
    private var qualityLevel: QualityLevel = QualityLevel.HIGH
    private var connectionType: ConnectionType = deviceInfo.getActiveConnectionType()
    private val logger = Logger("QualityChangeProvider")
}
