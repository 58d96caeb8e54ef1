/*
 * Supplies staticResources and copy for SrmPutV1.StaticResources. Both run the block on
 * StaticResourcesKt.Dsl over a single builder and build after it; copy seeds that builder from the
 * receiver, so the receiver stays as it was.
 */
@file:kotlin.jvm.JvmName("StaticResourcesKtKt")

package com.solraren.proto.srm.v1

@kotlin.jvm.JvmName("_initializestaticResources")
inline fun staticResources(block: com.solraren.proto.srm.v1.StaticResourcesKt.Dsl.() -> kotlin.Unit): com.solraren.proto.srm.v1.SrmPutV1.StaticResources =
  com.solraren.proto.srm.v1.StaticResourcesKt.Dsl._create(com.solraren.proto.srm.v1.SrmPutV1.StaticResources.newBuilder()).apply { block() }._build()
inline fun com.solraren.proto.srm.v1.SrmPutV1.StaticResources.copy(block: com.solraren.proto.srm.v1.StaticResourcesKt.Dsl.() -> kotlin.Unit): com.solraren.proto.srm.v1.SrmPutV1.StaticResources =
  com.solraren.proto.srm.v1.StaticResourcesKt.Dsl._create(this.toBuilder()).apply { block() }._build()
