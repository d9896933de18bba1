// Stand-in for Play Billing's BillingClient (only the members this app calls). It answers "unpaid":
// not ready, setup BILLING_UNAVAILABLE, purchase flow USER_CANCELED and FEATURE_NOT_SUPPORTED with
// no details for the rest, unless a test sets `answer`. Answers come synchronously; requests are recorded.
package com.android.billingclient.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public boolean ready;
    /** Answer to every following call; null gives each call's unpaid default. */
    public BillingResult answer;
    /** Sent with an OK reporting-details answer. */
    public String externalTransactionToken;
    /** Sent with an OK choice-info answer. */
    public BillingChoiceInfo choiceInfo;
    /** Sent to the purchases listener after an OK purchase flow. */
    public List<Object> purchases;
    /** Params (or program / skus) of every call, in order. */
    public final List<Object> requests = new ArrayList<>();
    public PurchasesUpdatedListener purchasesUpdatedListener;
    public UserChoiceBillingListener userChoiceBillingListener;
    public DeveloperProvidedBillingListener developerProvidedBillingListener;
    public BillingClientStateListener stateListener;
    public boolean ended;

    public boolean isReady() {
        return ready;
    }

    private BillingResult answer(int unpaidCode) {
        return answer != null ? answer : BillingResult.newBuilder().setResponseCode(unpaidCode).build();
    }

    public void setListener(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    public void enableUserChoiceBilling(UserChoiceBillingListener listener) {
        userChoiceBillingListener = listener;
    }

    public void enableDeveloperProvidedBilling(DeveloperProvidedBillingListener listener) {
        developerProvidedBillingListener = listener;
    }

    public void startConnection(BillingClientStateListener listener) {
        stateListener = listener;
        BillingResult result = answer(3);
        ready = result.getResponseCode() == 0;
        listener.onBillingSetupFinished(result);
    }

    public void endConnection() {
        ready = false;
        ended = true;
    }

    public void createBillingProgramReportingDetailsAsync(BillingProgramReportingDetailsParams params, BillingProgramReportingDetailsListener listener) {
        requests.add(params);
        BillingResult result = answer(-2);
        listener.onCreateBillingProgramReportingDetailsResponse(result, result.getResponseCode() == 0 ? new BillingProgramReportingDetails(externalTransactionToken) : null);
    }

    public void getBillingChoiceInfoAsync(GetBillingChoiceInfoParams params, BillingChoiceInfoResponseListener listener) {
        requests.add(params);
        BillingResult result = answer(-2);
        listener.onBillingChoiceInfoResponse(result, result.getResponseCode() == 0 ? choiceInfo : null);
    }

    public void isBillingProgramAvailableAsync(int billingProgram, BillingProgramAvailabilityListener listener) {
        requests.add(billingProgram);
        listener.onBillingProgramAvailabilityResponse(answer(-2));
    }

    public void launchExternalLink(Activity activity, LaunchExternalLinkParams params, LaunchExternalLinkResponseListener listener) {
        requests.add(params);
        listener.onLaunchExternalLinkResponse(answer(-2));
    }

    public void showBillingProgramInformationDialog(Activity activity, int billingProgram, BillingProgramInformationDialogListener listener) {
        requests.add(billingProgram);
        listener.onBillingProgramInformationDialogResponse(answer(-2));
    }

    public BillingResult launchBillingFlow(Activity activity, List<String> skus) {
        requests.add(skus);
        BillingResult result = answer(1);
        if (result.getResponseCode() == 0 && purchasesUpdatedListener != null) {
            purchasesUpdatedListener.onPurchasesUpdated(result, purchases);
        }
        return result;
    }
}
