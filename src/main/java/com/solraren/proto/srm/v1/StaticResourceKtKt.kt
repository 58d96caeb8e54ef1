/*
 * Supplies staticResource and copy for SrmPutV1.StaticResource. Each passes a builder to
 * StaticResourceKt.Dsl and builds once the block returns; staticResource starts from an empty
 * builder, while copy starts from one holding the receiver's fields.
 */
@file:kotlin.jvm.JvmName("StaticResourceKtKt")

package com.solraren.proto.srm.v1

@kotlin.jvm.JvmName("_initializestaticResource")
inline fun staticResource(block: com.solraren.proto.srm.v1.StaticResourceKt.Dsl.() -> kotlin.Unit): com.solraren.proto.srm.v1.SrmPutV1.StaticResource =
  com.solraren.proto.srm.v1.StaticResourceKt.Dsl._create(com.solraren.proto.srm.v1.SrmPutV1.StaticResource.newBuilder()).apply { block() }._build()
inline fun com.solraren.proto.srm.v1.SrmPutV1.StaticResource.copy(block: com.solraren.proto.srm.v1.StaticResourceKt.Dsl.() -> kotlin.Unit): com.solraren.proto.srm.v1.SrmPutV1.StaticResource =
  com.solraren.proto.srm.v1.StaticResourceKt.Dsl._create(this.toBuilder()).apply { block() }._build()
