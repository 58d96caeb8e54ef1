/*
 * Bridges a Flutter app to the Braintree Android SDK. Dart calls arrive on a method channel, and
 * onMethodCall checks the arguments, builds the SDK request objects and starts each flow. Payment
 * outcomes go back to Dart on a separate event channel. Every client is built in
 * onAttachedToActivity on one shared braintreeClient, so a payment call made before an activity is
 * attached throws. The listener objects pass outcomes to sendResult, which holds one result until
 * Dart listens. The Google Pay flow keeps its request, reply and callback in fields so its
 * listener can continue into 3-D Secure.
 */
package app.checkout

import android.text.TextUtils
import androidx.camera.camera2.adapter.b0_2
import androidx.camera.core.n0_2
import androidx.camera.core.o0_2
import androidx.fragment.app.FragmentActivity
import app.bridge4.ThreeDSecureListener
import app.core.support.PayPalBrowserSwitchCallback
import app.core.support.PaymentRequestCallback
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import browserswitch.LocalPaymentBrowserSwitchCallback
import com.braintreepayments.api.a2_2
import com.braintreepayments.api.a6_2
import com.braintreepayments.api.b5_2
import com.braintreepayments.api.d0_2
import com.braintreepayments.api.e0_2
import com.braintreepayments.api.f8_2
import com.braintreepayments.api.g0_2
import com.braintreepayments.api.h6
import com.braintreepayments.api.h8_2
import com.braintreepayments.api.h9_2
import com.braintreepayments.api.i7_2
import com.braintreepayments.api.i8_2
import com.braintreepayments.api.k1_2
import com.braintreepayments.api.k2_2
import com.braintreepayments.api.k6_2
import com.braintreepayments.api.k7_2
import com.braintreepayments.api.l4_2
import com.braintreepayments.api.l6_2
import com.braintreepayments.api.l8_2
import com.braintreepayments.api.o8_2
import com.braintreepayments.api.p6_2
import com.braintreepayments.api.q8_2
import com.braintreepayments.api.r1_2
import com.braintreepayments.api.r4_2
import com.braintreepayments.api.r8_2
import com.braintreepayments.api.s4_2
import com.braintreepayments.api.s8_2
import com.braintreepayments.api.v2_2
import com.braintreepayments.api.v5_2
import com.braintreepayments.api.w2_2
import com.braintreepayments.api.w4_2
import com.braintreepayments.api.w5
import com.braintreepayments.api.w6
import com.braintreepayments.api.x5_2
import com.braintreepayments.api.y1_2
import com.braintreepayments.api.y2_2
import com.braintreepayments.api.y5_2
import com.braintreepayments.api.z1_2
import com.braintreepayments.api.z4_2
import com.braintreepayments.api.z5_2
import com.braintreepayments.api.z6
import com.onetrust.otpublishers.headless.UI.TVUI.fragments.g3_2
import io.flutter.embedding.engine.plugins.FlutterPlugin
import googlepay.ReadyToPayCallback
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.EventChannel.EventSink
import io.flutter.plugin.common.EventChannel.StreamHandler
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import plugin.bridge.MessageDispatcher
import io.flutter.embedding.engine.FlutterEngine
import com.google.android.gms.common.internal.Preconditions
import wallet.TransactionDetails

/**
 * One instance serves as plugin, activity-aware component, method handler and stream handler, so
 * all channel and callback state below is shared through its fields.
 */
class BraintreePlugin : FlutterPlugin, ActivityAware, MethodCallHandler, StreamHandler {

