// Stand-in for Play Billing's BillingProgramReportingDetailsParams (only the members this app calls).
package com.android.billingclient.api;

/**
 * build() hands back the one object the setters filled, so setting after building changes it too.
 */
public final class BillingProgramReportingDetailsParams {
    private int billingProgram;
    private Integer developerBillingType;

    public int getBillingProgram() {
        return billingProgram;
    }

    public Integer getDeveloperBillingType() {
        return developerBillingType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final BillingProgramReportingDetailsParams params = new BillingProgramReportingDetailsParams();

        public Builder setBillingProgram(int billingProgram) {
            params.billingProgram = billingProgram;
            return this;
        }

        public Builder setDeveloperBillingType(int developerBillingType) {
            params.developerBillingType = developerBillingType;
            return this;
        }

        public BillingProgramReportingDetailsParams build() {
            return params;
        }
    }
}
