// Stand-in for Firebase components' lazy set (package-private in the served jar, renamed): providers wait until the set is collected.
package pigeon.handlers

import inject.ValueProvider

class ProviderSet {
    @JvmField
    var values: MutableSet<Any?>? = null

    @JvmField
    val pendingProviders: MutableSet<ValueProvider> = HashSet()
}
