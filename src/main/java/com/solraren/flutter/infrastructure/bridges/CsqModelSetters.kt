package com.solraren.flutter.infrastructure.bridges

import com.solraren.api.model.Debug
import com.solraren.api.model.LogLevel
import com.solraren.api.model.Metadata
import com.solraren.api.model.OnMetadataChanged

/** The CSQ models' properties, set in the call form the bridge uses. */
internal fun Debug.setLogLevel(level: LogLevel) {
    logLevel = level
}

internal fun Metadata.setOnChanged(listener: OnMetadataChanged?) {
    onChanged = listener
}
