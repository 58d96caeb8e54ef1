// Stand-in for Datadog's feature state interface (renamed).
package m9

interface State

interface StateProvider {
    fun getState(): State
}
