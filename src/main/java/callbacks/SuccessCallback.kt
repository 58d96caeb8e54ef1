package callbacks

/** A Task's success listener body: hands the result on. */
interface SuccessCallback {
    fun invoke(result: Any?)
}
