package app.state;

import app.billing2.BillingClientHolder;
import app.billing2.BillingLog;

import java.util.List;

import dispatch.ListenerDispatcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Kind 3 (the only kind used): hands the purchases to the holder's purchase listeners; one that
 * throws is logged and skipped.
 */
public final class PurchaseUpdateTask implements Function0<Unit> {
    private final BillingClientHolder holder;
    private final List purchases;

    public PurchaseUpdateTask(BillingClientHolder holder, List purchases, ListenerDispatcher dispatcher, int kind) {
        this.holder = holder;
        this.purchases = purchases;
    }

    @Override
    public Unit invoke() {
        for (Function1<Object, ?> listener : holder.purchaseListeners) {
            try {
                listener.invoke(purchases);
            } catch (Exception e) {
                BillingLog.error("Purchase listener error: " + e.getMessage(), "OpenIapModule", e);
            }
        }
        return Unit.INSTANCE;
    }
}
