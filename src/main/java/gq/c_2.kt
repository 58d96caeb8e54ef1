package gq

/** The firebase_performance pigeon reply callback: gets the call's result or failure. */
typealias c_2 = (Result<Any?>) -> Unit
