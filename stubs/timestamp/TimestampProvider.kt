// Stand-in for the Emarsys SDK's clock (renamed).
package timestamp

open class TimestampProvider {
    open fun provideTimestamp(): Long = System.currentTimeMillis()
}
