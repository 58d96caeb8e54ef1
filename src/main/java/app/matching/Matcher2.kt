/*
 * Contract that decides whether a string key matches a given MatchPattern.
 */
package app.matching

import app.patterns.MatchPattern

interface Matcher2 {
    fun matches(key: String, pattern: MatchPattern): Boolean
}
