package blocks

/** What a merged callback class captured beside its kind and does not use. */
typealias Block = Any