  /**
   * Assigned in onAttachedToEngine, together with eventChannel.
   */
  lateinit var methodChannel: MethodChannel
  lateinit var eventChannel: EventChannel
  /**
   * These are assigned only in onAttachedToActivity; reading any of them earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var activity: FragmentActivity
  lateinit var braintreeClient: k1_2
  lateinit var dataCollector: w2_2
  lateinit var cardClient: a2_2
  lateinit var threeDSecureClient: i8_2
  lateinit var googlePayClient: s4_2
  lateinit var paypalClient: p6_2
  lateinit var localPaymentClient: w5
  /**
   * Non-null only between onListen and onCancel; while it is null, sendResult buffers instead of
   * emitting.
   */
  var eventSink: EventSink? = null
  @JvmField var localPaymentResult: a6_2? = null
  /**
   * Holds at most one undelivered result; a second result that arrives before onListen replaces
   * the first.
   */
  var pendingEvent: ThreeDSecureResult? = null
  /**
   * Set by payWithGoogle and read by paymentMethodListener, which copies the Google Pay nonce into
   * it before starting 3-D Secure.
   */
  var threeDSecureRequest: r8_2? = null
  /**
   * Handed to threeDSecureClient.b when a Google Pay nonce continues into 3-D Secure; the !! there
   * needs payWithGoogle to have set it.
   */
  var googlePayCallback: ThreeDSecureListener? = null
  /**
   * The pending method-channel reply for payWithGoogle; completeGooglePay answers it at most once.
   */
  private var googlePayResult: Result? = null

  /**
   * The field is cleared before replying, so a second call finds null and does nothing, and
   * Flutter's one-reply-per-call rule holds.
   */
  private fun completeGooglePay() {
    val pending = googlePayResult
    googlePayResult = null
    pending?.success(null)
  }

  val braintreeListener = o0_2(this, 4)

  /**
   * Installed on threeDSecureClient at attach. A non-null b is wrapped in an Exception and sent as
   * an Error. Otherwise a is sent as a Success with true as its second argument, which sendResult
   * reports as is3DSecureChallenged.
   */
  val threeDSecureListener = object : o8_2 {
    override fun a(threeDSecureResult: s8_2) {
      val error = threeDSecureResult.b
      if (error != null) {
        sendResult(ThreeDSecureResult.Error(Exception(error)))
      } else {
        sendResult(ThreeDSecureResult.Success(threeDSecureResult.a!!, true))
      }
    }

    override fun b(error: Exception) {
      sendResult(ThreeDSecureResult.Error(error))
    }
  }

  val paymentMethodListener = object : z4_2 {
    override fun b(paymentMethodNonce: i7_2) {
      // An r4_2 whose i is false is not sent to Dart yet. Its a is copied into the stored 3-D
      // Secure request and 3-D Secure starts with googlePayCallback. googlePayResult is cleared,
      // so completeGooglePay will not answer that call. Any other nonce is emitted at once with
      // the flag false, and the pending call is answered with null.
      if (paymentMethodNonce is r4_2 && !paymentMethodNonce.i) {
        googlePayResult = null
        threeDSecureRequest?.a = paymentMethodNonce.a
        threeDSecureRequest?.let {
          threeDSecureClient.b(activity, it, googlePayCallback!!)
        }
      } else {
        sendResult(ThreeDSecureResult.Success(paymentMethodNonce, false))
        completeGooglePay()
      }
    }

    // A failure both emits an Error event and completes the pending payWithGoogle call with null.
    override fun a(error: Exception) {
      sendResult(ThreeDSecureResult.Error(error))
      completeGooglePay()
    }
  }

  /**
   * PayPal and local payment outcomes go straight to sendResult with the flag false; no 3-D Secure
   * step follows them in this file.
   */
  val payPalListener = object : z6 {
    override fun a(payPalAccountNonce: h6) {
      sendResult(ThreeDSecureResult.Success(payPalAccountNonce, false))
    }

    override fun b(error: Exception) {
      sendResult(ThreeDSecureResult.Error(error))
    }
  }

  val localPaymentListener = object : x5_2 {
    override fun b(localPaymentNonce: y5_2) {
      sendResult(ThreeDSecureResult.Success(localPaymentNonce, false))
    }

    override fun a(error: Exception) {
      sendResult(ThreeDSecureResult.Error(error))
    }
  }

  /**
   * Added to the activity lifecycle at the end of attach and removed again in
   * onDetachedFromActivity.
   */
  val lifecycleObserver = g3_2(this, 1)

  /**
   * Replies "invalid-arguments" and returns true when the key is absent. Callers chain these
   * checks with ||, so only the first missing name is reported and result is answered once.
   * hasArgument checks only that the key is present, so a key mapped to null passes here and then
   * fails at a later !!.
   */
  fun hasMissingArgument(call: MethodCall, result: Result, argument: String): Boolean {
    if (!call.hasArgument(argument)) {
      result.error("invalid-arguments", "Missing argument $argument", null)
      return true
    }

    return false
  }

