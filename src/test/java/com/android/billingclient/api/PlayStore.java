package com.android.billingclient.api;

import java.util.ArrayList;

/**
 * Test-only switches of the billing stand-in, kept among the tests so that no code of the app can
 * turn a purchase on.
 */
public final class PlayStore {
    /** On: a billing flow buys the chosen product. Either way, the purchases made so far go. */
    public static void answerPurchase(boolean answer) {
        synchronized (BillingClient.class) {
            BillingClient.sAnswerPurchase = answer;
            BillingClient.sOwnedPurchases.clear();
        }
    }

    /** On: connected clients lose the service, and new connections report it lost. */
    public static void loseConnection(boolean lost) {
        synchronized (BillingClient.class) {
            BillingClient.sConnectionLost = lost;
            if (lost) {
                for (BillingClient client : new ArrayList<>(BillingClient.sConnectedClients)) {
                    client.loseConnection();
                }
            }
        }
    }
}
