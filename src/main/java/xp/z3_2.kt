package xp

/** The camerax plugin's report of a failed call towards Dart, by the Dart method's name. */
class z3_2 {
    object a_2 {
        @JvmStatic
        fun a(method: String, error: Throwable) {
            t0_2.a(null, method, error)
        }
    }
}
