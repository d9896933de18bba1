/*
 * Tests the BillingFlowContinuation variants, each chosen by a trailing code or by constructor
 * shape and run as invoke(receiver, continuation) inside run. The variants run a target in a
 * scope, run two blocks concurrently, store a produced value in a Ref, complete a
 * CompletableDeferred, and advance the global snapshot on signals. Others raise a scrolling flag
 * while a block runs, run a mutation with the scroll receiver, wrap a drag handler, set a gesture
 * scope on a session, and pipe a buffered flow into a collector. The fields seen, holder and
 * recordFlag are shared by the scrolling, drag, session and collector tests, and JUnit recreates
 * them for each test.
 */
package app.state;

import static org.junit.Assert.*;

import app.gestures.DragBlock;
import app.gestures.GestureScope;
import app.gestures.ScrollHandler;
import app.gestures.ScrollReceiver;
import app.gestures.ScrollSession;
import app.loaders.ValueProducer;
import app.mutation.MutationMutex;
import app.mutation.MutationPriority;
import app.recompose.GlobalSnapshotSignals;
import app.scroll.ScrollStateHolder;
import app.snapshot.SnapshotState;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;

public class StateFlowContinuationTest {
    /**
     * Adapts a BiFunction to runBlocking's lambda shape by casting the raw scope and continuation.
     */
    static Object run(BiFunction<CoroutineScope, Continuation, Object> body) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> body.apply((CoroutineScope) s, (Continuation) c));
    }

    final List<Object> seen = new ArrayList<>();
    final ScrollReceiver receiver = new ScrollReceiver() {};
    final ScrollStateHolder holder = new ScrollStateHolder(new MutableValueState(false, Policies.STRUCTURAL), new MutationMutex(), receiver);
    /**
     * Records the receiver and holder's scrolling flag at the moment the block runs, so a recorded
     * true shows the flag is raised during the block.
     */
    final Function2 recordFlag = (r, c) -> seen.add(List.of(r, holder.scrollingState.getValue()));

    @Test public void runsTargetInScope() throws Exception {
        RunTarget t = new RunTarget() {};
        ScopeRunner runner = (s, target, c) -> List.of(s, target);
        // The runner returns [scope, target], so element 1 shows the target was passed through.
        assertEquals(t, ((List) run((s, c) -> new BillingFlowContinuation(runner, t, 0).invoke(s, c))).get(1));
        // A String receiver is not a CoroutineScope, so the variant's cast fails.
        assertThrows(ClassCastException.class, () -> run((s, c) -> new BillingFlowContinuation(runner, t, 0).invoke("x", c)));
    }

    @Test public void runsTwoBlocksConcurrently() throws Exception {
        Function1 one = c -> 1, two = c -> 2, bad = c -> { throw new IllegalStateException("b"); };
        // Results come back in argument order, [1, 2], and a failure in either block propagates
        // out of run.
        assertEquals(List.of(1, 2), run((s, c) -> new BillingFlowContinuation(one, two, 6).invoke(s, c)));
        assertThrows(IllegalStateException.class, () -> run((s, c) -> new BillingFlowContinuation(one, bad, 6).invoke(s, c)));
    }

    @Test public void producedValueGoesToRef() throws Exception {
        Ref.ObjectRef ref = new Ref.ObjectRef();
        run((s, c) -> new BillingFlowContinuation(ref, (ValueProducer) k -> "v", 11).invoke(s, c));
        assertEquals("v", ref.element);
    }

    @Test public void completesDeferredWithResultOrFailure() throws Exception {
        CompletableDeferred d = CompletableDeferredKt.CompletableDeferred(null);
        // This two-argument shape completes the deferred with the block's value, 42.
        run((s, c) -> new BillingFlowContinuation(d, (x, k) -> 42).invoke(s, c));
        assertEquals(42, d.getCompleted());
        CompletableDeferred f = CompletableDeferredKt.CompletableDeferred(null);
        IllegalStateException e = new IllegalStateException();
        // A failing block completes the deferred exceptionally with the same exception, while
        // invoke itself returns Unit instead of throwing.
        assertEquals(Unit.INSTANCE, run((s, c) -> new BillingFlowContinuation(f, (x, k) -> { throw e; }).invoke(s, c)));
        assertSame(e, f.getCompletionExceptionOrNull());
    }

    @Test public void signalAdvancesSnapshotOnlyWithChanges() throws Exception {
        List<Object> applied = new ArrayList<>();
        Function2 observer = (set, snap) -> applied.add(Set.copyOf((Set) set));
        // Advancing once with no observers flushes changes left by earlier code, so the observer
        // sees only "x".
        SnapshotState.applyObservers = List.of();
        SnapshotState.advanceGlobalSnapshot();
        SnapshotState.applyObservers = List.of(observer);
        GlobalSnapshotSignals.sent.set(true);
        SnapshotState.recordModified("x");
        // Two Unit signals are produced into a channel. The single recorded set shows "x" was
        // applied once, and the second signal, with nothing modified, added no entry.
        run((s, c) -> new BillingFlowContinuation(FlowKt.produceIn(FlowKt.flowOf(Unit.INSTANCE, Unit.INSTANCE), s), 16).invoke(s, c));
        // applyObservers is static, so it is emptied here to keep this observer out of other
        // tests.
        SnapshotState.applyObservers = List.of();
        assertFalse(GlobalSnapshotSignals.sent.get());
        assertEquals(List.of(Set.of("x")), applied);
    }

    @Test public void scrollingFlagWhileBlockRuns() throws Exception {
        run((s, c) -> new BillingFlowContinuation(holder, recordFlag, 17).invoke(receiver, c));
        assertEquals(List.of(List.of(receiver, true)), seen);
        // The flag is back to false after the block returns, and the check after the failing block
        // shows it is also reset on failure.
        assertEquals(false, holder.scrollingState.getValue());
        Function2 bad = (r, c) -> { throw new IllegalStateException(); };
        assertThrows(IllegalStateException.class, () -> run((s, c) -> new BillingFlowContinuation(holder, bad, 17).invoke(receiver, c)));
        assertEquals(false, holder.scrollingState.getValue());
    }

    @Test public void mutationRunsWithScrollReceiver() throws Exception {
        // The block is invoked with the coroutine scope, yet it records holder's receiver, showing
        // the mutation runs with that receiver.
        run((s, c) -> new BillingFlowContinuation(holder, MutationPriority.Default, recordFlag, 18).invoke(s, c));
        assertEquals(List.of(List.of(receiver, true)), seen);
    }

    @Test public void dragGetsAdapter() throws Exception {
        ScrollHandler handler = new ScrollHandler() {};
        ScrollSession session = new ScrollSession(handler);
        DragBlock drag = seen::add;
        run((s, c) -> new BillingFlowContinuation(drag, session, 19).invoke(handler, c));
        // The drag block receives a ScrollByAdapter wrapping the handler passed as receiver.
        assertSame(handler, ((app.adapters.ScrollByAdapter) seen.get(0)).handler);
        assertThrows(ClassCastException.class, () -> run((s, c) -> new BillingFlowContinuation(drag, session, 19).invoke("x", c)));
    }

    @Test public void sessionGetsGestureScope() throws Exception {
        ScrollSession session = new ScrollSession(new ScrollHandler() {});
        GestureScope gs = new GestureScope() {};
        // The gesture scope passed as receiver is stored on the session, and the block is called
        // with the session's handler.
        run((s, c) -> new BillingFlowContinuation(session, (Function2) (h, k) -> seen.add(h)).invoke(gs, c));
        assertSame(gs, session.gestureScope);
        assertEquals(List.of(session.handler), seen);
    }

    @Test public void channelFlowGoesToCollector() throws Exception {
        FlowCollector collector = (v, c) -> seen.add(v);
        // A capacity of -2 is kotlinx's BUFFERED constant; both values still reach the collector
        // in order.
        Object flow = FlowKt.buffer(FlowKt.flowOf(1, 2), -2, BufferOverflow.SUSPEND);
        run((s, c) -> new BillingFlowContinuation(collector, flow, 21).invoke(s, c));
        assertEquals(List.of(1, 2), seen);
    }
}
