package app.core.support

import android.view.View
import android.view.ViewParent
import com.google.android.gms.internal.measurement.kc_2
import com.google.android.gms.internal.measurement.y8_2
import functions.ValueAction as Action
import graphics.CountingTracker
import graphics.Frame
import graphics.NoopTracker
import lazyinit.LazyMode
import lazyinit.LazyValue
import lazyinit.ModeLazy
import lazyinit.SynchronizedLazy
import lazyinit.Unset
import lazyinit.UnsafeLazy
import pipeline.Output
import pipeline.Sink
import request.Request
import sources.ViewSource
import tables.AsciiTable
import targets.PlaceholderTarget
import targets.ViewTarget
import tracking.Tracker
import traversal.TreeVisitor
import tree.TreeNode
import viewsupport.ViewHelper

/**
 * Pairs a provider with a sink, where the type field picks the branch in computeValue: 0 returns
 * the raw zzi() result and any other value returns t() converted to Int. The companion object
 * holds stateless helpers that share no state with instances.
 */
public class Utils(@JvmField public val type: Int) : Provider2, Sink {

    public companion object {
        /**
         * Shared instance with type 0, so computeValue takes the zzi() branch.
         */
        @JvmField
        public val VALUE_PROVIDER: Utils = Utils(0)

        /**
         * Shared instance with type 1, so computeValue takes the t() branch and converts the
         * result to Int.
         */
        @JvmField
        public val INT_PROVIDER: Utils = Utils(1)

        @JvmStatic
        public fun toTableByte(c: Char): Byte {
            // Only characters below '~' index the table; '~' and every higher character map to 0
            // without a lookup, which keeps the index inside the range the table is read over.
            return if (c < '~') AsciiTable.table.get(c.code) else 0
        }

        @JvmStatic
        public fun create(code: Int): Tracker {
            // Code 1 yields a CountingTracker built with 7; code 0 and any unknown code yield a
            // NoopTracker, so a bad code never throws.
            return when (code) {
                0 -> NoopTracker()
                1 -> CountingTracker(7)
                else -> NoopTracker()
            }
        }

        @JvmStatic
        public fun Request.shouldSkip(): Boolean {
            val originalSource = target
            val originalTarget = source

            // States 0 and 1 decide directly; state 2 skips when both ends share the same non-null
            // view, or when the target is a PlaceholderTarget.
            return when (state.ordinal) {
                0 -> false
                1 -> true
                2 -> {
                    // The views are compared by identity, so two distinct views that happen to be
                    // equal do not count as a match.
                    if (originalTarget is ViewSource && originalTarget.view != null && originalSource is ViewTarget && originalSource.view === originalTarget.view) {
                        return true
                    }

                    if (originalSource !is PlaceholderTarget) {
                        return false
                    }

                    true
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        public fun isUpperAscii(c: Char): Boolean = c in 'A'..'Z'

        // Lower-cases ASCII letters only; returns the same string when nothing changes.
        @JvmStatic
        public fun toLowerAscii(s: String): String {
            val length = s.length
            var i = 0
            // The loop only scans until it finds the first upper-case letter, and the char array
            // is copied only from that point, so an already lower-case string costs no allocation.
            while (i < length) {
                if (isUpperAscii(s[i])) {
                    val chars = s.toCharArray()
                    while (i < length) {
                        val c = chars[i]
                        if (isUpperAscii(c)) {
                            // Flipping bit 0x20 turns an ASCII capital into its lower-case letter,
                            // for example 'A' (65) xor 32 = 97, which is 'a'. Non-letters never
                            // reach this line because of the isUpperAscii check.
                            chars[i] = (c.code xor 0x20).toChar()
                        }
                        i++
                    }
                    return String(chars)
                }
                i++
            }
            return s
        }

        @JvmStatic
        public fun <T> createLazy(mode: LazyMode, initializer: Action<T>): LazyValue<T> {
            // Each mode ordinal picks a different lazy holder. Ordinals 1 and 2 start with the
            // Unset marker as their value, so the initializer still has to run on first access.
            return when (mode.ordinal) {
                0 -> UnsafeLazy<T>(initializer)
                1 -> {
                    val lazy = SynchronizedLazy<T>(0)
                    lazy.initializer = initializer
                    lazy.value = Unset
                    lazy
                }

                2 -> {
                    val lazy = ModeLazy<T>()
                    lazy.initializer = initializer
                    lazy.value = Unset
                    lazy
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        public fun <T> lazyOf(initializer: Action<T>): UnsafeLazy<T> = UnsafeLazy<T>(initializer)

        @JvmStatic
        public fun <T> toArrayList(data: HashSet<T>): ArrayList<T> = ArrayList<T>(data)

        @JvmStatic
        public fun traverseTree(visitor: TreeVisitor, root: TreeNode) {
            var rootNode: TreeNode? = root
            var depth = 0

            // Walks the tree depth-first without recursion. It calls enter on the way down and
            // exit on the way back up, and depth tracks the nesting below root.
            while (rootNode != null) {
                // The parent, its child count and the next sibling are captured before enter,
                // because the visitor may detach the node and erase these links.
                val curShellNode = rootNode.parent
                val curShellPos = if (curShellNode != null) curShellNode.childCount() else 0
                val sibling = rootNode.nextSibling()

                visitor.enter(rootNode, depth)

                // The visitor removed or replaced the node
                if (curShellNode != null && rootNode.parent == null) {
                    // If the parent's child count is unchanged, the node was replaced, so the walk
                    // moves to the node now sitting at the detached node's index. If the count
                    // changed, the node was removed, so the walk moves to the saved sibling, or
                    // goes back up to the parent when there is none.
                    if (curShellPos == curShellNode.childCount()) {
                        rootNode = curShellNode.children()[rootNode.siblingIndex]
                    } else {
                        if (sibling != null) {
                            rootNode = sibling
                        } else {
                            rootNode = curShellNode
                            depth--
                        }
                        continue
                    }
                }

                if (rootNode!!.childCount() > 0) {
                    rootNode = rootNode.children()[0]
                    depth++
                } else {
                    // Climbs out of finished subtrees, calling exit on each node, until it reaches
                    // a node with a next sibling or gets back to depth 0.
                    while (rootNode!!.nextSibling() == null && depth > 0) {
                        visitor.exit(rootNode, depth)
                        rootNode = rootNode.parent
                        depth--
                    }
                    visitor.exit(rootNode!!, depth)
                    // Reaching root again ends the walk, so the root's own siblings are never
                    // visited.
                    if (rootNode == root) {
                        break
                    }
                    rootNode = rootNode.nextSibling()
                }
            }
        }

        @JvmStatic
        public fun updateParentOffset(sourceView: View, frame: Frame) {
            var scaleFactor = 0.0F

            // Elevation is summed only while the mask is enabled; otherwise parentOffset keeps its
            // old value.
            if (frame.state.mask != null && frame.state.mask!!.enabled) {
                var view: ViewParent? = sourceView.getParent()
                // Adds the elevation of every View ancestor. The loop stops at the first parent
                // that is not a View, such as the view root.
                while (view is View) {
                    val viewGroup = view as View
                    scaleFactor += ViewHelper.ElevationApi.getElevation(viewGroup)
                    view = viewGroup.getParent()
                }
                // Refreshes only when the total actually changed, which avoids redundant refreshes
                // on repeated calls.
                if (frame.state.parentOffset != scaleFactor) {
                    frame.state.parentOffset = scaleFactor
                    frame.refresh()
                }
            }
        }

        @JvmStatic
        public fun y8_2.escapeBytes(): String {
            return buildString {
                // Each byte becomes C-style text: named escapes for control characters, backslash
                // and quotes, printable ASCII 32..126 as itself, and everything else as three
                // octal digits.
                for (i in 0 until i()) {
                    val c = b(i).toInt()
                    when (c) {
                        '\u0007'.code -> {
                            append("\\a")
                        }

                        '\b'.code -> {
                            append("\\b")
                        }

                        '\u000c'.code -> {
                            append("\\f")
                        }

                        '\n'.code -> {
                            append("\\n")
                        }

                        '\r'.code -> {
                            append("\\r")
                        }

                        '\t'.code -> {
                            append("\\t")
                        }

                        '\u000b'.code -> {
                            append("\\v")
                        }

                        '\\'.code -> {
                            append("\\\\")
                        }

                        '\''.code -> {
                            append("\\\'")
                        }

                        '\"'.code -> {
                            append("\\\"")
                        }

                        in 32..126 -> {
                            append(c.toChar())
                        }

                        else -> {
                            // Octal escape
                            append('\\')
                            // The digits come from bits 6-7, bits 3-5 and bits 0-2 of the byte.
                            // For example, byte 0xC8 (read as -56) gives \310, which is 200 in
                            // octal.
                            append((48 + (c.ushr(3 + 3) and 3)).toChar())
                            append((48 + (c.ushr(3) and 7)).toChar())
                            append((48 + (c and 7)).toChar())
                        }
                    }
                }
            }
        }

        @JvmStatic
        public fun describeToken(token: Byte): String {
            // Codes that are not listed, such as 0 or 3, fall through to the generic "valid token"
            // text.
            return when (token.toInt()) {
                1 -> "quotation mark '\"'"
                2 -> "string escape sequence '\\'"
                4 -> "comma ','"
                5 -> "colon ':'"
                6 -> "start of the object '{'"
                7 -> "end of the object '}'"
                8 -> "start of the array '['"
                9 -> "end of the array ']'"
                10 -> "end of the input"
                127 -> "invalid token"
                else -> "valid token"
            }
        }
    }

    /**
     * Deliberately empty: clearing leaves the output untouched.
     */
    override fun clear(output: Output) {
    }

    /**
     * Finishing only ends the output; it writes nothing else to it.
     */
    override fun finish(output: Output) {
        output.end()
    }

    override fun computeValue(): Any? {
        return when (type) {
            0 -> kc_2.b.get().zzi()
            else -> kc_2.b.get().t().toInt()
        }
    }
}
