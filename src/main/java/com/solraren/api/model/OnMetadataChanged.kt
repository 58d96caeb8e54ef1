/*
 * Callback that receives the Metadata instance after its link changes.
 */
package com.solraren.api.model

fun interface OnMetadataChanged {

    fun invoke(metadata: Metadata)
}
