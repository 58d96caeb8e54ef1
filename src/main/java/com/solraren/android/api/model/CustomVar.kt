package com.solraren.android.api.model

/**
 * A custom variable sent with a screen view, in one of the slots (index) of the project.
 */
class CustomVar(val index: Int, val name: String, val value: String)
