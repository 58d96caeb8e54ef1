/*
 * Function type that also reports through arity how many parameters it takes.
 */
package kotlin.jvm.internal

public interface i_2<out R> : Function<R> {
    public val arity: Int
}
