/*
 * Tests small state types. It covers ComputedValue, DerivedStateProvider in its producer and
 * calculation modes, and how readOrCreate reuses sources. It also covers ContextElement lookups,
 * ModuleStateException, CallbackSlot, and the dependency recording done by BillingCallbackAction
 * for derived state.
 */
package app.state;

import static org.junit.Assert.*;

import app.collection.IntValueMap;
import app.runtime.LambdaBase;
import app.scope.NestingLevel;
import app.snapshot.TrackedStateObject;
import callbacks.Callback;
import java.io.IOException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class StateValuesTest {
    /**
     * Counts its calls and returns "c" plus the argument; extending LambdaBase is what
     * ComputedValue requires.
     */
    static final class Calc extends LambdaBase implements Function1 {
        int calls;
        Calc() { super(1); }
        @Override public Object invoke(Object m) { calls++; return "c" + m; }
    }

    @Test public void computedValueCallsItsFunction() {
        Calc f = new Calc();
        // A null argument gives "cnull".
        assertEquals("cnull", new ComputedValue(f).compute(null));
        // Two wrappers around the same function compare equal.
        assertEquals(new ComputedValue(f), new ComputedValue(f));
        // A plain lambda is not a LambdaBase, so the constructor's cast fails.
        assertThrows(ClassCastException.class, () -> new ComputedValue(o -> o));
    }

    @Test public void producerModeIsStructuralAndLazyOnce() {
        int[] made = {0};
        DerivedStateProvider p = new DerivedStateProvider(() -> ++made[0]);
        assertSame(Policies.STRUCTURAL, p.createSnapshot("a").policy);
        assertTrue(p.createSnapshot(null).explicitNull);
        // The second compute returns the cached 1 and the producer has run only once, so the value
        // is made lazily and then kept.
        p.getRecord().compute(null);
        assertEquals(1, p.getRecord().compute(null));
        assertEquals(1, made[0]);
    }

    @Test public void calculationModeComputes() {
        DerivedStateProvider p = new DerivedStateProvider(new Calc());
        assertEquals("cnull", p.getRecord().compute(null));
        // In calculation mode the snapshot has no policy, unlike STRUCTURAL in producer mode.
        assertNull(p.createSnapshot(1).policy);
    }

    @Test public void readOrCreateReusesFittingSources() {
        DerivedStateProvider p = new DerivedStateProvider(new Calc());
        ValueSource s1 = p.readOrCreate(p.createSnapshot("a"), null);
        // A fitting source is reused and updated in place, so s1 now computes "b".
        assertSame(s1, p.readOrCreate(p.createSnapshot("b"), s1));
        assertEquals("b", s1.compute(null));
        ProvidedEntry fixed = new ProvidedEntry(p, "x", false, null, false);
        ValueSource st = p.readOrCreate(fixed, null);
        assertSame(st, p.readOrCreate(fixed, st));
        // A fixed entry keeps reusing its own source, but a source from the snapshot kind is not
        // reused for it.
        assertNotSame(s1, p.readOrCreate(fixed, s1));
    }

    @Test public void contextElementFoundByKey() {
        ContextElement e = new ContextElement();
        assertSame(e, EmptyCoroutineContext.INSTANCE.plus(e).get(ContextElement.KEY));
        // Removing its own key leaves the empty context, and looking up a different key gives
        // null.
        assertSame(EmptyCoroutineContext.INSTANCE, e.minusKey(ContextElement.KEY));
        assertNull(e.get(ContextKeys.key));
    }

    @Test public void moduleStateMessage() {
        assertEquals("m", new ModuleStateException("m").getMessage());
    }

    @Test public void callbackSlotClearsAndRethrows() {
        CallbackSlot s = new CallbackSlot();
        s.callback = new Callback();
        s.clear();
        assertNull(s.callback);
        IOException io = new IOException();
        // onFailure rethrows the very exception given, and a null argument gives
        // NullPointerException.
        assertSame(io, assertThrows(IOException.class, () -> s.onFailure(io)));
        assertThrows(NullPointerException.class, () -> s.onFailure(null));
    }

    static final class Tracked implements TrackedStateObject {}

    @Test public void derivedReadsKeepMinimumLevel() {
        DerivedValueState self = new DerivedValueState() {};
        NestingLevel n = new NestingLevel();
        IntValueMap deps = new IntValueMap();
        BillingCallbackAction read = new BillingCallbackAction(self, n, deps, 2);
        Tracked o = new Tracked();
        // After reads at depths 5, 4 and 9, the single entry for o holds 2, as the assertion below
        // shows.
        for (int depth : new int[] {5, 4, 9}) {
            n.depth = depth;
            read.invoke(o);
        }
        // A value that is not a TrackedStateObject adds no dependency.
        read.invoke("untracked");
        assertEquals(1, deps.size);
        assertEquals(2, deps.values[deps.indexOf(o)]);
        // Reading the derived state from its own calculation throws with this message.
        assertEquals("A derived state calculation cannot read itself",
                assertThrows(IllegalStateException.class, () -> read.invoke(self)).getMessage());
    }
}
