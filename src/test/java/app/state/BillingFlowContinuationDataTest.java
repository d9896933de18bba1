/*
 * Tests BillingFlowContinuation and StoreEngine under Robolectric against a real in-memory SQLite
 * database and files in the app's files directory. The first test checks a sync task that installs
 * table-modification triggers only when no transaction is open. The second checks a task that
 * holds an AccessLock while it runs work in a given coroutine context. The rest check a
 * file-backed preferences store's read and update paths. Each test drives the suspend code through
 * run, which blocks the test thread until the block finishes.
 */
package app.state;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import androidx.datastore.preferences.core.*;
import app.datastore.*;
import app.db.*;
import app.sync.AccessLock;
import java.io.*;
import java.util.*;
import kotlin.Unit;
import kotlin.coroutines.*;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.*;
import kotlinx.coroutines.channels.ClosedSendChannelException;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingFlowContinuationDataTest {
    /**
     * Wraps runBlocking with an empty context so a suspend lambda taking (scope, continuation) can
     * be called from a plain JUnit method. It returns the block's result or rethrows whatever the
     * block threw.
     */
    static Object run(Function2<CoroutineScope, Continuation<? super Object>, Object> block) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    @Test
    public void triggerSyncRunsOnlyOutsideATransaction() throws Exception {
        // A null path gives an in-memory database that lives only as long as this object.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t1 (x)");
        TransactionConnection connection = new TransactionConnection(db);
        BillingFlowContinuation sync =
                new BillingFlowContinuation(new TableObserver[] {TableObserver.ADD}, new TriggerSync(asList("t1")), 8);
        String triggers = "SELECT count(*) FROM sqlite_temp_master WHERE name LIKE ?";
        String[] t1 = {"room_table_modification_trigger_t1_%"};
        db.beginTransaction();
        // While the transaction is open, invoke reports false, and the count after endTransaction
        // is still 0, so nothing was installed.
        assertEquals(false, run((scope, c) -> sync.invoke(connection, c)));
        db.endTransaction();
        assertEquals(0, DatabaseUtils.longForQuery(db, triggers, t1));
        assertEquals(true, run((scope, c) -> sync.invoke(connection, c)));
        // Outside a transaction the same call returns true and leaves three triggers whose names
        // match the t1 pattern.
        assertEquals(3, DatabaseUtils.longForQuery(db, triggers, t1));
        db.execSQL("INSERT INTO t1 VALUES (?)", new Object[] {1});
        // The insert fires a trigger that sets invalidated to 1 in the modification log, which
        // proves the triggers are live.
        assertEquals(1, DatabaseUtils.longForQuery(db, "SELECT invalidated FROM room_table_modification_log", null));
    }

    @Test
    public void lockedWorkRunsInTheGivenContextAndReleasesTheLock() throws Exception {
        AccessLock lock = new AccessLock();
        List<Object> seen = new ArrayList<>();
        // The work reads the coroutine name from its own continuation and checks the lock from
        // inside, then throws so the test can see that the lock is released on failure too.
        TransactionSource work = c -> {
            seen.add(c.getContext().get(CoroutineName.Key).getName());
            seen.add(lock.isLocked());
            throw new IllegalStateException();
        };
        CoroutineContext context = new CoroutineName("tx").plus(Dispatchers.getIO());
        assertThrows(IllegalStateException.class,
                () -> run((scope, c) -> new BillingFlowContinuation(context, work, lock, 13).invoke(null, c)));
        assertEquals(asList("tx", true), seen);
        assertFalse(lock.isLocked());
    }

    /**
     * Builds a store at filesDir/datastore/name. A SupervisorJob keeps one failing child from
     * cancelling the scope. The same name maps to the same file, which the re-read in
     * updatePreferences relies on.
     */
    StoreEngine engine(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "datastore/" + name);
        return new StoreEngine(file, CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
    }

    /**
     * Gives the first emitted value, or null when the flow completes without emitting.
     */
    Object first(StoreEngine engine) throws Exception {
        return run((scope, c) -> FlowKt.firstOrNull(engine.getData(), c));
    }

    @Test
    public void readPreferences() throws Exception {
        // A file that was never written reads as empty Preferences rather than failing.
        assertEquals(new Preferences(), first(engine("empty")));
        File garbage = new File(RuntimeEnvironment.getApplication().getFilesDir(), "garbage");
        new FileOutputStream(garbage).write("garbage!".getBytes());
        // A file holding arbitrary bytes fails the read with StreamCorruptedException, which
        // reaches the test through run.
        assertThrows(StreamCorruptedException.class, () -> first(new StoreEngine(garbage, GlobalScope.INSTANCE)));
        StoreEngine ended = engine("ended");
        // Putting the cache into a FinalState makes the data flow end without a value, so first
        // returns null instead of rethrowing the stored exception.
        ended.getCache().getFlow().setValue(new FinalState(new IllegalStateException()));
        assertNull(first(ended));
    }

    @Test
    public void updatePreferences() throws Exception {
        Preferences.Key<Long> key = new Preferences.Key<>("n");
        StoreEngine engine = engine("prefs");
        run((scope, c) -> engine.updateData((p, c2) -> {
            MutablePreferences next = p.toMutablePreferences();
            next.set(key, 5L);
            return next;
        }, c));
        assertEquals((Long) 5L, ((Preferences) first(engine)).get(key));
        // A fresh engine on the same file also sees 5, so the update was written to disk and not
        // only cached.
        assertEquals((Long) 5L, ((Preferences) first(engine("prefs"))).get(key));
        // Updates go through the writer's queue, so once it is closed a later update fails with
        // ClosedSendChannelException.
        engine.getWriter().getQueue().close(null);
        assertThrows(ClosedSendChannelException.class, () -> run((scope, c) -> engine.updateData((p, c2) -> p, c)));
    }
}
