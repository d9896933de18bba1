/*
 * Marker interface with no members; ProductSubscriptionItem implements it.
 */
package app.billing2;

public interface SubscriptionItem {
}
