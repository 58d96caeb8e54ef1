// Stand-in for an HTML parser's node visitor (renamed): called for each node with its depth.
package traversal;

import nodes.Node;

public interface NodeVisitor {
    void visit(Node node, int depth);
}
