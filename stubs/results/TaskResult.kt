// Stand-in for a Firebase task result type (renamed): the value it carries.
package results

interface TaskResult {
    fun value(): Any?
}
