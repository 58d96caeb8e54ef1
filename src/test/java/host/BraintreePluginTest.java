/*
 * Drives the Braintree plugin through MainActivity's Flutter engine as Dart would, using the Dart
 * helper. Method calls go out on the braintree channel, and dart.invoke returns their replies or
 * FlutterException errors. Payment outcomes come later as events on the events channel and are
 * recorded as strings in dart.towardsDart. Before each test the helper answers getClientToken with
 * a sandbox token and listens to events; the static Buyer.completes flag decides whether the buyer
 * completes or cancels, and it is reset after each test. Browser-based payments finish when
 * returnFromBrowser takes the started intent and pauses and resumes the activity.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.braintreepayments.api.Buyer;
import com.toolstation.mobile_app.MainActivity;
import io.flutter.plugin.common.FlutterException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BraintreePluginTest {
    private static final String CHANNEL = "com.toolstation.mobile_app/braintree";
    private static final String EVENTS = "com.toolstation.mobile_app/braintree_events";
    /**
     * Recorded in towardsDart each time the plugin asks Dart for a client token, so counting it
     * counts token requests.
     */
    private static final String TOKEN_REQUEST = CHANNEL + " method getClientToken null";
    private static final Map<String, Object> CONTACT = Map.of("customer_id", "C-1", "first_name", "Anne-Marie",
            "last_name", "O'Neil", "email", "ann@example.com", "mobile", "+44 7700 900123");
    private static final Map<String, Object> ADDRESS = Map.of("line_1", "1 High Street", "line_2", "", "line_3", "",
            "town", "London", "county", "Greater London", "postcode", "SW1A 1AA", "country_code", "GB");

    private ActivityController<MainActivity> controller;
    private Dart dart;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        dart = new Dart(controller.get().getFlutterEngine().getDartExecutor());
        dart.answer(CHANNEL, "getClientToken", "sandbox_f252zhq7_hh4cpc39zq4rgjcg");
        // Without a listener, outcomes are held instead of sent, as
        // anOutcomeWithNoListenerIsKeptUntilDartListensAgain shows.
        dart.listen(EVENTS);
    }

    @After
    public void buyerCancelsAgain() {
        // Buyer.completes is static, so it goes back to false, the cancelling buyer that the other
        // tests start from.
        Buyer.completes = false;
    }

    private static Map<String, Object> card(String number, boolean shouldVault) {
        return Map.of("cardholder_name", "Ann Lee", "card_number", number, "expiry_date", "12/30", "cvv", "123",
                "postcode", "SW1A 1AA", "should_vault", shouldVault);
    }

    /** The buyer leaves the payment page and the app comes back to the front. */
    private Intent returnFromBrowser() {
        // getNextStartedActivity also removes the intent, so each call sees the next page opened.
        Intent page = shadowOf(controller.get()).getNextStartedActivity();
        // Pausing and resuming the activity is the return that lets the plugin deliver the
        // outcome.
        controller.pause().resume();
        return page;
    }

    /** The payment event as Dart's codec hands it over: a hash map. */
    private static String paid(String nonce, boolean challenged) {
        // Built with HashMap's toString, so the key order matches the map in the event.
        return EVENTS + " event " + new HashMap<>(Map.of("type", "payment", "nonce", nonce, "is3DSecureChallenged", challenged));
    }

    private String lastEvent() {
        List<String> events = dart.towardsDart.stream().filter(call -> call.startsWith(EVENTS)).collect(Collectors.toList());
        // Throws IndexOutOfBoundsException when no event has been sent.
        return events.get(events.size() - 1);
    }

    @Test
    public void deviceDataIsCollectedFromTheDevice() {
        String deviceData = (String) dart.invoke(CHANNEL, "collectDeviceData", null);
        // Device data is JSON with a 32-hex-digit correlation id, and a second call returns the
        // same string.
        assertTrue(deviceData, deviceData.matches("\\{\"correlation_id\":\"[0-9a-f]{32}\"}"));
        assertEquals(deviceData, dart.invoke(CHANNEL, "collectDeviceData", null));
    }

    @Test
    public void cardIsTokenizedAndPaidThroughThreeDSecure() {
        String nonce = (String) dart.invoke(CHANNEL, "tokenizeCard", card("4111111111111111", true));
        // The nonce ends with the card's last four digits, 1111, as the 1112 card below also
        // shows.
        assertTrue(nonce, nonce.matches("tokencc_[0-9a-f]{16}_1111"));
        // With vaulting requested this number is refused with tokenize-card-failed; without
        // vaulting it tokenizes.
        FlutterException refused = (FlutterException) dart.invoke(CHANNEL, "tokenizeCard", card("4111111111111112", true));
        assertEquals("tokenize-card-failed", refused.code);
        assertEquals("Credit card number is invalid", refused.getMessage());
        assertTrue(((String) dart.invoke(CHANNEL, "tokenizeCard", card("4111111111111112", false))).endsWith("_1112"));
        Map<String, Object> withoutCvv = new HashMap<>(card("4111111111111111", true));
        withoutCvv.remove("cvv");
        // A missing key gives invalid-arguments, and the message names the key.
        FlutterException missing = (FlutterException) dart.invoke(CHANNEL, "tokenizeCard", withoutCvv);
        assertEquals("invalid-arguments", missing.code);
        assertEquals("Missing argument cvv", missing.getMessage());

        Map<String, Object> payment = Map.of("nonce", nonce, "amount", "24.99", "contact", CONTACT,
                "billing_address", ADDRESS, "shipping_address", ADDRESS);
        // payWithCard answers null at once and the outcome comes as an event: cancelled 3DS while
        // Buyer.completes is false, then a payment with is3DSecureChallenged true.
        assertNull(dart.invoke(CHANNEL, "payWithCard", payment));
        assertEquals(EVENTS + " event error payment_cancelled: User canceled 3DS. null", lastEvent());
        Buyer.completes = true;
        assertNull(dart.invoke(CHANNEL, "payWithCard", payment));
        assertEquals(paid(nonce, true), lastEvent());
    }

    @Test
    public void anOutcomeWithNoListenerIsKeptUntilDartListensAgain() {
        // cancel stops listening; the two completions then send nothing, and listening again
        // delivers a single failed outcome.
        dart.invoke(EVENTS, "cancel", null);
        assertNull(dart.invoke(CHANNEL, "completeLocalPayment", null));
        assertNull(dart.invoke(CHANNEL, "completeLocalPayment", null));
        assertTrue(dart.towardsDart.stream().noneMatch(call -> call.startsWith(EVENTS)));
        dart.listen(EVENTS);
        assertEquals(List.of(EVENTS + " event error payment_failed: localPaymentResult null null"),
                dart.towardsDart.stream().filter(call -> call.startsWith(EVENTS)).collect(Collectors.toList()));
    }

    @Test
    public void googlePayIsNotReadyAndItsPaymentFails() {
        // isReadyToPay answers false here, so payWithGoogle ends in a payment_failed event instead
        // of an error reply.
        assertEquals(false, dart.invoke(CHANNEL, "isReadyToPay", null));
        Map<String, Object> payment = Map.of("amount", "24.99", "currency_code", "GBP", "environment", "sandbox",
                "contact", CONTACT, "billing_address", ADDRESS, "shipping_address", ADDRESS);
        assertNull(dart.invoke(CHANNEL, "payWithGoogle", payment));
        assertEquals(EVENTS + " event error payment_failed: Google Pay is not available on this device null", lastEvent());
    }

    @Test
    public void payPalAndPayLaterEndAtTheBuyersChoice() {
        assertNull(dart.invoke(CHANNEL, "payWithPayPal", Map.of("amount", "24.99", "currency_code", "GBP")));
        Intent page = returnFromBrowser();
        // PayPal's page carries offer_pay_later=false; the Pay Later call's page carries true.
        assertEquals("false", page.getData().getQueryParameter("offer_pay_later"));
        assertEquals(EVENTS + " event error payment_cancelled: User canceled PayPal. null", lastEvent());

        Buyer.completes = true;
        assertNull(dart.invoke(CHANNEL, "payWithPayPalPayLater", Map.of("amount", "24.99", "currency_code", "GBP")));
        page = returnFromBrowser();
        assertEquals("true", page.getData().getQueryParameter("offer_pay_later"));
        String token = page.getData().getQueryParameter("token");
        // A completed PayPal payment's nonce is tokenpp_ followed by the page's token, with no 3DS
        // challenge.
        assertEquals(paid("tokenpp_" + token, false), lastEvent());
    }

    @Test
    public void payPalOutcomeReachesThePluginAttachedAgainMeanwhile() {
        Buyer.completes = true;
        assertNull(dart.invoke(CHANNEL, "payWithPayPal", Map.of("amount", "24.99", "currency_code", "GBP")));
        String token = shadowOf(controller.get()).getNextStartedActivity().getData().getQueryParameter("token");
        // The activity comes back re-created: the new PayPal client finds the outcome before its listener is set.
        controller.get().getFlutterEngine().attachToActivity(controller.get(), controller.get().getLifecycle());
        // The event arrives even though returnFromBrowser was never called.
        assertEquals(paid("tokenpp_" + token, false), lastEvent());
    }

    @Test
    public void localPaymentIsApprovedThroughTheBrowserSwitch() {
        Map<String, Object> payment = Map.of("payment_type", "ideal", "amount", "24.99", "currency_code", "EUR",
                "contact", CONTACT, "billing_address", ADDRESS);
        // The approval URL returned here is the page the browser is sent to.
        String approval = (String) dart.invoke(CHANNEL, "payWithLocalPayment", payment);
        assertNull(dart.invoke(CHANNEL, "completeLocalPayment", null));
        assertEquals(approval, returnFromBrowser().getDataString());
        assertEquals(EVENTS + " event error payment_cancelled: User canceled Local Payment. null", lastEvent());

        Buyer.completes = true;
        // The approval URL's paymentId becomes the nonce tokenlp_<paymentId> once the buyer
        // completes and returns.
        String paymentId = android.net.Uri.parse((String) dart.invoke(CHANNEL, "payWithLocalPayment", payment)).getQueryParameter("paymentId");
        assertNull(dart.invoke(CHANNEL, "completeLocalPayment", null));
        returnFromBrowser();
        assertEquals(paid("tokenlp_" + paymentId, false), lastEvent());
        // A further completion after that outcome ends in payment_failed.
        assertNull(dart.invoke(CHANNEL, "completeLocalPayment", null));
        assertEquals(EVENTS + " event error payment_failed: localPaymentResult null null", lastEvent());
    }

    @Test
    public void sessionIdAndClientTokenFromDart() {
        String sessionId = (String) dart.invoke(CHANNEL, "getSessionId", null);
        assertTrue(sessionId, sessionId.matches("[0-9a-f]{32}"));
        dart.invoke(CHANNEL, "collectDeviceData", null);
        dart.invoke(CHANNEL, "isReadyToPay", null);
        // The token is requested once and reused by collectDeviceData and isReadyToPay;
        // invalidating it makes the next call request it again, and the session id does not
        // change.
        assertEquals(1, dart.towardsDart.stream().filter(TOKEN_REQUEST::equals).count());
        assertNull(dart.invoke(CHANNEL, "invalidateClientToken", null));
        dart.invoke(CHANNEL, "collectDeviceData", null);
        assertEquals(2, dart.towardsDart.stream().filter(TOKEN_REQUEST::equals).count());
        assertEquals(sessionId, dart.invoke(CHANNEL, "getSessionId", null));

        dart.answer(CHANNEL, "getClientToken", " ");
        dart.invoke(CHANNEL, "invalidateClientToken", null);
        // A blank token is refused when it is used, and the message ends with the token itself,
        // here a single space.
        FlutterException refused = (FlutterException) dart.invoke(CHANNEL, "collectDeviceData", null);
        assertEquals("Authorization provided is invalid:  ", refused.getMessage());
    }
}
