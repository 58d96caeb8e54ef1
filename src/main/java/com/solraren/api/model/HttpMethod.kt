package com.solraren.api.model

/** The method of a measured HTTP request; its name is what the error analysis records. */
public enum class HttpMethod { GET, HEAD, POST, PUT, PATCH, DELETE, OPTIONS }
