// Emarsys SDK stand-in: told the outcome of a request that answers a value (a2_2: result a or error b).
package ja

import com.braintreepayments.api.a2_2

interface ResultListener {
    fun postProducts(result: a2_2)
}
