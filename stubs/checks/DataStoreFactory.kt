// Stand-in for Cloud Firestore's internal assertions (renamed): a failed assertion throws.
package checks

object DataStoreFactory {
    @JvmStatic
    fun hardAssert(message: String, condition: Boolean, vararg values: Any?) {
        if (!condition) {
            throw IllegalStateException("INTERNAL ASSERTION FAILED: " + String.format(message, *values))
        }
    }

    /** The same assertion under the name the local store's view-change step calls. */
    @JvmStatic
    fun verify(message: String, condition: Boolean, vararg values: Any?) = hardAssert(message, condition, *values)
}
