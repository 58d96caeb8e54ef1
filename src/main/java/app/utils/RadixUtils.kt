/*
 * Gathers standalone helpers that share no state. They normalize characters and strings, check
 * digits and radixes, encode hex, map a Status to an exception, and resume a continuation with a
 * cancellable continuation's outcome under the delegate's thread context. The suppress annotation
 * is what lets the file call kotlinx.coroutines internal members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package app.utils

import androidx.appcompat.widget.h_2
import app.components.SdkComponents
import app.config.MobileConfig
import app.core.support.Config
import app.core.support.Provider2
import app.featureflags.Feature
import app.features.FeatureRegistry
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.internal.measurement.kc_2
import com.google.android.gms.internal.measurement.pd_2
import com.google.android.gms.internal.measurement.qd_2
import kotlinx.coroutines.updateUndispatchedCompletion
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import java.util.Locale
import kotlin.coroutines.Continuation

/**
 * Equal chars match at once; with ignoreCase, the uppercase forms are compared and then their
 * lowercase forms, which catches pairs that agree only after the second mapping.
 */
fun Char.charsEqualIgnoreCase(other: Char, ignoreCase: Boolean): Boolean =
    if (this == other) true
    else if (!ignoreCase) false
    else {
        val thisUpper = this.uppercaseChar()
        val otherUpper = other.uppercaseChar()
        thisUpper == otherUpper || thisUpper.lowercaseChar() == otherUpper.lowercaseChar()
    }

/**
 * Accepts both Java whitespace and Unicode space characters, so a no-break space counts even
 * though isWhitespace rejects it.
 */
fun Char.isWhitespaceOrSpace() = Character.isWhitespace(this) || Character.isSpaceChar(this)

/**
 * Character.digit returns -1 for a non-digit, which becomes an exception here; '7' gives 7, and
 * other Unicode decimal digits are accepted too.
 */
fun Char.decimalDigitValue(): Int {
    val digit = Character.digit(this.code, 10)
    if (digit < 0) {
        throw IllegalArgumentException("Char $this is not a decimal digit")
    }
    return digit
}

/**
 * Writes two lowercase chars per byte, high nibble first; masking with 0xff drops sign extension,
 * so byte -1 becomes 255 and prints ff.
 */
fun ByteArray.toHexString(): String {
    val HEX = "0123456789abcdef"
    val sb = StringBuilder(size * 2)
    for (i in indices) {
        val byte = this[i].toInt()
        sb.append(HEX[(byte and 0xff) shr 4])
        sb.append(HEX[byte and 0x0f])
    }
    return sb.toString()
}

fun checkRadix(radix: Int) {
    require(radix in 2..36) { "radix $radix was not in valid range ${IntRange(2, 36)}" }
}

/**
 * ResolvableApiException is chosen only when c is non-null; otherwise a plain ApiException wraps
 * the same status.
 */
fun Status.toApiException(): ApiException {
    return if (this.c != null) {
        ResolvableApiException(this)
    } else {
        ApiException(this)
    }
}

/**
 * Locale.ENGLISH keeps results independent of the device locale, and null gives an empty string.
 */
fun String?.toLowerOrEmpty(): String {
    return this?.lowercase(Locale.ENGLISH) ?: ""
}

fun String?.toLowerTrimmed(): String {
    // Same trimming as java.lang.String.trim()
    return this.toLowerOrEmpty().trim { it <= ' ' }
}

/**
 * Builds a Result from this continuation's state and resumes cont with it; with intercepted true,
 * cont must be a DispatchedContinuation or the cast throws.
 */
fun <T> CancellableContinuationImpl<T>.resumeDispatched(
    cont: Continuation<T>,
    intercepted: Boolean
) {
    val state = this.state
    val exception = getExceptionalResult(state)
    // A non-null getExceptionalResult(state) always wins; getSuccessfulResult(state) is read
    // only when there is no exception.
    val result: Result<T> = if (exception != null) {
        Result.failure(exception)
    } else {
        Result.success(getSuccessfulResult(state))
    }
    if (intercepted) {
        val delegate = cont as DispatchedContinuation<T>
        val continuation = delegate.continuation
        val context = continuation.context
        val oldValue = updateThreadContext(context, delegate.countOrElement)
        // If updateThreadContext returns NO_THREAD_ELEMENTS itself, no completion is looked up and the
        // finally block always calls restoreThreadContext.
        val undispatchedCompletion =
            if (oldValue !== NO_THREAD_ELEMENTS)
                continuation.updateUndispatchedCompletion(context, oldValue)
            else
                null
        try {
            continuation.resumeWith(result)
        } finally {
            // The thread context is restored here unless the undispatched coroutine keeps it
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    } else {
        cont.resumeWith(result)
    }
}

val messagesSupplier = Provider2<Any> {
    // Touches the flag list before the value is read
    Config.flags
    kc_2.b.get().g0()
}

val eventsSupplier = Provider2<Any> {
    // Touches the flag list before the value is read
    Config.flags
    kc_2.b.get().zzj()
}

val flagSupplier = Provider2<Boolean> {
    (pd_2.b.a.a as qd_2).zza()
}

/**
 * Both branches take the same h_2.d() object as SdkComponents, and the MOBILE_ENGAGE flag alone
 * picks mobileEngageConfig or fallbackConfig.
 */
fun getMobileConfig(): MobileConfig {
    return if (FeatureRegistry.isEnabled(Feature.MOBILE_ENGAGE)) {
        (h_2.d() as SdkComponents).mobileEngageConfig
    } else {
        (h_2.d() as SdkComponents).fallbackConfig
    }
}
