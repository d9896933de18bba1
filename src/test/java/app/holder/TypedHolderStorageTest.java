/*
 * Robolectric tests for the storage and scheduling modes of TypedHolder. Upload scheduling goes
 * through JobScheduler, with the job id derived by Adler32 and jobs replaced per context. Other
 * tests cover a builder for UploadContext, listener removal from an ObjectMap, encoder lookup by
 * class, toString over a linked chain of value nodes, and WorkTag inserts and queries that must
 * run off the main thread. onlyJob asserts that exactly one job is pending, and offMain runs a
 * task on a worker thread while surfacing that task's own exception.
 */
package app.holder;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.database.DatabaseUtils;
import androidx.work.impl.WorkDatabase_Impl;
import app.state.ObjectMap;
import encoders.EncodingException;
import encoders.ObjectEncoder;
import eventpriority.Priority;
import java.io.ByteArrayOutputStream;
import java.util.*;
import java.util.concurrent.*;
import java.util.zip.Adler32;
import kotlin.jvm.functions.Function0;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import scheduling.*;
import storage.EventDatabase;
import transport.UploadContext;

@RunWith(RobolectricTestRunner.class)
public class TypedHolderStorageTest {
    /**
     * Application context used for the JobScheduler service, the package name in the job id and
     * both databases.
     */
    final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Asserting a single pending job also checks that rescheduling replaced the job rather than
     * adding another.
     */
    JobInfo onlyJob() {
        List<JobInfo> jobs = ctx.getSystemService(JobScheduler.class).getAllPendingJobs();
        assertEquals(1, jobs.size());
        return jobs.get(0);
    }

    @Test
    public void scheduleUploadKeepsOneJobPerContextWithTheLatestAttempt() {
        EventDatabase db = new EventDatabase(ctx, null);
        Map<Priority, ConfigValue> configs = new HashMap<>();
        // Every priority gets a 1000 ms delay and requires device idle; the clock below is fixed
        // at 1_000_000 ms.
        for (Priority p : Priority.values()) configs.put(p, new ConfigValue(1000, EnumSet.of(Flag.DEVICE_IDLE)));
        TypedHolder holder = new TypedHolder(ctx, db, new SchedulerConfig(configs, () -> 1_000_000L), 2);
        UploadContext context = new UploadContext("b", null, Priority.DEFAULT);
        holder.scheduleUpload(context, 1, false);
        // Expected id: Adler32 over package name plus backend name, then four zero bytes,
        // truncated to int to match JobInfo's id.
        Adler32 id = new Adler32();
        id.update((ctx.getPackageName() + "b").getBytes());
        id.update(new byte[4]);
        JobInfo job = onlyJob();
        assertEquals((int) id.getValue(), job.getId());
        // With no stored next request time, the configured 1000 ms delay is used as the minimum
        // latency.
        assertEquals(1000, job.getMinLatencyMillis());
        assertTrue(job.isRequireDeviceIdle());
        assertEquals(asList(1, "b", 0), asList(job.getExtras().getInt("attemptNumber"),
                job.getExtras().getString("backendName"), job.getExtras().getInt("priority")));
        // Backend's next call is later: a repeat is skipped; a later attempt or force replaces the job.
        db.getDb().execSQL("INSERT INTO transport_contexts (backend_name, priority, next_request_ms) VALUES (?,?,?)",
                new Object[] {"b", 0, 1_050_000L});
        holder.scheduleUpload(context, 1, false);
        assertEquals(1000, onlyJob().getMinLatencyMillis());
        holder.scheduleUpload(context, 2, false);
        // Attempt 2 replaces the job, and its latency is 1_050_000 - 1_000_000 = 50_000 from the
        // stored row.
        assertEquals(50_000, onlyJob().getMinLatencyMillis());
        holder.scheduleUpload(context, 1, true);
        // Forcing replaces the job even though attempt 1 was already scheduled.
        assertEquals(1, onlyJob().getExtras().getInt("attemptNumber"));
    }

    @Test
    public void buildNamesEveryMissingProperty() {
        // With nothing set, build names both missing required fields in order; extras is optional
        // and stays null.
        TypedHolder builder = new TypedHolder(null, null, null, 3);
        assertEquals("Missing required properties: backendName priority",
                assertThrows(IllegalStateException.class, builder::build).getMessage());
        assertEquals("Null backendName", assertThrows(NullPointerException.class, () -> builder.setBackendName(null)).getMessage());
        builder.setBackendName("b");
        // Priority is set straight on the field rather than through a setter.
        builder.third = Priority.HIGHEST;
        UploadContext context = builder.build();
        assertEquals(asList("b", null, Priority.HIGHEST), asList(context.backendName, context.extras, context.priority));
    }

