// Emarsys SDK stand-in: makes the ids of the events it records.
package timing

class UuidProvider {
    fun provideId(): String = java.util.UUID.randomUUID().toString()
}
