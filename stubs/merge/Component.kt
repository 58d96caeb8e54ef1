// Stand-in for Firebase components' merged component pair (renamed).
package merge

interface Component

class MergedComponent(@JvmField val first: Component, @JvmField val second: Component) : Component
