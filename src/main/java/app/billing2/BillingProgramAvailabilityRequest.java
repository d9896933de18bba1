package app.billing2;

import android.app.Activity;

import app.callbacks.ResultCallback;

import com.android.billingclient.api.BillingClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

import support.ContextOps;

/**
 * One client call for a billing program. Built with a scope it asks whether the program is
 * available (code 0 gives true, any other code false); built with a dialog request it shows the
 * program's information dialog (code 0 gives true, any other code the error).
 */
public final class BillingProgramAvailabilityRequest implements Function1<ResultCallback, Unit> {
    private final BillingClient client;
    private final int program;
    private final Activity activity;

    public BillingProgramAvailabilityRequest(BillingClient client, int program, BillingClientHolder holder, BillingMode mode, CoroutineScope scope) {
        this.client = client;
        this.program = program;
        this.activity = null;
    }

    public BillingProgramAvailabilityRequest(int program, BillingProgramDialogRequest request, BillingClient client, Activity activity, BillingClientHolder holder) {
        this.client = client;
        this.program = program;
        this.activity = activity;
    }

    @Override
    public Unit invoke(ResultCallback callback) {
        if (activity == null) {
            client.isBillingProgramAvailableAsync(program, result -> ResultCallback.succeed(callback, result.getResponseCode() == 0));
        } else {
            client.showBillingProgramInformationDialog(activity, program, result -> {
                if (result.getResponseCode() == 0) {
                    ResultCallback.succeed(callback, true);
                } else {
                    ResultCallback.fail(callback, ContextOps.toError(result));
                }
            });
        }
        return Unit.INSTANCE;
    }
}
