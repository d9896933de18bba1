// Stand-in for Play Billing's BillingProgramReportingDetailsListener (only the members this app calls).
package com.android.billingclient.api;

public interface BillingProgramReportingDetailsListener {
    void onCreateBillingProgramReportingDetailsResponse(BillingResult result, BillingProgramReportingDetails details);
}
