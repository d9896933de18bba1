/*
 * Callback run with the owned purchases found while recovering a purchase flow, stored as the
 * source label, holder, billing client, pending request, failure listener, notify flag and
 * dispatcher. An empty result fails the pending purchase through the holder. A non-empty result
 * takes the pending purchase from the holder, may post a PurchaseUpdateTask carrying the purchases
 * to the dispatcher, and completes the taken purchase's callback with success. It always returns
 * Unit.
 */
package app.billing2;

import com.android.billingclient.api.BillingClient;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.state.PurchaseUpdateTask;
import dispatch.ListenerDispatcher;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class RecoveryCallback implements Function1 {
    public final String source;
    public final BillingClientHolder session;
    public final BillingClient billingClient;
    public final PendingPurchase request;
    public final BillingFlowFailure listener;
    public final boolean shouldNotify;
    public final ListenerDispatcher dispatcher;

    public RecoveryCallback(String source, BillingClientHolder session, BillingClient billingClient, PendingPurchase request, BillingFlowFailure listener, boolean shouldNotify, ListenerDispatcher dispatcher) {
        this.source = source;
        this.session = session;
        this.billingClient = billingClient;
        this.request = request;
        this.listener = listener;
        this.shouldNotify = shouldNotify;
        this.dispatcher = dispatcher;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object owned) {
        List recovered = (List) owned;
        // The cast above runs first, so a non-List argument throws ClassCastException before this
        // null check.
        Intrinsics.checkNotNullParameter(recovered, "recovered");
        if (recovered.isEmpty()) {
            AtomicBoolean logEnabled = BillingLog.enabled;
            BillingLog.warn(this.source + " recovery found no matching owned purchases", "OpenIapModule");
            this.session.failPendingPurchase(this.billingClient, this.request.callback, this.listener, true);
        } else {
            // A null return is logged below as the request having completed elsewhere, and then no
            // callback is completed here.
            PendingPurchase pending = this.session.takePendingPurchase(this.billingClient, this.request.callback, true);
            AtomicBoolean logEnabled = BillingLog.enabled;
            BillingLog.debug("Recovered " + recovered.size() + " owned purchase(s) after " + this.source);
            // Listeners are told when a pending purchase was taken or shouldNotify is set. With no
            // pending purchase and shouldNotify false nothing is posted, delivered stays false,
            // and the warning reports false.
            boolean notifiedListener = pending != null || this.shouldNotify;
            boolean delivered = notifiedListener && this.dispatcher.post(new PurchaseUpdateTask(this.session, recovered, this.dispatcher, 3));
            if (pending != null) {
                // The success goes to the callback of the purchase returned by the holder, not to
                // request.callback.
                pending.callback.invoke(Results.success(recovered));
            } else {
                BillingLog.warn("Purchase request completed elsewhere; recovered purchases delivered to active listeners=" + delivered, "OpenIapModule");
            }
        }
        return Unit.INSTANCE;
    }
}
