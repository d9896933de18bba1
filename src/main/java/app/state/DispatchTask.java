/*
 * Packs one of several small deferred actions into a single Function0: kind picks the branch in
 * invoke, and first and second carry that branch's two arguments, cast to the types the branch
 * expects. Branches cover a counter-gated release, visiting a scatter set, fanning billing events
 * out to listeners, de-duplicating fetched products, passing a supplier's result to a callback,
 * drawing, modal back handling, locating a value in a slot table, image pipeline builder setters
 * and settling a promise. The product, slot-search, builder and promise branches return a value,
 * and the rest return Unit.
 */
package app.state;

import app.billing2.BillingClientHolder;
import app.billing2.BillingLog;
import app.billing2.DeveloperBillingEvent;
import app.billing2.FetchedProduct;
import app.billing2.UserChoiceEvent;

import android.graphics.Canvas;

import androidx.activity.ComponentDialog;
import androidx.compose.runtime.SlotReader;
import androidx.compose.runtime.SlotTable;
import androidx.compose.runtime.SlotTableKt;

import callbacks.ResultCallbackHolder;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;
import com.facebook.imagepipeline.platform.PlatformDecoderOptions;
import com.facebook.react.views.modal.ModalRequestCloseListener;
import com.facebook.react.views.modal.ReactModalHostManager;
import com.facebook.react.views.modal.ReactModalHostView;
import com.margelo.nitro.core.Promise;

import counters.UsageCounterHolder;

import dev.hyo.openiap.listener.OpenIapDeveloperProvidedBillingListener;
import dev.hyo.openiap.listener.OpenIapUserChoiceBillingListener;

import fresco.PipelineSetting;

import helpers.ReactDrawingView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import tracing.CompositionHolder;
import tracing.ObjectLocation;
import tracing.SlotLocation;
import tracing.SlotPaths;

public final class DispatchTask implements kotlin.jvm.functions.Function0 {
    /**
     * Values 0 to 11 each have a case, and every other value, negative ones included, falls to the
     * promise branch.
     */
    public final int kind;
    /**
     * The type depends on kind, and a mismatch fails with ClassCastException when invoke casts it.
     */
    public final Object first;
    public final Object second;

