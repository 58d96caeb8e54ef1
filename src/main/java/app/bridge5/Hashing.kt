package app.bridge5

/** The outlined thread helpers of the Firebase executor checks. */
object Hashing {
    object ThreadNames {
        @JvmStatic
        fun currentThreadName(): String = Thread.currentThread().name
    }
}
