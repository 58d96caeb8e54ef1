package function

/** A future's transform step under the name core/impl/b_2 implements. */
typealias ResultCallback = transform.TransformFunction
