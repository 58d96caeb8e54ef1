// Stand-in for an HTML parser's node (renamed): a node of a parsed document.
package nodes;

public abstract class Node {
}
