// Stand-in for Play Billing's LaunchExternalLinkParams (only the members this app calls).
package com.android.billingclient.api;

public final class LaunchExternalLinkParams {
    public final int billingProgram;
    public final int launchMode;
    public final int linkType;
    public final String linkUri;

    public LaunchExternalLinkParams(int billingProgram, int launchMode, int linkType, String linkUri) {
        this.billingProgram = billingProgram;
        this.launchMode = launchMode;
        this.linkType = linkType;
        this.linkUri = linkUri;
    }
}
