/*
 * Wraps a ProductSubscription as one case of SubscriptionItem; equality, hash and text all defer
 * to the wrapped value.
 */
package app.billing2;

public final class ProductSubscriptionItem implements SubscriptionItem {
    public final ProductSubscription value;

    public ProductSubscriptionItem(ProductSubscription value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof ProductSubscriptionItem) && this.value.equals(((ProductSubscriptionItem) other).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "ProductSubscriptionItem(value=" + this.value + ")";
    }
}
