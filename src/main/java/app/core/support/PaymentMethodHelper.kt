/*
 * Maps payment method results to card-type enums and display strings. It also builds the error
 * thrown when a polymorphic serializer lookup fails. Three fixed instances have a zza that reads a
 * value picked by kind. The version source side does nothing: updates are ignored and the version
 * is always empty.
 */
package app.core.support

import com.braintreepayments.api.CardNonce
import com.braintreepayments.api.h4_2
import com.braintreepayments.api.h6
import com.braintreepayments.api.i7_2
import com.braintreepayments.api.r4_2
import com.braintreepayments.api.r9_2
import com.google.android.gms.internal.measurement.kc_2
import com.google.android.gms.internal.measurement.qe_2
import com.google.android.gms.internal.measurement.re_2
import com.google.android.gms.internal.measurement.vd_2
import kotlinx.serialization.SerializationException
import versioning.VersionSource
import kotlin.reflect.KClass

class PaymentMethodHelper(@JvmField val kind: Int) : l0_2, VersionSource {
    companion object {
        @JvmField
        val INSTANCE_0 = PaymentMethodHelper(0)

        @JvmField
        val INSTANCE_1 = PaymentMethodHelper(1)

        @JvmField
        val INSTANCE_2 = PaymentMethodHelper(2)

        @JvmStatic
        fun toCardType(paymentMethod: i7_2): h4_2? {
            // Each supported subtype is first reduced to a type name. A card nonce supplies its
            // own name from c, and the other three use fixed labels, so cards and wallets share
            // the one lookup below.
            val cardType: String? = when (paymentMethod) {
                is CardNonce -> paymentMethod.c
                is h6 -> "PayPal"
                is r9_2 -> "Venmo"
                is r4_2 -> "Google Pay"
                else -> null
            }
            // Matching is exact and case-sensitive. A name not listed here, or an unknown subtype,
            // gives null. Hiper and Hipercard map to separate values.
            return when (cardType) {
                "PayPal" -> h4_2.PAYPAL
                "Maestro" -> h4_2.MAESTRO
                "American Express" -> h4_2.AMEX
                "UnionPay" -> h4_2.UNIONPAY
                "MasterCard" -> h4_2.MASTERCARD
                "JCB" -> h4_2.JCB
                "Visa" -> h4_2.VISA
                "Hiper" -> h4_2.HIPER
                "Venmo" -> h4_2.VENMO
                "Discover" -> h4_2.DISCOVER
                "Google Pay" -> h4_2.GOOGLE_PAY
                "Hipercard" -> h4_2.HIPERCARD
                "Diners" -> h4_2.DINERS_CLUB
                else -> null
            }
        }

        /**
         * Returns the subtype's own description field. Unlike toCardType, an unrecognised subtype
         * gives an empty string, not null.
         */
        @JvmStatic
        fun getPaymentDescription(paymentMethod: i7_2): String? =
            when (paymentMethod) {
                is CardNonce -> paymentMethod.e
                is h6 -> paymentMethod.i
                is r9_2 -> paymentMethod.h
                is r4_2 -> paymentMethod.f
                else -> ""
            }

        @JvmStatic
        fun throwMissingSerializer(discriminator: String?, baseClass: KClass<*>) {
            val baseName = "in the polymorphic scope of '${baseClass.simpleName}'"
            val found = "Serializer for subclass '$discriminator' is not found $baseName.\n" +
                "Check if class with serial name '$discriminator' exists and serializer is registered in a corresponding SerializersModule.\n" +
                "To be registered automatically, class '$discriminator' has to be '@Serializable', and the base class '${baseClass.simpleName}' has to be sealed and '@Serializable'."

            // A null discriminator means the input named no class at all, so a shorter message
            // replaces the registration advice.
            val message = discriminator?.let { found } ?: "Class discriminator was missing and no default serializers were registered $baseName."

            throw SerializationException(message)
        }
    }

    override fun updateVersion(s: String) {
    }

    override fun zza(): Any {
        // kind 0 reads R() narrowed with toInt, kind 1 returns zze(), and every other kind returns
        // zza() from the qe_2 holder.
        return when (kind) {
            0 -> {
                y0_2.a
                kc_2.b.get().R().toInt()
            }
            1 -> {
                y0_2.a
                vd_2.b.get().zze()
            }
            else -> {
                y0_2.a
                (qe_2.b.a.a as re_2).zza()
            }
        }
    }

    override fun getVersion(): String {
        return ""
    }
}
