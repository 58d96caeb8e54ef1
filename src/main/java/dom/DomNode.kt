package dom

/** The HTML parser's nodes under the names core/impl/b_2 reads them. */
typealias DomNode = nodes.Node

typealias DomText = nodes.TextNode