    public DispatchTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (kind) {
            case 0: {
                UsageCounterHolder counterHolder = (UsageCounterHolder) first;
                Releasable releasable = (Releasable) second;
                // Releases only when the counter reads exactly zero at the moment the task runs;
                // any other count leaves the resource alone.
                if (counterHolder.counter.get() == 0) {
                    releasable.release();
                }
                return unit;
            }
            case 1: {
                androidx.collection.MutableScatterSet set = (androidx.collection.MutableScatterSet) first;
                ValueObserver observer = (ValueObserver) second;
                Object[] elements = set.elements;
                long[] metadata = set.metadata;
                // Metadata packs one byte per slot, eight to a long, and lastIndex is the last
                // word the loop visits, so a metadata array shorter than two scans nothing.
                int lastIndex = metadata.length - 2;
                // Visits every occupied slot of the set, eight slots per metadata word.
                if (lastIndex >= 0) {
                    int group = 0;
                    while (true) {
                        long word = metadata[group];
                        // A word that fails this mask test is skipped without reading its bytes.
                        if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                            // Each word before lastIndex scans eight slots and the word at
                            // lastIndex scans seven: with lastIndex 1, group 0 gives ~(-1) = 0 and
                            // count 8, while group 1 gives ~0 = -1, whose top bit shifted down is
                            // 1, so count 7.
                            int count = 8 - (~(group - lastIndex) >>> 31);
                            for (int slot = 0; slot < count; slot++) {
                                // A byte below 128 marks an occupied slot, and shifting the word
                                // right by eight brings the next slot's byte into the low bits.
                                if ((0xffL & word) < 128L) {
                                    observer.observe(elements[(group << 3) + slot]);
                                }
                                word >>= 8;
                            }
                            // Only the word at lastIndex has a count below eight, so the scan ends
                            // there.
                            if (count != 8) {
                                return unit;
                            }
                        }
                        if (group == lastIndex) {
                            return unit;
                        }
                        group++;
                    }
                }
                return unit;
            }
            case 2: {
                BillingClientHolder module = (BillingClientHolder) first;
                UserChoiceEvent details = (UserChoiceEvent) second;
                // Listeners are called in iteration order, and an exception from one is logged
                // without stopping the remaining ones.
                Iterator iterator = module.userChoiceListeners.iterator();
                while (iterator.hasNext()) {
                    OpenIapUserChoiceBillingListener listener = (OpenIapUserChoiceBillingListener) iterator.next();
                    try {
                        listener.onUserChoiceBilling(details);
                    } catch (Exception e) {
                        AtomicBoolean ignored = BillingLog.enabled;
                        BillingLog.error("UserChoiceBilling listener error: " + e.getMessage(), "OpenIapModule", null);
                    }
                }
                return unit;
            }
            case 3: {
                BillingClientHolder module = (BillingClientHolder) first;
                DeveloperBillingEvent details = (DeveloperBillingEvent) second;
                // Uses the same isolation as the user-choice branch, so a throwing listener is
                // logged and the loop continues.
                Iterator iterator = module.developerBillingListeners.iterator();
                while (iterator.hasNext()) {
                    OpenIapDeveloperProvidedBillingListener listener = (OpenIapDeveloperProvidedBillingListener) iterator.next();
                    try {
                        listener.onDeveloperProvidedBilling(details);
                    } catch (Exception e) {
                        AtomicBoolean ignored = BillingLog.enabled;
                        BillingLog.error("DeveloperProvidedBilling listener error: " + e.getMessage(), "OpenIapModule", null);
                    }
                }
                return unit;
            }
            case 4: {
                ArrayList entries = (ArrayList) first;
                BillingClientHolder module = (BillingClientHolder) second;
                // Clearing first makes each run de-duplicate on its own, so ids from an earlier
                // run do not suppress products now.
                module.seenProductIds.clear();
                ArrayList result = new ArrayList<>();
                int size = entries.size();
                int index = 0;
                while (index < size) {
                    Object element = entries.get(index);
                    index++;
                    // Each element pairs a product with its id; for ids a, b, a the result holds
                    // the first a product and then the b product, in input order.
                    kotlin.Pair pair = (kotlin.Pair) element;
                    FetchedProduct product = (FetchedProduct) pair.getFirst();
                    String id = (String) pair.getSecond();
                    // Keeps only entries whose id was not seen before.
                    if (!module.seenProductIds.add(id)) {
                        product = null;
                    }
                    // A null product is dropped here too, though its id has already been recorded
                    // as seen.
                    if (product != null) {
                        result.add(product);
                    }
                }
                return result;
            }
            case 5: {
                ResultCallbackHolder holder = (ResultCallbackHolder) first;
                kotlin.jvm.functions.Function0 supplier = (kotlin.jvm.functions.Function0) second;
                // The supplier runs first and its result, null included, goes straight to the
                // callback; if the supplier throws, the callback is not called.
                holder.callback.invoke(supplier.invoke());
                return unit;
            }
            case 6:
                ReactDrawingView.draw((ReactDrawingView) first, (Canvas) second);
                return unit;
            case 7: {
                ReactModalHostView modal = (ReactModalHostView) first;
                ComponentDialog backCallback = (ComponentDialog) second;
                ReactModalHostView.OnRequestCloseListener listener = modal.onRequestCloseListener;
                if (listener == null) {
                    throw new IllegalStateException("onRequestClose callback must be set if back key is expected to close the modal");
                }
                // The listener must be a ModalRequestCloseListener, whose dispatcher, context and
                // modal are passed on with the dialog; any other implementation fails the cast.
                ModalRequestCloseListener handler = (ModalRequestCloseListener) listener;
                ReactModalHostManager.dispatchRequestClose(handler.dispatcher, handler.context,
                        handler.modal, backCallback);
                return unit;
            }
            case 8: {
                SlotOwner owner = ((CompositionHolder) first).owner;
                SlotTable table = owner.slotTable;
                SlotReader reader = table.openReader();
                // Matching uses reference identity with second, and a ValueWrapper matches when
                // unwrap returns that same reference; location stays null if nothing matches.
                SlotLocation location = null;
                int group = 0;
                // Finds the first group or slot holding the value, directly or wrapped.
                try {
                    int next;
                    groups: for (; group < table.groupsSize; group = next) {
                        check: {
                            // A matching node records the group with a null slot, and the
                            // unlabeled break ends the group loop; otherwise break check falls
                            // through to scanning this group's slots.
                            if (reader.isNode(group)) {
                                Object node = reader.node(group);
                                if (node != second) {
                                    ValueWrapper wrapper;
                                    if (node instanceof ValueWrapper) {
                                        wrapper = (ValueWrapper) node;
                                    } else {
                                        wrapper = null;
                                    }
                                    if ((wrapper != null ? wrapper.unwrap() : null) != second) {
                                        break check;
                                    }
                                }
                                location = new SlotLocation(group, null);
                                break;
                            }
                        }
                        int[] groupData = reader.groups;
                        // The slot count runs from this group's anchor to the next group's anchor
                        // read from groups, or to slotsSize for the last group: start 10 and a
                        // next anchor of 13 give slots 0, 1 and 2.
                        int start = SlotTableKt.slotAnchor(groupData, group);
                        next = group + 1;
                        int count = (next < reader.groupsSize ? groupData[next * 5 + 4] : reader.slotsSize) - start;
                        int slot = 0;
                        while (slot < count) {
                            Object value = reader.groupGet(group, slot);
                            if (value != second) {
                                ValueWrapper wrapper;
                                if (value instanceof ValueWrapper) {
                                    wrapper = (ValueWrapper) value;
                                } else {
                                    wrapper = null;
                                }
                                if ((wrapper != null ? wrapper.unwrap() : null) != second) {
                                    slot++;
                                    continue;
                                }
                            }
                            // Stopping at the first match means an earlier group or slot always
                            // wins over a later one.
                            location = new SlotLocation(group, slot);
                            break groups;
                        }
                    }
                } finally {
                    reader.close();
                }
                List list;
                if (location != null) {
                    int foundGroup = location.group;
                    Integer foundSlot = location.slot;
                    // A fresh reader is needed because the search reader is already closed.
                    SlotReader pathReader = table.openReader();
                    ArrayList path;
                    try {
                        path = SlotPaths.pathTo(pathReader, foundGroup, foundSlot);
                    } finally {
                        pathReader.close();
                    }
                    // The path inside this table comes first, followed by the entries returned by
                    // owner.path().
                    list = kotlin.collections.CollectionsKt.plus((java.util.Collection) path, (Iterable) owner.path());
                } else {
                    list = kotlin.collections.CollectionsKt.emptyList();
                }
                return new ObjectLocation(owner.info, list);
            }
            case 9:
                // The builder branches return whatever the static setter returns, not Unit.
                return ImagePipelineExperiments.Builder.setProducerFactoryMethod((ImagePipelineExperiments.Builder) first,
                        (ImagePipelineExperiments.ProducerFactoryMethod) second);
            case 10:
                return ImagePipelineExperiments.Builder.setSetting((ImagePipelineExperiments.Builder) first, (PipelineSetting) second);
            case 11:
                return ImagePipelineExperiments.Builder.setPlatformDecoderOptions((ImagePipelineExperiments.Builder) first,
                        (PlatformDecoderOptions) second);
            default:
                // Any kind outside 0 to 11 lands here: first is the function and second the
                // promise passed to settle, and settle's result is returned.
                return Promise.Companion.settle((kotlin.jvm.functions.Function0) first, (Promise) second);
        }
    }
}
