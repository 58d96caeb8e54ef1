package com.dorsalin

import helpers.CamelCaseRegex
import helpers.UnderscorePrefixer

private val SNAKE_CASE_PATTERN = Regex("_[a-zA-Z]")

/** Puts an underscore before a capital, as in Dart's "appClose" becoming the SDK's "APP_CLOSE". */
fun mapDispatchValue(match: MatchResult): String = UnderscorePrefixer.PREFIX_MAPPER(match)

/** Turns "_c" into "C", as in the SDK's "APP_CLOSE" becoming Dart's "appClose". */
fun mapEntryValue(match: MatchResult): String = match.value.substring(1).uppercase()

/** A Dart enum name as the SDK constant's name. */
@Suppress("UNCHECKED_CAST")
fun String.toSdkName(): String =
    CamelCaseRegex.CAMEL_CASE_PATTERN.replace(this, ExtensionsDispatchFunction(0) as (MatchResult) -> CharSequence).uppercase()

/** An SDK constant's name as a Dart enum name. */
@Suppress("UNCHECKED_CAST")
fun Enum<*>.toDartName(): String =
    SNAKE_CASE_PATTERN.replace(name.lowercase(), ExtensionsEntryFunction(0) as (MatchResult) -> CharSequence)

/** Turns a capital into "_" and its lower case, as in "appClose" becoming "app_close". */
fun mapValue(match: MatchResult): String = "_" + match.value.lowercase()
