// Stand-in for Play Billing's BillingChoiceInfo (the app only passes it on).
package com.android.billingclient.api;

public final class BillingChoiceInfo {
}
