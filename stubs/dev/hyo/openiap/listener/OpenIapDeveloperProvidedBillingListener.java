// Stand-in for OpenIAP's OpenIapDeveloperProvidedBillingListener (only the members this app calls).
package dev.hyo.openiap.listener;

import app.billing2.DeveloperBillingEvent;

public interface OpenIapDeveloperProvidedBillingListener {
    void onDeveloperProvidedBilling(DeveloperBillingEvent event);
}
