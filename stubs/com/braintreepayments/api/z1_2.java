// Stand-in for Braintree's card-tokenizing configuration callback (R8 name): once configured, makes
// the card's nonce from its details; a card to be validated must pass the number (Luhn), expiry and
// cvv checks first.
package com.braintreepayments.api;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Calendar;

public class z1_2 implements q2_2 {
    private final a2_2 cardClient;
    private final CardTokenizeCallback callback;
    private final y1_2 card;

    public z1_2(a2_2 cardClient, CardTokenizeCallback callback, y1_2 card) {
        this.cardClient = cardClient;
        this.callback = callback;
        this.card = card;
    }

    @Override
    public void b(o2_2 configuration, Exception error) {
        if (configuration == null) {
            callback.onResult(null, error);
            return;
        }
        String refusal = card.e == null ? "Credit card number is required" : card.t ? validate() : null;
        if (refusal != null) {
            callback.onResult(null, new Exception(refusal));
            return;
        }
        try {
            String details = card.e + "|" + card.i + "|" + card.j + "|" + card.h + "|" + card.o;
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(details.getBytes(StandardCharsets.UTF_8));
            StringBuilder nonce = new StringBuilder("tokencc_");
            for (int i = 0; i < 8; i++) {
                nonce.append(String.format("%02x", digest[i]));
            }
            callback.onResult(new i7_2(nonce + "_" + card.e.substring(Math.max(0, card.e.length() - 4))), null);
        } catch (Exception e) {
            callback.onResult(null, e);
        }
    }

    private String validate() {
        String number = card.e;
        if (!number.matches("[0-9]{12,19}") || !passesLuhn(number)) {
            return "Credit card number is invalid";
        }
        int month = card.i != null && card.i.matches("[0-9]{1,2}") ? Integer.parseInt(card.i) : 0;
        int year = card.j != null && card.j.matches("[0-9]{2}|[0-9]{4}") ? Integer.parseInt(card.j) : -1;
        if (year >= 0 && year < 100) {
            year += 2000;
        }
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        if (month < 1 || month > 12 || year < 0 || year * 12 + month < current) {
            return "Expiration date is invalid";
        }
        if (card.h != null && !card.h.matches("[0-9]{3,4}")) {
            return "CVV is invalid";
        }
        return null;
    }

    private static boolean passesLuhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
