package reporting

import xp.t0_2

/** The camerax plugin's report of a failed call, under the name some merged classes call it by. */
object ErrorLogger {
    @JvmStatic
    fun logError(registrar: Any?, tag: String, error: Throwable?) {
        t0_2.a(registrar, tag, error)
    }
}
