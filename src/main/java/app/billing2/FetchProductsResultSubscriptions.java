/*
 * Wraps an ArrayList as one case of FetchProductsResult; equals and hashCode defer to the list, so
 * two wrappers holding equal elements in the same order are equal.
 */
package app.billing2;

import java.util.ArrayList;

public final class FetchProductsResultSubscriptions implements FetchProductsResult {
    public final ArrayList value;

    public FetchProductsResultSubscriptions(ArrayList value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A null value makes equals and hashCode throw NullPointerException.
        return (other instanceof FetchProductsResultSubscriptions) && this.value.equals(((FetchProductsResultSubscriptions) other).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "FetchProductsResultSubscriptions(value=" + this.value + ")";
    }
}
