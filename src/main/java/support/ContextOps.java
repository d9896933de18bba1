package support;

import app.billing2.PurchaseErrorException;

import com.android.billingclient.api.BillingResult;

import kotlin.text.StringsKt;

public final class ContextOps {
    private ContextOps() {
    }

    /** The error for a failed billing result: its debug message, or its code when that is blank. */
    public static PurchaseErrorException toError(BillingResult result) {
        String message = result.getDebugMessage();
        return new PurchaseErrorException(StringsKt.isBlank(message) ? "Billing response code " + result.getResponseCode() : message);
    }
}
