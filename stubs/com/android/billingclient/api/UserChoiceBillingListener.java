// Stand-in for Play Billing's UserChoiceBillingListener (only the members this app calls).
package com.android.billingclient.api;

public interface UserChoiceBillingListener {
    void userSelectedAlternativeBilling(UserChoiceDetails details);
}
