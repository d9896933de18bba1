// Stand-in for OpenIAP's OpenIapConnectionStateListener (only the members this app calls).
package dev.hyo.openiap.listener;

public interface OpenIapConnectionStateListener {
    void onBillingServiceDisconnected();
}
