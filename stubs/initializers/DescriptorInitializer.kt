// kotlinx-serialization's sealed-class descriptor builder lambda (renamed; its serializer map is private in the served jar):
// kind 1 adds one element per subclass, under its serial name.
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package initializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

class DescriptorInitializer(@JvmField val serializer: SealedClassSerializer<*>, @JvmField val kind: Int) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        val field = SealedClassSerializer::class.java.getDeclaredField("serialName2Serializer")
        field.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        for ((name, subclass) in field.get(serializer) as Map<String, KSerializer<*>>) {
            builder.element(name, subclass.descriptor)
        }
    }
}
