/*
 * Tests the non-UI DispatchTask cases. Case 0 releases a resource depending on a usage counter,
 * and case 1 passes each element of a scatter set to an observer. Case 5 sends a supplier's result
 * to a callback, and case 8 searches a slot table for an object and returns the path of group keys
 * that leads to it.
 */
package app.state;

import static org.junit.Assert.*;

import androidx.collection.MutableScatterSet;
import androidx.compose.runtime.SlotTable;
import callbacks.ResultCallbackHolder;
import counters.AtomicCounter;
import counters.UsageCounterHolder;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;
import org.junit.Test;
import tracing.CompositionHolder;
import tracing.ObjectLocation;

public class StateDispatchTaskTest {
    final int[] released = {0};
    /**
     * Counts releases in released[0], so the test can tell whether case 0 released anything.
     */
    final Releasable rel = () -> released[0]++;

    @Test public void releasesOnlyAtZero() {
        // With the counter at 1 nothing is released; with it at 0 the resource is released once.
        new DispatchTask(0, new UsageCounterHolder(new AtomicCounter(1)), rel).invoke();
        assertEquals(0, released[0]);
        new DispatchTask(0, new UsageCounterHolder(new AtomicCounter(0)), rel).invoke();
        assertEquals(1, released[0]);
        assertThrows(ClassCastException.class, () -> new DispatchTask(0, rel, rel).invoke());
    }

    @Test public void observesEachSetElement() {
        MutableScatterSet set = new MutableScatterSet();
        List seen = new ArrayList();
        new DispatchTask(1, set, (ValueObserver) seen::add).invoke();
        assertTrue(seen.isEmpty());
        for (int i = 0; i < 20; i++) set.add(i);
        new DispatchTask(1, set, (ValueObserver) seen::add).invoke();
        assertEquals(20, seen.size());
        assertTrue(seen.containsAll(List.of(0, 7, 8, 19)));
    }

    @Test public void supplierResultGoesToCallback() {
        Object[] got = {null};
        new DispatchTask(5, new ResultCallbackHolder(v -> got[0] = v), (Function0) () -> 7).invoke();
        assertEquals(7, got[0]);
    }

    @Test public void findsValueInSlotTable() {
        Object node = new Object();
        Object x = new Object();
        ValueWrapper wrapped = () -> x;
        // group 0 (key 100) holds node; group 1 (key 200, child of 0) holds slots [a, W(x)]
        SlotTable table = new SlotTable(new int[] {100, 1, -1, 0, 0, 200, 0, 0, 0, 1}, new Object[] {node, "a", wrapped});
        CompositionHolder ctx = new CompositionHolder(new SlotOwner(table, "info", List.of(9)));
        // For x the path starts with its slot index 1 in group 200, then gives the keys outward to
        // root 100, then 9. The node of group 100 yields only [100, 9].
        assertEquals(List.of(1, 200, 100, 9), ((ObjectLocation) new DispatchTask(8, ctx, x).invoke()).path);
        assertEquals(List.of(100, 9), ((ObjectLocation) new DispatchTask(8, ctx, node).invoke()).path);
        ObjectLocation none = (ObjectLocation) new DispatchTask(8, ctx, "absent").invoke();
        assertEquals("info", none.info);
        // A miss still reports the owner's info, but with an empty path.
        assertEquals(List.of(), none.path);
        // Every lookup, including the miss, closes its reader, so the open count returns to 0.
        assertEquals(0, table.openReaders);
    }
}