  /**
   * With no sink, the result is parked in pendingEvent and emitted later by onListen.
   */
  fun sendResult(threeDSecureResult: ThreeDSecureResult) {
    if (eventSink == null) {
      pendingEvent = threeDSecureResult
      return
    }

    // Equality with the buffered result means this call is the replay from onListen, so the buffer
    // is emptied.
    if (pendingEvent == threeDSecureResult) {
      pendingEvent = null
    }

    // For example, Success(nonce, false) becomes {"type": "payment", "nonce": nonce.a,
    // "is3DSecureChallenged": false}.
    eventSink?.also {
      when (threeDSecureResult) {
        is ThreeDSecureResult.Success -> it.success(
          mapOf(
            "type" to "payment",
            "nonce" to threeDSecureResult.nonce.a,
            "is3DSecureChallenged" to threeDSecureResult.isLiabilityShifted,
          )
        )

        is ThreeDSecureResult.Error -> {
          // h9_2 and PaymentCancelledException map to "payment_cancelled" and every other error
          // maps to "payment_failed". The details field carries the cause's toString, or null when
          // there is no cause.
          when (threeDSecureResult.error) {
            is h9_2, is PaymentCancelledException -> {
              it.error(
                "payment_cancelled",
                threeDSecureResult.error.message,
                threeDSecureResult.error.cause?.toString()
              )
            }

            else -> {
              it.error(
                "payment_failed",
                threeDSecureResult.error.message,
                threeDSecureResult.error.cause?.toString()
              )
            }
          }
        }
      }
    }
  }

  /**
   * Shared by the PayPal and Pay Later methods, which differ only in withPayLater.
   */
  fun startPayPal(call: MethodCall, result: Result, withPayLater: Boolean) {
    if (hasMissingArgument(call, result, "amount")
      || hasMissingArgument(call, result, "currency_code")
    ) {
      return
    }

    val amount = call.argument<String>("amount")!!
    val currencyCode = call.argument<String>("currency_code")!!
    val checkoutRequest = k6_2(amount).apply {
      p = currencyCode
      m = "authorize"
      n = "commit"
      r = withPayLater
      g = "Acme Supplies"
    }
    val callback = l6_2().apply {
      a = paypalClient
    }
    // The method call is answered right after the flow starts. The account nonce arrives later
    // through payPalListener on the event channel.
    paypalClient.e(activity, checkoutRequest, callback)
    result.success(null)
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    // Any non-FragmentActivity host makes the attach throw, so the plugin does not load on it.
    val activity = (binding as FlutterEngine.ActivityBinding).activity
    if (activity !is FragmentActivity) {
      throw Exception("BraintreePlugin requires a FragmentActivity")
    }
    this.activity = activity
    braintreeClient = k1_2(r1_2(activity.applicationContext, braintreeListener))
    dataCollector = w2_2(braintreeClient)
    cardClient = a2_2(braintreeClient)
    threeDSecureClient = i8_2(
      activity,
      activity.lifecycle,
      braintreeClient,
      k2_2(),
      f8_2(braintreeClient)
    ).apply {
      // The listener is set before the pending-result handover below, so it is already in place if
      // that handover produces an outcome.
      d = threeDSecureListener
      // Hand over a browser switch result that is still pending
      val pendingResult = e
      if (pendingResult != null) {
        a(pendingResult, l8_2(this))
        // Cleared so a later reattach does not hand the same result over again; the PayPal and
        // local payment blocks follow the same order.
        e = null
      }
    }
    googlePayClient = s4_2(
      activity,
      activity.lifecycle,
      braintreeClient,
      w4_2()
    ).apply { b = paymentMethodListener }
    paypalClient = p6_2(
      activity,
      activity.lifecycle,
      braintreeClient,
      w6(braintreeClient)
    ).apply {
      c = payPalListener;
      // Hand over a browser switch result that is still pending
      val pendingResult = f
      if (pendingResult != null) {
        c(pendingResult, PayPalBrowserSwitchCallback(this))
        f = null
      }
    }
    localPaymentClient = w5(braintreeClient).apply {
      d = localPaymentListener
      // Hand over a browser switch result that is still pending
      if (f != null) {
        val context = a.k()
        val pendingResult = f
        val callback = LocalPaymentBrowserSwitchCallback()
        callback.client = this
        b(context, pendingResult, callback)
        f = null
      }
    }
    // Added last, after every client it could touch has been built.
    activity.lifecycle.addObserver(lifecycleObserver)
  }

