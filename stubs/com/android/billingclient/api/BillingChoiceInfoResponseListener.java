// Stand-in for Play Billing's BillingChoiceInfoResponseListener (only the members this app calls).
package com.android.billingclient.api;

public interface BillingChoiceInfoResponseListener {
    void onBillingChoiceInfoResponse(BillingResult result, BillingChoiceInfo info);
}
