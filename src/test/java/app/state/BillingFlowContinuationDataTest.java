package app.state;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import app.datastore.FinalState;
import app.datastore.StoreEngine;
import app.db.TableObserver;
import app.db.TransactionConnection;
import app.db.TransactionSource;
import app.db.TriggerSync;
import app.sync.AccessLock;
import java.io.File;
import java.io.StreamCorruptedException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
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
    static final Preferences.Key<Long> KEY = new Preferences.Key<>("n");

    static Object run(Function2<CoroutineScope, Continuation<? super Object>, Object> block) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    static long count(SQLiteDatabase db, String sql) {
        return DatabaseUtils.longForQuery(db, sql, null);
    }

    @Test
    public void triggerSyncRunsOnlyOutsideATransaction() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t1 (x)");
        TransactionConnection connection = new TransactionConnection(db);
        BillingFlowContinuation sync =
                new BillingFlowContinuation(new TableObserver[] {TableObserver.ADD}, new TriggerSync(asList("t1")), 8);
        db.beginTransaction();
        assertEquals(false, run((scope, c) -> sync.invoke(connection, c)));
        db.endTransaction();
        String triggers = "SELECT count(*) FROM sqlite_temp_master WHERE name LIKE 'room_table_modification_trigger_t1_%'";
        assertEquals(0, count(db, triggers));
        assertEquals(true, run((scope, c) -> sync.invoke(connection, c)));
        assertEquals(3, count(db, triggers));
        db.execSQL("INSERT INTO t1 VALUES (1)");
        assertEquals(1, count(db, "SELECT invalidated FROM room_table_modification_log WHERE table_id = 0"));
    }

    @Test
    public void lockedWorkRunsInTheGivenContextAndReleasesTheLock() throws Exception {
        AccessLock lock = new AccessLock();
        List<Object> seen = new ArrayList<>();
        TransactionSource work = c -> {
            seen.add(c.getContext().get(CoroutineName.Key).getName());
            seen.add(lock.isLocked());
            return Unit.INSTANCE;
        };
        CoroutineContext context = new CoroutineName("tx").plus(Dispatchers.getIO());
        run((scope, c) -> new BillingFlowContinuation(context, work, lock, 13).invoke(null, c));
        assertEquals(asList("tx", true), seen);
        assertFalse(lock.isLocked());
        TransactionSource failing = c -> {
            throw new IllegalStateException("boom");
        };
        assertThrows(IllegalStateException.class,
                () -> run((scope, c) -> new BillingFlowContinuation(context, failing, lock, 13).invoke(null, c)));
        assertFalse(lock.isLocked());
    }

    StoreEngine engine(File file) {
        return new StoreEngine(file, CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
    }

    File file(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "datastore/" + name + ".preferences_pb");
    }

    @Test
    public void updateThenReadPreferences() throws Exception {
        StoreEngine engine = engine(file("prefs"));
        assertEquals(new Preferences(), run((scope, c) -> FlowKt.first(engine.getData(), c)));
        run((scope, c) -> engine.updateData((p, c2) -> {
            MutablePreferences next = p.toMutablePreferences();
            next.set(KEY, 5L);
            return next;
        }, c));
        assertEquals(5L, (long) ((Preferences) run((scope, c) -> FlowKt.first(engine.getData(), c))).get(KEY));
        Preferences reread = (Preferences) run((scope, c) -> FlowKt.first(engine(file("prefs")).getData(), c));
        assertEquals(5L, (long) reread.get(KEY));
    }

    @Test
    public void readErrorsAndTheEndOfTheStore() throws Exception {
        File garbage = file("garbage");
        garbage.getParentFile().mkdirs();
        Files.write(garbage.toPath(), "garbage!".getBytes());
        Exception e = assertThrows(Exception.class, () -> run((scope, c) -> FlowKt.first(engine(garbage).getData(), c)));
        assertTrue(e instanceof StreamCorruptedException);
        StoreEngine ended = engine(file("ended"));
        ended.getCache().getFlow().setValue(new FinalState(new IllegalStateException("closed")));
        assertNull(run((scope, c) -> FlowKt.firstOrNull(ended.getData(), c)));
    }

    @Test
    public void updateFailsOnAClosedQueue() {
        StoreEngine engine = engine(file("closed"));
        engine.getWriter().getQueue().close(null);
        assertThrows(ClosedSendChannelException.class, () -> run((scope, c) -> engine.updateData((p, c2) -> p, c)));
    }
}
