package util

import java.security.SecureRandom

/**
 * Random ids for users, sessions, pageviews and messages: positive integers below 2^53 (exact as
 * JavaScript numbers), as decimal strings.
 */
object IdGenerator {
    private val random = SecureRandom()

    fun generate(): String = (random.nextLong() ushr 11).toString()

    fun generateId(): String = generate()

    fun nextId(): String = generate()
}
