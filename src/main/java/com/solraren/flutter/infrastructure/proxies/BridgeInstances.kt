package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.ErrorAnalysisBridge
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

/** The bridge singletons as the proxy factories name them. */
internal val SolrarenSDKBridge.Singleton.instance: SolrarenSDKBridge
    get() = getInstance()

internal val ErrorAnalysisBridge.Singleton.instance: ErrorAnalysisBridge
    get() = getInstance()
