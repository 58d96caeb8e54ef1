package app.common

/** The property and date conversions under the name the custom-event builder uses. */
typealias MapUtils = util.MapUtils
