// Stand-in for Firebase A/B Testing's experiment failure.
package abtesting

class ExperimentException(message: String?) : Exception(message)
