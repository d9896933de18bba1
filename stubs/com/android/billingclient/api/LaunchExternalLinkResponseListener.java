// Stand-in for Play Billing's LaunchExternalLinkResponseListener (only the members this app calls).
package com.android.billingclient.api;

public interface LaunchExternalLinkResponseListener {
    void onLaunchExternalLinkResponse(BillingResult result);
}