  override fun onDetachedFromActivityForConfigChanges() {
    // A configuration change runs detach and then a fresh attach, which rebuilds every client
    // against the new activity.
    onDetachedFromActivity()
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    onAttachedToActivity(binding)
  }

  override fun onDetachedFromActivity() {
    // Only the observer is removed; the clients stay as they are until the next attach replaces
    // them.
    activity.lifecycle.removeObserver(lifecycleObserver)
  }

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    // The method and event channel names must match the Dart side exactly, or calls and events go
    // nowhere.
    methodChannel = MethodChannel(flutterPluginBinding.binaryMessenger, "com.toolstation.mobile_app/braintree")
    methodChannel.setMethodCallHandler(this)
    eventChannel =
      EventChannel(flutterPluginBinding.binaryMessenger, "com.toolstation.mobile_app/braintree_events")
    eventChannel.setStreamHandler(this)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    methodChannel.setMethodCallHandler(null)
    eventChannel.setStreamHandler(null)
  }

  override fun onListen(arguments: Any?, events: EventSink) {
    // Attaching the sink first lets the buffered result go out immediately through sendResult.
    eventSink = events
    pendingEvent?.also {
      sendResult(it)
      pendingEvent = null
    }
  }

  override fun onCancel(arguments: Any?) {
    // After cancel, later results are buffered again until the next onListen.
    eventSink = null
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    // The payment methods start a flow, and most answer result only once an SDK callback runs.
    // Final outcomes of the PayPal, local payment and Google Pay flows reach Dart through
    // sendResult.
    when (call.method) {
      "collectDeviceData" -> {
        val callback = b0_2(result, 2)
        val request = y2_2(false)
        val applicationContext = activity.applicationContext.applicationContext
        val client = dataCollector.a as k1_2
        val configurationCallback = v2_2(dataCollector, applicationContext, request, callback)
        // Passes client.l a lambda that forwards the configuration and error it receives, with
        // configurationCallback, to k1_2.a. The reply to result comes from the callback built
        // above. tokenizeCard and payWithLocalPayment follow the same pattern.
        client.l { configuration, error -> k1_2.a(client, configurationCallback, configuration, error) }
      }

      "tokenizeCard" -> {
        if (hasMissingArgument(call, result, "cardholder_name")
          || hasMissingArgument(call, result, "card_number")
          || hasMissingArgument(call, result, "expiry_date")
          || hasMissingArgument(call, result, "cvv")
          || hasMissingArgument(call, result, "postcode")
          || hasMissingArgument(call, result, "should_vault")
        ) {
          return
        }

        val cardholderName = call.argument<String>("cardholder_name")
        val cardNumber = call.argument<String>("card_number")
        val expiryDate = call.argument<String>("expiry_date")
        val cvv = call.argument<String>("cvv")
        val postcode = call.argument<String>("postcode")
        // The !! needs should_vault to be a non-null Boolean, not just a present key.
        val shouldVault = call.argument<Boolean>("should_vault")!!
        val cardRequest = y1_2().apply {
          // TextUtils.isEmpty is true for both null and "", so each empty field is sent as null.
          d = if (TextUtils.isEmpty(cardholderName)) null else cardholderName
          e = if (TextUtils.isEmpty(cardNumber)) null else cardNumber
          if (TextUtils.isEmpty(expiryDate)) {
            i = null
            j = null
          } else {
            // "12/25" gives month "12" and year "25". "12/" splits to ["12", ""], and the trailing
            // empty part is dropped, so j stays unset.
            val split = expiryDate!!.split("/").dropLastWhile { it.isEmpty() }
            i = split[0]
            if (split.size > 1) j = split[1]
          }
          h = if (TextUtils.isEmpty(cvv)) null else cvv
          o = if (TextUtils.isEmpty(postcode)) null else postcode
          t = shouldVault
        }
        val callback = MessageDispatcher(result, 2)
        val client = cardClient.a as k1_2
        val configurationCallback = z1_2(cardClient, callback, cardRequest)
        client.l { configuration, error -> k1_2.a(client, configurationCallback, configuration, error) }
      }

      "payWithCard" -> {
        if (hasMissingArgument(call, result, "nonce")
          || hasMissingArgument(call, result, "amount")
          || hasMissingArgument(call, result, "contact")
          || hasMissingArgument(call, result, "billing_address")
          || hasMissingArgument(call, result, "shipping_address")
        ) {
          return
        }

        val nonce = call.argument<String>("nonce")!!
        val amount = call.argument<String>("amount")!!
        val contact = call.argument<Map<String, String>>("contact")!!
        // The contact keys are not covered by hasMissingArgument; a missing key makes !! throw out
        // of onMethodCall instead of replying with an error.
        val customerId = contact["customer_id"]!!
        val firstName = contact["first_name"]!!
        val lastName = contact["last_name"]!!
        val email = contact["email"]!!
        val mobilePhone = contact["mobile"]!!
        val billingAddressMap = call.argument<Map<String, String>>("billing_address")!!
        val billingAddress = Address.AddressParser.fromMap(billingAddressMap)
        val shippingAddressMap = call.argument<Map<String, String>>("shipping_address")!!
        val shippingAddress = Address.AddressParser.fromMap(shippingAddressMap)
        val threeDSecureRequest = r8_2().apply {
          a = nonce
          b = amount
          e = email
          h = "2"
          // Only digits are kept: "(555) 123-4567" becomes "5551234567".
          d = mobilePhone.filterDigits()
          g = q8_2().apply {
            // The cut to 50 happens before filtering, so the result can be shorter than 50;
            // "Mary-Jane" becomes "MaryJane". The billing and shipping blocks apply the same
            // limits: 50 for names, lines and town, 20 for the phone and 10 for the postcode.
            a = firstName.take(50).filterAlphanumeric()
            b = lastName.take(50).filterAlphanumeric()
            j = mobilePhone.take(20).filterDigits()
            c = billingAddress.line1.take(50)
            d = billingAddress.line2.take(50)
            e = billingAddress.line3.take(50)
            f = billingAddress.town.take(50)
            h = billingAddress.postcode.take(10)
            i = billingAddress.countryCode
          }
          j = h8_2().apply {
            C = customerId
            c = "GEN"
            a = q8_2().apply {
              a = firstName.take(50).filterAlphanumeric()
              b = lastName.take(50).filterAlphanumeric()
              j = mobilePhone.take(20).filterDigits()
              c = shippingAddress.line1.take(50)
              d = shippingAddress.line2.take(50)
              e = shippingAddress.line3.take(50)
              f = shippingAddress.town.take(50)
              h = shippingAddress.postcode.take(10)
              i = shippingAddress.countryCode
            }
          }
        }
        // The outcome reaches Dart through app.checkout.ThreeDSecureListener, not through
        // threeDSecureListener.
        threeDSecureClient.b(
          activity,
          threeDSecureRequest,
          app.checkout.ThreeDSecureListener(result, this, threeDSecureRequest)
        )
      }

      "payWithGoogle" -> {
        if (hasMissingArgument(call, result, "amount")
          || hasMissingArgument(call, result, "currency_code")
          || hasMissingArgument(call, result, "environment")
          || hasMissingArgument(call, result, "contact")
          || hasMissingArgument(call, result, "billing_address")
          || hasMissingArgument(call, result, "shipping_address")
        ) {
          return
        }

        val amount = call.argument<String>("amount")!!
        val currencyCode = call.argument<String>("currency_code")!!
        val environment = call.argument<String>("environment")!!
        val contact = call.argument<Map<String, String>>("contact")!!
        val customerId = contact["customer_id"]!!
        val firstName = contact["first_name"]!!
        val lastName = contact["last_name"]!!
        val email = contact["email"]!!
        val mobilePhone = contact["mobile"]!!
        val billingAddressMap = call.argument<Map<String, String>>("billing_address")!!
        val billingAddress = Address.AddressParser.fromMap(billingAddressMap)
        val shippingAddressMap = call.argument<Map<String, String>>("shipping_address")!!
        val shippingAddress = Address.AddressParser.fromMap(shippingAddressMap)
        // The request is stored in the field, not a local, because paymentMethodListener fills in
        // the nonce and starts 3-D Secure after Google Pay returns.
        threeDSecureRequest = r8_2().apply {
          k = true
          a = a
          b = amount
          e = email
          h = "2"
          d = mobilePhone.filterDigits()
          g = q8_2().apply {
            a = firstName.take(50).filterAlphanumeric()
            b = lastName.take(50).filterAlphanumeric()
            j = mobilePhone.take(20).filterDigits()
            c = billingAddress.line1.take(50)
            d = billingAddress.line2.take(50)
            e = billingAddress.line3.take(50)
            f = billingAddress.town.take(50)
            h = billingAddress.postcode.take(10)
            i = billingAddress.countryCode
          }
          j = h8_2().apply {
            C = customerId
            c = "GEN"
            a = q8_2().apply {
              a = firstName.take(50).filterAlphanumeric()
              b = lastName.take(50).filterAlphanumeric()
              j = mobilePhone.take(20).filterDigits()
              c = shippingAddress.line1.take(50)
              d = shippingAddress.line2.take(50)
              e = shippingAddress.line3.take(50)
              f = shippingAddress.town.take(50)
              h = shippingAddress.postcode.take(10)
              i = shippingAddress.countryCode
            }
          }
        }
        val googlePaymentRequest = b5_2().apply {
          q = "Acme Supplies"
          b = true

          d = false
          f = false

          // priceStatus is fixed at 3, so of the branches below only the final-price check runs.
          // amount is already non-null from its !!, so that check passes.
          a = TransactionDetails().apply {
            totalPrice = amount
            priceStatus = 3
            currency = currencyCode
            Preconditions.checkNotNull(currencyCode, "currencyCode must be set!")
            when (priceStatus) {
              1 -> Unit
              2 -> Preconditions.checkNotNull(
                totalPrice,
                "An estimated total price must be set if totalPriceStatus is set to WalletConstants.TOTAL_PRICE_STATUS_ESTIMATED!"
              )
              3 -> Unit
              else -> throw IllegalArgumentException("totalPriceStatus must be set to one of WalletConstants.TotalPriceStatus!")
            }
            if (priceStatus == 3) {
              Preconditions.checkNotNull(
                totalPrice,
                "An final total price must be set if totalPriceStatus is set to WalletConstants.TOTAL_PRICE_STATUS_FINAL!"
              )
            }
          }
          // The match ignores case: "production" selects "PRODUCTION", and any other value, such
          // as "sandbox", selects "TEST".
          n = if ("PRODUCTION" != environment.uppercase()) "TEST" else "PRODUCTION"
        }
        // Both fields must be set before googlePayClient.c runs, because paymentMethodListener
        // reads them when Google Pay returns.
        googlePayCallback = ThreeDSecureListener(result, this)
        googlePayResult = result
        googlePayClient.c(activity, googlePaymentRequest, PaymentRequestCallback(googlePayClient))
      }

      "payWithPayPal" -> {
        startPayPal(call, result, false)
      }

      "payWithPayPalPayLater" -> {
        startPayPal(call, result, true)
      }

      "payWithLocalPayment" -> {
        if (hasMissingArgument(call, result, "payment_type")
          || hasMissingArgument(call, result, "amount")
          || hasMissingArgument(call, result, "currency_code")
          || hasMissingArgument(call, result, "contact")
          || hasMissingArgument(call, result, "billing_address")
        ) {
          return
        }

        val paymentType = call.argument<String>("payment_type")!!
        val amount = call.argument<String>("amount")!!
        val currencyCode = call.argument<String>("currency_code")!!
        val contact = call.argument<Map<String, String>>("contact")!!
        val customerId = contact["customer_id"]!!
        val firstName = contact["first_name"]!!
        val lastName = contact["last_name"]!!
        val email = contact["email"]!!
        val mobilePhone = contact["mobile"]!!
        val billingAddressMap = call.argument<Map<String, String>>("billing_address")!!
        val billingAddress = Address.AddressParser.fromMap(billingAddressMap)
        // Unlike the 3-D Secure requests, this address uses county and only two lines, and no
        // value is truncated or filtered.
        val address = k7_2().apply {
          e = billingAddress.town
          g = billingAddress.postcode
          f = billingAddress.county
          c = billingAddress.line1
          d = billingAddress.line2
          i = billingAddress.countryCode
        }
        val paymentRequest = z5_2().apply {
          d = "Acme Supplies"
          g = paymentType
          b = amount
          c = currencyCode
          a = address
          h = mobilePhone
          e = email
          f = firstName
          i = lastName
        }
        val callback = n0_2(result, this)
        val client = localPaymentClient.a
        val configurationCallback = v5_2(localPaymentClient, callback, paymentRequest)
        client.l { configuration, error -> k1_2.a(client, configurationCallback, configuration, error) }
      }

      "getSessionId" -> {
        // getSessionId is not public, so it is reached through reflection
        val method = braintreeClient::class.java.getDeclaredMethod("getSessionId")
        method.setAccessible(true)
        // getDeclaredMethod finds only methods declared on the runtime class itself and throws
        // NoSuchMethodException otherwise. The !! needs the invoked method to return non-null.
        result.success(method.invoke(braintreeClient)!!.toString())
      }

      "completeLocalPayment" -> {
        val pendingResult = localPaymentResult
        // With no stored result, an Error event is sent instead. The call itself still ends with
        // success below.
        if (pendingResult == null) {
          sendResult(ThreeDSecureResult.Error(PaymentException("localPaymentResult null")))
        } else {
          // Cleared before use, so a repeated call cannot complete the same local payment twice.
          localPaymentResult = null
          val client = localPaymentClient
          val currentActivity = activity
          try {
            client.a(currentActivity, pendingResult)
          } catch (e: Exception) {
            // d was set to localPaymentListener at attach, so an exception here becomes an Error
            // event through sendResult.
            client.d.a(e)
          }
        }

        // Always answered with null; the payment outcome reaches Dart only as an event.
        result.success(null)
      }

      "invalidateClientToken" -> {
        // Answers immediately after calling r on braintreeClient.
        braintreeClient.r()
        result.success(null)
      }

      "isReadyToPay" -> {
        // The reply to result is left to ReadyToPayCallback.
        googlePayClient.b(activity, ReadyToPayCallback(result))
      }

      else -> {
        // Any method name not listed above gets Flutter's standard not-implemented reply.
        result.notImplemented()
      }
    }
  }

  companion object StringFilters {
    /**
     * Char.isDigit also accepts digits from non-Latin scripts, not only 0 to 9.
     */
    fun String.filterDigits(): String {
      return filter { it.isDigit() }
    }

    /**
     * Letters of any script are kept, so "José" stays whole while "O'Neil" becomes "ONeil".
     */
    fun String.filterAlphanumeric(): String {
      return filter { it.isLetterOrDigit() }
    }
  }

  /**
   * A Result that passes a Dart-side reply on to an l4_2.
   */
  class ResultCallback(private val callback: l4_2) : Result {
    override fun success(result: Any?) {
      // The payload must be a String; any other type throws ClassCastException. The authorization
      // built from it is stored as g0_2's b and passed to e0_2.a with a null error.
      val clientToken = result as String
      val authorization = d0_2.a_2.a(clientToken)
      (callback.a as g0_2).b = authorization
      (callback.b as e0_2).a(authorization, null)
    }

    /**
     * Only errorCode reaches the Exception message; errorMessage and errorDetails are not passed
     * on.
     */
    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
      (callback.b as e0_2).a(null, Exception(errorCode))
    }

    /**
     * A not-implemented reply is passed on as an UnsupportedOperationException with a null
     * authorization.
     */
    override fun notImplemented() {
      (callback.b as e0_2).a(null, UnsupportedOperationException())
    }
  }
}
