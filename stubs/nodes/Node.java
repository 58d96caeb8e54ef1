// Stand-in for an HTML parser's node (renamed): a node of a parsed document.
package nodes;

public abstract class Node {
    /** The node's name (a text node's is "#text"). */
    public String name() {
        return "#node";
    }
}
