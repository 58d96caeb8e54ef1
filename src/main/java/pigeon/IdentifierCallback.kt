package pigeon

import android.util.Log

/** The callback of removeStrongReference towards Dart: a failure is logged with its identifier. */
class IdentifierCallback(private val identifier: Long) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        if (result.isFailure) {
            Log.e(
                "PigeonProxyApiRegistrar",
                "Failed to remove Dart strong reference with identifier: $identifier",
                result.exceptionOrNull()
            )
        }
    }
}
