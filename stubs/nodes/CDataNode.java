// Stand-in for an HTML parser's CDATA node (renamed).
package nodes;

public class CDataNode extends TextNode {
    public CDataNode(String text) {
        super(text);
    }
}
