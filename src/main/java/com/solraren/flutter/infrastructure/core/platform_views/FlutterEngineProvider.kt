package com.solraren.flutter.infrastructure.core.platform_views

import io.flutter.embedding.engine.FlutterEngine

/** Hands out the engine whose platform views are looked up (null while none is known). */
interface FlutterEngineProvider {
    fun getFlutterEngine(): FlutterEngine?
}
