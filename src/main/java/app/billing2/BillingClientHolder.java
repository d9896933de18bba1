package app.billing2;

import app.holder.TypedHolder;
import app.state.PurchaseUpdateTask;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.DeveloperProvidedBillingListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.UserChoiceBillingListener;

import dev.hyo.openiap.listener.OpenIapConnectionStateListener;
import dev.hyo.openiap.listener.OpenIapDeveloperProvidedBillingListener;
import dev.hyo.openiap.listener.OpenIapUserChoiceBillingListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import dispatch.ListenerDispatcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import support.ContextOps;

/**
 * The billing connection: the current client and setup attempt, the calls and purchase flows
 * waiting on each client, and the listeners events go to (on the main looper).
 */
public final class BillingClientHolder implements PurchasesUpdatedListener {
    public final Object lock = new Object();
    public BillingClient client;
    public ConnectionAttempt currentAttempt;
    public long generation;
    public final ListenerDispatcher dispatcher = new ListenerDispatcher();
    public final Set<OpenIapConnectionStateListener> connectionListeners = new CopyOnWriteArraySet<>();
    public final Set<OpenIapUserChoiceBillingListener> userChoiceListeners = new CopyOnWriteArraySet<>();
    public final Set<OpenIapDeveloperProvidedBillingListener> developerBillingListeners = new CopyOnWriteArraySet<>();
    /** Get each purchase list the client reports. */
    public final Set<Function1<Object, ?>> purchaseListeners = new CopyOnWriteArraySet<>();
    public final Set<Function1<Object, ?>> purchaseErrorListeners = new CopyOnWriteArraySet<>();
    /** Product ids already delivered by the current fetch; each fetch starts it empty. */
    public final Set<String> seenProductIds = new CopyOnWriteArraySet<>();
    public final Callbacks callbacks = new Callbacks();
    public final CallRunner callRunner = new CallRunner(this);
    public final PurchaseActions purchaseActions = new PurchaseActions(this);
    private final List<PendingPurchase> pendingPurchases = new ArrayList<>();

    /** Cancel callbacks of the calls waiting on each client. */
    public static final class Callbacks {
        private final Map<BillingClient, ArrayList<Function0<Unit>>> byClient = new IdentityHashMap<>();

        public synchronized void add(BillingClient client, Function0<Unit> cancel) {
            byClient.computeIfAbsent(client, c -> new ArrayList<>()).add(cancel);
        }

        public synchronized void remove(BillingClient client, Function0<Unit> cancel) {
            ArrayList<Function0<Unit>> list = byClient.get(client);
            if (list != null && list.remove(cancel) && list.isEmpty()) {
                byClient.remove(client);
            }
        }

        /** Removes and returns the client's callbacks, or what empty gives when it has none. */
        public synchronized ArrayList drain(BillingClient client, Function0<?> empty) {
            ArrayList list = byClient.remove(client);
            return list != null ? list : (ArrayList) empty.invoke();
        }
    }

    /** Called under lock; must not call out. */
    public void setClient(BillingClient client) {
        this.client = client;
    }

    /**
     * Starts connecting newClient, or joins the attempt already running (isOwner false). The
     * client gets this holder's listeners, and TypedHolder ends the attempt on the setup result.
     */
    public ConnectionStart connect(BillingClient newClient, BillingConnectionConfiguration configuration) {
        ConnectionAttempt attempt;
        BillingClient replaced;
        synchronized (lock) {
            if (currentAttempt != null) {
                return new ConnectionStart(currentAttempt, false);
            }
            attempt = new ConnectionAttempt(generation, configuration, configuration.billingPrograms);
            currentAttempt = attempt;
            replaced = client;
            setClient(newClient);
        }
        // A client this one replaces is ended, and the purchases waiting on it fail.
        if (replaced != null && replaced != newClient) {
            replaced.endConnection();
            failPending(replaced, new BillingReplacedError("Billing client replaced"));
        }
        newClient.setListener(this);
        newClient.enableUserChoiceBilling((UserChoiceBillingListener) Proxy.newProxyInstance(UserChoiceBillingListener.class.getClassLoader(),
                new Class[]{UserChoiceBillingListener.class}, new BillingProxyHandler(this, dispatcher)));
        newClient.enableDeveloperProvidedBilling((DeveloperProvidedBillingListener) Proxy.newProxyInstance(DeveloperProvidedBillingListener.class.getClassLoader(),
                new Class[]{DeveloperProvidedBillingListener.class}, new BillingProxyHandler(0, dispatcher, this)));
        newClient.startConnection(new TypedHolder(this, attempt, newClient, 2));
        return new ConnectionStart(attempt, true);
    }

