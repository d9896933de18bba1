/*
 * Immutable request naming a list of skus and an optional query type, with value equality over
 * both.
 */
package app.billing2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProductRequest {
    public final List skus;
    public final ProductQueryType type;

    public ProductRequest(List skus, ProductQueryType type) {
        this.skus = skus;
        this.type = type;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProductRequest)) {
            return false;
        }
        ProductRequest productRequest = (ProductRequest) other;
        if (!Intrinsics.areEqual(this.skus, productRequest.skus)) {
            return false;
        }
        // The type is compared by reference, and two null types count as equal.
        return this.type == productRequest.type;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.skus.hashCode() * 31;
        ProductQueryType queryType = this.type;
        // A null type adds 0 to the hash, while skus has no null check and throws
        // NullPointerException when null.
        return hashCode + (queryType == null ? 0 : queryType.hashCode());
    }

    @Override
    public final String toString() {
        return "ProductRequest(skus=" + this.skus + ", type=" + this.type + ")";
    }
}
