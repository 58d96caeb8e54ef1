// Stand-in for a renamed document tree's node: its parent, its children in order and its place among its siblings.
package tree

open class TreeNode {
    @JvmField
    var parent: TreeNode? = null

    private val childNodes = ArrayList<TreeNode>()

    val siblingIndex: Int
        get() = parent?.childNodes?.indexOf(this) ?: 0

    fun childCount(): Int = childNodes.size

    fun children(): List<TreeNode> = childNodes

    fun nextSibling(): TreeNode? = parent?.childNodes?.getOrNull(siblingIndex + 1)

    fun append(child: TreeNode) {
        child.parent?.remove(child)
        child.parent = this
        childNodes.add(child)
    }

    fun remove(child: TreeNode) {
        if (childNodes.remove(child)) {
            child.parent = null
        }
    }
}
