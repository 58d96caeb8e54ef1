/*
 * Value object of five string fields whose equality, hash and text form all cover every field, so
 * instances holding the same strings behave as one key in maps and sets.
 */
package analytics.solraren

class SolrarenProperties(
    val cspid: String,
    val cspvid: String,
    val cssn: String,
    val csts: String,
    val csuu: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SolrarenProperties) return false

        if (cspid != other.cspid) return false
        if (cspvid != other.cspvid) return false
        if (cssn != other.cssn) return false
        if (csts != other.csts) return false
        if (csuu != other.csuu) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cspid.hashCode()
        result = 31 * result + cspvid.hashCode()
        result = 31 * result + cssn.hashCode()
        result = 31 * result + csts.hashCode()
        // csuu may be null; Kotlin's nullable hashCode yields 0 for null, so equal instances still
        // hash alike.
        result = 31 * result + csuu.hashCode()
        return result
    }

    override fun toString(): String =
        "SolrarenProperties(cspid=$cspid, cspvid=$cspvid, cssn=$cssn, csts=$csts, csuu=$csuu)"
}
