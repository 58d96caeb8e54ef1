package com.google.gson

/** Gson's JsonObject under its R8 name. */
typealias s_2 = JsonObject
