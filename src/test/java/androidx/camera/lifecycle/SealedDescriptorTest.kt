/*
 * Checks that a class descriptor built by passing Shape's sealed serializer and 2 to b_2 matches
 * the one kotlinx makes for Shape. The two must have the same element names, and their elements at
 * index 1 must share a serial name and element names. The file opts in because
 * SealedClassSerializer is an internal serialization API.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package androidx.camera.lifecycle

import kotlinx.serialization.Serializable
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.elementNames
import kotlinx.serialization.serializer
import org.junit.Assert.assertEquals
import org.junit.Test

class SealedDescriptorTest {
    @Serializable
    sealed class Shape {
        @Serializable
        data class Circle(val radius: Double) : Shape()

        @Serializable
        data class Square(val side: Double) : Shape()
    }

    @Test
    fun theMergedBuilderMakesTheSealedDescriptorKotlinxMakes() {
        val serializer = serializer<Shape>() as SealedClassSerializer<*>
        val built = buildClassSerialDescriptor(serializer.descriptor.serialName) { b_2(serializer, 2).invoke(this) }
        assertEquals(serializer.descriptor.elementNames.toList(), built.elementNames.toList())
        // Index 1 is the sealed descriptor's value element, whose element names are the serial
        // names of the subclasses, here Circle's and Square's.
        val expected = serializer.descriptor.getElementDescriptor(1)
        val value = built.getElementDescriptor(1)
        assertEquals(expected.serialName, value.serialName)
        assertEquals(expected.elementNames.toList(), value.elementNames.toList())
    }
}
