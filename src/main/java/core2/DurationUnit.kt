package core2

/** kotlin.time's DurationUnit, whose TimeUnit the conversions read. */
typealias DurationUnit = kotlin.time.DurationUnit
