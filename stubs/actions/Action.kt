// Stand-in for a reflection probe's block (renamed): what a guarded reflective lookup runs.
package actions

fun interface Action {
    fun invoke(): Any?
}
