// Stand-in for a renamed document tree's visitor: told when the walk enters and leaves a node, with its depth.
package traversal

import tree.TreeNode

interface TreeVisitor {
    fun enter(node: TreeNode, depth: Int)

    fun exit(node: TreeNode, depth: Int)
}
