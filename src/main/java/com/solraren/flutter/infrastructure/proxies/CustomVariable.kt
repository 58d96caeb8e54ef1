/*
 * Immutable record of index, name and value; equality compares all three.
 */
package com.solraren.flutter.infrastructure.proxies

data class CustomVariable(val index: Int, val name: String, val value: String)
