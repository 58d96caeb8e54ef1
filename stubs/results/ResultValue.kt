// Stand-in for an unidentified library's result that a pending value is completed with (renamed).
package results

open class ResultValue
