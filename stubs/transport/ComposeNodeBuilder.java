// Stand-in for Google datatransport's Priority (renamed): how urgently events are uploaded.
package transport;

public enum ComposeNodeBuilder {
    DEFAULT, VERY_LOW, HIGHEST
}
