package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * Suspend lambda with a fixed arity.
 */
abstract class SuspendLambda(
    override public val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion), FunctionBase<Any?> {
    /**
     * No completion here, so toString renders the lambda itself.
     */
    public constructor(arity: Int) : this(arity, null)

    /**
     * A null completion marks the lambda object. A running instance has one and uses the inherited
     * form.
     */
    override fun toString(): String =
        if (completion == null)
        // Output lambda as function
            Reflection.renderLambdaToString(this)
        else
        // Delegate to superclass
            super.toString()
}
