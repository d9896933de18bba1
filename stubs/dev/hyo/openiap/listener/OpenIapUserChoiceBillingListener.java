// Stand-in for OpenIAP's OpenIapUserChoiceBillingListener (only the members this app calls).
package dev.hyo.openiap.listener;

import app.billing2.UserChoiceEvent;

public interface OpenIapUserChoiceBillingListener {
    void onUserChoiceBilling(UserChoiceEvent event);
}