    /**
     * Ends attempt with its setup result. Only the holder's current attempt on its current client
     * counts; a repeated or stale result completes nothing new. A client the holder no longer
     * keeps is ended.
     */
    public static void finishConnection(BillingClientHolder holder, ConnectionAttempt attempt, BillingClient client, boolean ok) {
        boolean current;
        boolean stale;
        synchronized (holder.lock) {
            current = holder.currentAttempt == attempt && holder.client == client;
            if (current) {
                holder.currentAttempt = null;
                if (!ok) {
                    holder.setClient(null);
                }
            }
            stale = holder.client != client;
        }
        attempt.completion.complete(current && ok);
        if (stale) {
            client.endConnection();
        }
    }

    public static int programConstant(BillingMode mode) {
        switch (mode) {
            case ExternalOffer:
                return 3;
            case BillingChoice:
                return 5;
            default:
                return 0;
        }
    }

    public static String layoutValue(BillingClientHolder holder, PlayBillingChoiceImageLayout layout) {
        switch (layout) {
            case RectangularThreeByOne:
                return "RECTANGULAR_THREE_BY_ONE";
            case RectangularTwoByTwo:
                return "RECTANGULAR_TWO_BY_TWO";
            default:
                return "RECTANGULAR_FOUR_BY_ONE";
        }
    }

    public void addPendingPurchase(PendingPurchase pending) {
        synchronized (lock) {
            pendingPurchases.add(pending);
        }
    }

    /** Removes and returns the client's request waiting with callback, or null. Callers pass true. */
    public PendingPurchase takePendingPurchase(BillingClient client, Function1 callback, boolean remove) {
        synchronized (lock) {
            Iterator<PendingPurchase> it = pendingPurchases.iterator();
            while (it.hasNext()) {
                PendingPurchase pending = it.next();
                if (pending.client == client && pending.callback == callback) {
                    it.remove();
                    return pending;
                }
            }
        }
        return null;
    }

    public void failPendingPurchase(BillingClient client, Function1 callback, BillingFlowFailure error, boolean remove) {
        PendingPurchase pending = takePendingPurchase(client, callback, remove);
        if (pending != null) {
            pending.callback.invoke(Results.failure(error));
        }
    }

    /** Fails every purchase flow waiting on client. */
    public void failPending(BillingClient client, BillingFlowFailure error) {
        for (PendingPurchase pending : takeAll(client)) {
            pending.callback.invoke(Results.failure(error));
        }
    }

    private List<PendingPurchase> takeAll(BillingClient client) {
        List<PendingPurchase> taken = new ArrayList<>();
        synchronized (lock) {
            Iterator<PendingPurchase> it = pendingPurchases.iterator();
            while (it.hasNext()) {
                PendingPurchase pending = it.next();
                if (pending.client == client) {
                    it.remove();
                    taken.add(pending);
                }
            }
        }
        return taken;
    }

    /** The current client's purchase-flow result: completes its waiting flows, tells the listeners. */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Object> purchases) {
        boolean ok = result.getResponseCode() == 0 && purchases != null;
        if (ok) {
            dispatcher.post(new PurchaseUpdateTask(this, purchases, dispatcher, 3));
        }
        Object outcome = ok ? Results.success(purchases) : Results.failure(ContextOps.toError(result));
        for (PendingPurchase pending : takeAll(client)) {
            pending.callback.invoke(outcome);
        }
    }

    public void emitPurchaseError(BillingFlowFailure error) {
        dispatcher.post(() -> {
            for (Function1<Object, ?> listener : purchaseErrorListeners) {
                try {
                    listener.invoke(error);
                } catch (Exception e) {
                    BillingLog.error("Purchase error listener error: " + e.getMessage(), "OpenIapModule", e);
                }
            }
            return Unit.INSTANCE;
        });
    }
}
