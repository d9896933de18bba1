// Stand-in for Play Billing's DeveloperProvidedBillingDetails (only the members this app reads, by reflection).
package com.android.billingclient.api;

import java.util.List;

public final class DeveloperProvidedBillingDetails extends UserChoiceDetails {
    private final String linkUri;

    public DeveloperProvidedBillingDetails(String externalTransactionToken, String linkUri, String originalExternalTransactionId, List<Product> products) {
        super(externalTransactionToken, originalExternalTransactionId, products);
        this.linkUri = linkUri;
    }

    public String getLinkUri() {
        return linkUri;
    }
}