    @Test
    public void unregisterListenerRemovesOnlyThatCallback() {
        Function0<?> a = () -> null, b = () -> null;
        ObjectMap listeners = new ObjectMap();
        listeners.put("k", new ArrayList<>(asList(a, b)));
        // Removing a from "k" leaves [b], and an absent key changes nothing.
        new TypedHolder(listeners, "k", a, 6).unregisterListener();
        new TypedHolder(listeners, "missing", a, 6).unregisterListener();
        assertEquals(Collections.singletonMap("k", asList(b)), listeners);
        new TypedHolder(listeners, "k", b, 6).unregisterListener();
        // Removing the key's last callback drops the key itself, not just the callback.
        assertTrue(listeners.isEmpty());
    }

    @Test
    public void encodeToUsesTheEncoderForTheExactClass() throws Exception {
        HashMap<Class<?>, ObjectEncoder> encoders = new HashMap<>();
        encoders.put(String.class, (value, context) -> context.output.write(((String) value).getBytes()));
        // Only String has an encoder, so Integer finds none and fails with a message naming its
        // class.
        TypedHolder holder = new TypedHolder(encoders, new HashMap<>(), null, 12);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        holder.encodeTo("hi", out);
        assertEquals("hi", out.toString());
        assertEquals("No encoder for class java.lang.Integer",
                assertThrows(EncodingException.class, () -> holder.encodeTo(1, out)).getMessage());
    }

    @Test
    public void toStringListsTheChainedValues() {
        // Holders built with 7 and 13 hold the head of a ValueHolder or ValueEntry chain in third;
        // printing starts at the head's next node.
        TypedHolder holder = new TypedHolder("name", 7), entries = new TypedHolder("e", 13);
        assertEquals("name{}", holder.toString());
        ValueHolder a = new ValueHolder(0, false), none = new ValueHolder(0, false), array = new ValueHolder(0, false);
        a.value = "a";
        array.value = new int[] {1, 2};
        ((ValueHolder) holder.third).next = a;
        a.next = none;
        none.next = array;
        // Nodes print in chain order, with a null value as "null" and an int array by its
        // contents.
        assertEquals("name{a, null, [1, 2]}", holder.toString());
        ValueEntry entry = new ValueEntry(19, false);
        entry.value = new String[] {"x"};
        ((ValueEntry) entries.third).next = entry;
        assertEquals("e{[x]}", entries.toString());
    }

    <T> T offMain(Callable<T> task) throws Throwable {
        try {
            return Executors.newSingleThreadExecutor().submit(task).get();
        } catch (ExecutionException e) {
            throw e.getCause();
        }
    }

    @Test
    public void tagsAreStoredOncePerWorkSpecOffTheMainThread() throws Throwable {
        WorkDatabase_Impl db = new WorkDatabase_Impl(ctx, null);
        TypedHolder holder = new TypedHolder(db);
        // Querying on the main thread is rejected, which is why the rest of the test runs through
        // offMain.
        assertThrows(IllegalStateException.class, () -> holder.getTags("w1"));
        List<?> tags = offMain(() -> {
            holder.insertTags("w1", new HashSet<>(asList("a", "b")));
            holder.insertTags("w1", Collections.singleton("a"));
            return holder.getTags("w1");
        });
        assertEquals(new HashSet<>(asList("a", "b")), new HashSet<>(tags));
        // Two rows after inserting "a" twice shows a duplicate tag for the same work spec is
        // stored once.
        assertEquals(2, DatabaseUtils.queryNumEntries(db.getWritableDatabase(), "WorkTag"));
        assertEquals(Collections.emptyList(), offMain(() -> holder.getTags(null)));
        // A null id is rejected with the Kotlin-style non-null parameter message naming insertTags
        // and id.
        assertEquals("Parameter specified as non-null is null: method app.holder.TypedHolder.insertTags, parameter id",
                assertThrows(NullPointerException.class, () -> offMain(() -> {
                    holder.insertTags(null, Collections.emptySet());
                    return null;
                })).getMessage());
    }
}
