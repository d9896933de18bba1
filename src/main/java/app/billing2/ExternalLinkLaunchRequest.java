/*
 * Wraps one launchExternalLink call as a function of a ResultCallback, the shape CallRunner.run
 * takes, so the caller can suspend until the client answers. The params are built once in the
 * constructor, and each invoke starts a new launch with them.
 */
package app.billing2;

import android.app.Activity;

import app.callbacks.ResultCallback;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.LaunchExternalLinkParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import support.ContextOps;

/** Launches an external link through the client; code 0 gives true, any other code the error. */
public final class ExternalLinkLaunchRequest implements Function1<ResultCallback, Unit> {
    private final LaunchExternalLinkParams params;
    private final BillingClient client;
    private final Activity activity;

    public ExternalLinkLaunchRequest(int program, int launchMode, int linkType, ExternalLinkRequest request, BillingClient client, Activity activity, BillingClientHolder holder) {
        // Program, launch mode and link type arrive already converted to ints, so only the URI
        // comes from request.
        this.params = new LaunchExternalLinkParams(program, launchMode, linkType, request.getLinkUri());
        this.client = client;
        this.activity = activity;
    }

    @Override
    public Unit invoke(ResultCallback callback) {
        // The listener may run later on another thread, and ResultCallback lets only the first
        // succeed or fail through.
        client.launchExternalLink(activity, params, result -> {
            if (result.getResponseCode() == 0) {
                ResultCallback.succeed(callback, true);
            } else {
                ResultCallback.fail(callback, ContextOps.toError(result));
            }
        });
        return Unit.INSTANCE;
    }
}
