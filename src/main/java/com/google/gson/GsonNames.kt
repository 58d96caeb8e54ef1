package com.google.gson

/** Gson's JsonIOException under its R8 name. */
typealias q_2 = JsonIOException
