// Stand-in for an HTML parser's data node (script or style content; renamed).
package nodes;

public class DataNode extends Node {
    private final String data;

    public DataNode(String data) {
        this.data = data;
    }

    public String getText() {
        return data;
    }
}
