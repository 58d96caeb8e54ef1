// Emarsys SDK stand-in: its setup step under an R8 name that landed in Braintree's package; holds the dependency container the step was made with.
package com.braintreepayments.api

class v4_2(@JvmField val a: Any?)
