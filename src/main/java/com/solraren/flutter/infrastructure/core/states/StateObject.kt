package com.solraren.flutter.infrastructure.core.states

/** One value of the plugin's state, as SolrarenPluginState hands it out and takes it back. */
data class StateObject<T>(val value: T)
