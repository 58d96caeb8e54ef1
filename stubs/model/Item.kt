// Stand-in for an unidentified library's item, which a merged runnable hands to its processor: only its type is used.
package model

class Item
