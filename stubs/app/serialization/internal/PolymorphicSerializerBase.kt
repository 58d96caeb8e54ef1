// Stand-ins for kotlinx-serialization's polymorphic serializer base and strategies (renamed; their renamed signatures meet no served type).
package app.serialization.internal

import app.serialization.SerialStrategy
import app.serialization.decoding.StructureDecoder
import app.serialization.encoding.ValueEncoder
import kotlin.reflect.KClass

abstract class PolymorphicSerializerBase {
    abstract fun findDeserializer(decoder: StructureDecoder?, className: String?): SerialStrategy?
    abstract fun findSerializer(encoder: ValueEncoder?, value: Any): SerialStrategy?
    abstract fun baseClass(): KClass<*>
}
