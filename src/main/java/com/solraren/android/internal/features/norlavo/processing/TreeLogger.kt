package com.solraren.android.internal.features.norlavo.processing

/** Session replay's tree logs (a frame's events and screenshot), under the name the capturers take them by. */
internal typealias TreeLogger = com.solraren.flutter.infrastructure.core.NorlaVoTreeLogger
