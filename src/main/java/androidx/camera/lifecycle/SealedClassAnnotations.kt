@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package androidx.camera.lifecycle

import kotlinx.serialization.SealedClassSerializer

/** A sealed class serializer's annotations (a private field of the served kotlinx-serialization class). */
internal val SealedClassSerializer<*>.annotations: List<Annotation>
    @Suppress("UNCHECKED_CAST")
    get() = SealedClassSerializer::class.java.getDeclaredField("_annotations").let {
        it.isAccessible = true
        it.get(this) as List<Annotation>
    }
