// Stand-in for an HTML parser's text node (renamed).
package nodes;

public class TextNode extends Node {
    private final String text;

    public TextNode(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String text() {
        return text;
    }

    @Override
    public String name() {
        return "#text";
    }
}
