// Stand-in for Play Billing's GetBillingChoiceInfoParams (only the members this app calls).
package com.android.billingclient.api;

import java.util.Locale;

/**
 * build() returns the setters' own object unchecked, so later setters change built params; unset
 * fields stay null or 0.
 */
public final class GetBillingChoiceInfoParams {
    private int billingProgram;
    private String playBillingChoiceImageLayout;
    private Locale userLocale;

    public int getBillingProgram() {
        return billingProgram;
    }

    public String getPlayBillingChoiceImageLayout() {
        return playBillingChoiceImageLayout;
    }

    public Locale getUserLocale() {
        return userLocale;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final GetBillingChoiceInfoParams params = new GetBillingChoiceInfoParams();

        public Builder setBillingProgram(int billingProgram) {
            params.billingProgram = billingProgram;
            return this;
        }

        public Builder setPlayBillingChoiceImageLayout(String layout) {
            params.playBillingChoiceImageLayout = layout;
            return this;
        }

        public Builder setUserLocale(Locale locale) {
            params.userLocale = locale;
            return this;
        }

        public GetBillingChoiceInfoParams build() {
            return params;
        }
    }
}
