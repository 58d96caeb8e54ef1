// Stand-in for an HTML parser's node visitor under the name core/impl/b_2 implements: called for each node with its index.
package traversal;

import nodes.Node;

public interface NodeHandler {
    void appendNodeText(Node node, int index);
}
