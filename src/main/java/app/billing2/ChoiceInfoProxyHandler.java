package app.billing2;

import app.callbacks.ResultCallback;

import com.android.billingclient.api.BillingResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import support.ContextOps;

/**
 * Handler for the BillingChoiceInfoResponseListener proxy (kind 0, the only kind): completes the
 * callback with the info on code 0, otherwise with the error. Every call returns null.
 */
public final class ChoiceInfoProxyHandler implements InvocationHandler {
    private final ResultCallback callback;

    public ChoiceInfoProxyHandler(int kind, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getName().equals("onBillingChoiceInfoResponse")) {
            BillingResult result = args != null && args[0] instanceof BillingResult ? (BillingResult) args[0] : null;
            Object info = args != null && args.length > 1 ? args[1] : null;
            if (result != null && result.getResponseCode() == 0 && info != null) {
                ResultCallback.succeed(callback, info);
            } else {
                ResultCallback.fail(callback, result != null ? ContextOps.toError(result) : new MissingResultException("Missing Billing Choice info result"));
            }
        }
        return null;
    }
}
