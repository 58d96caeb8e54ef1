// Stand-in for Crashlytics' rollout assignment record (renamed; its reports are a server's): the parameter, its value, the template version and the rollout variant, as the JSON reader builds them.
package rollout

class RolloutVariantRef(@JvmField val rolloutId: String, @JvmField val variantId: String)

class RolloutRecord(
    @JvmField val parameterKey: String,
    @JvmField val parameterValue: String,
    @JvmField val templateVersion: Long,
    @JvmField val rolloutVariant: RolloutVariantRef,
) {
    class Builder {
        var parameterKey: String? = null
        var parameterValue: String? = null
        var templateVersion = 0L
        var rolloutVariant: RolloutVariantRef? = null

        /** Bit 0: templateVersion was set. */
        var setFlags = 0

        /** All four properties are required; the missing ones are named in one message. */
        fun build(): RolloutRecord {
            val missing = StringBuilder()
            if (rolloutVariant == null) missing.append(" rolloutVariant")
            if (parameterKey == null) missing.append(" parameterKey")
            if (parameterValue == null) missing.append(" parameterValue")
            if (setFlags and 1 == 0) missing.append(" templateVersion")
            check(missing.isEmpty()) { "Missing required properties:$missing" }
            return RolloutRecord(parameterKey!!, parameterValue!!, templateVersion, rolloutVariant!!)
        }
    }
}
