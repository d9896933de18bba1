// Stand-in for Play Billing's UserChoiceDetails (only the members this app reads, by reflection).
package com.android.billingclient.api;

import java.util.List;

/**
 * Keeps the given token, id and product list as passed, with no null checks; Product likewise
 * keeps id, type and offer token.
 */
public class UserChoiceDetails {
    private final String externalTransactionToken;
    private final String originalExternalTransactionId;
    private final List<Product> products;

    public UserChoiceDetails(String externalTransactionToken, String originalExternalTransactionId, List<Product> products) {
        this.externalTransactionToken = externalTransactionToken;
        this.originalExternalTransactionId = originalExternalTransactionId;
        this.products = products;
    }

    public String getExternalTransactionToken() {
        return externalTransactionToken;
    }

    public String getOriginalExternalTransactionId() {
        return originalExternalTransactionId;
    }

    public List<Product> getProducts() {
        return products;
    }

    public static final class Product {
        private final String id;
        private final String type;
        private final String offerToken;

        public Product(String id, String type, String offerToken) {
            this.id = id;
            this.type = type;
            this.offerToken = offerToken;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
