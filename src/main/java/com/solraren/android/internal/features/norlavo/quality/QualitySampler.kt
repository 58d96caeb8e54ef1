package com.solraren.android.internal.features.norlavo.quality

import com.solraren.android.core.utils.SystemClockInstantiable

internal class QualitySampler constructor(
    private val systemClock: SystemClockInstantiable
) {
    /**
     * Holds SAMPLE_COUNT (10) entries that start at zero, like sampleIndex and lastSampleTime.
     */
    private val sampleTimes = LongArray(SAMPLE_COUNT)
    private var sampleIndex: Int = 0
    private var lastSampleTime = 0L
    private var isWarmedUp = false

    private companion object {
        // Number of samples kept
        private const val SAMPLE_COUNT = 10
    }
}
