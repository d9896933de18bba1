// Stand-in for Play Billing's DeveloperProvidedBillingListener (only the members this app calls).
package com.android.billingclient.api;

public interface DeveloperProvidedBillingListener {
    void onUserSelectedDeveloperBilling(DeveloperProvidedBillingDetails details);
}
