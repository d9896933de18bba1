// Stand-in for Play Billing's BillingProgramAvailabilityListener (only the members this app calls).
package com.android.billingclient.api;

public interface BillingProgramAvailabilityListener {
    void onBillingProgramAvailabilityResponse(BillingResult result);
}
