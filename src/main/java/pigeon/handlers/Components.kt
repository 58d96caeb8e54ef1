package pigeon.handlers

/** Firebase components' container and factory under their renamed names. */
typealias ComponentContainer = com.google.firebase.components.ComponentContainer

typealias ComponentFactory = com.google.firebase.components.ComponentFactory<Any?>
