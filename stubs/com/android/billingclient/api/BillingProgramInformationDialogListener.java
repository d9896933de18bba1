// Stand-in for Play Billing's BillingProgramInformationDialogListener (only the members this app calls).
package com.android.billingclient.api;

public interface BillingProgramInformationDialogListener {
    void onBillingProgramInformationDialogResponse(BillingResult result);
}
