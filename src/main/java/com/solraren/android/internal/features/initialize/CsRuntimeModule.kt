package com.solraren.android.internal.features.initialize

/** The SDK's runtime module, as work that waits for the SDK's start is handed it. */
class CsRuntimeModule
