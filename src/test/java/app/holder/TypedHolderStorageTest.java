package app.holder;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.PersistableBundle;
import androidx.work.impl.WorkDatabase_Impl;
import app.state.ObjectMap;
import encoders.EncodingException;
import encoders.ObjectEncoder;
import eventpriority.Priority;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.zip.Adler32;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import scheduling.ConfigValue;
import scheduling.Flag;
import scheduling.SchedulerConfig;
import storage.EventDatabase;
import transport.UploadContext;

@RunWith(RobolectricTestRunner.class)
public class TypedHolderStorageTest {
    static final long NOW = 1_000_000L;
    Context ctx;
    JobScheduler jobs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        jobs = ctx.getSystemService(JobScheduler.class);
    }

    JobInfo onlyJob() {
        assertEquals(1, jobs.getAllPendingJobs().size());
        return jobs.getAllPendingJobs().get(0);
    }

    @Test
    public void scheduleUploadKeepsOneJobPerContextWithTheLatestAttempt() {
        EventDatabase db = new EventDatabase(ctx, null);
        Map<Priority, ConfigValue> configs = new HashMap<>();
        for (Priority p : Priority.values()) configs.put(p, new ConfigValue(1000, EnumSet.noneOf(Flag.class)));
        configs.put(Priority.VERY_LOW, new ConfigValue(1000, EnumSet.of(Flag.DEVICE_IDLE, Flag.NETWORK_UNMETERED)));
        TypedHolder holder = new TypedHolder(ctx, db, new SchedulerConfig(configs, () -> NOW), 2);
        holder.scheduleUpload(new UploadContext("b", null, Priority.DEFAULT), 1, false);
        Adler32 id = new Adler32();
        id.update(ctx.getPackageName().getBytes(StandardCharsets.UTF_8));
        id.update("b".getBytes(StandardCharsets.UTF_8));
        id.update(new byte[4]);
        JobInfo job = onlyJob();
        PersistableBundle extras = job.getExtras();
        assertEquals((int) id.getValue(), job.getId());
        assertEquals(1000, job.getMinLatencyMillis());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());
        assertEquals(asList(1, "b", 0), asList(extras.getInt("attemptNumber"), extras.getString("backendName"), extras.getInt("priority")));
        // The backend asks for a later call: a repeat is skipped, a later attempt or force replaces the job.
        db.getDb().execSQL("INSERT INTO transport_contexts (backend_name, priority, next_request_ms) VALUES (?,?,?)",
                new Object[] {"b", 0, NOW + 50_000});
        holder.scheduleUpload(new UploadContext("b", null, Priority.DEFAULT), 1, false);
        assertEquals(1000, onlyJob().getMinLatencyMillis());
        holder.scheduleUpload(new UploadContext("b", null, Priority.DEFAULT), 2, false);
        assertEquals(50_000, onlyJob().getMinLatencyMillis());
        holder.scheduleUpload(new UploadContext("b", null, Priority.DEFAULT), 1, true);
        assertEquals(1, onlyJob().getExtras().getInt("attemptNumber"));
        jobs.cancelAll();
        holder.scheduleUpload(new UploadContext("b", new byte[] {1}, Priority.VERY_LOW), 1, false);
        assertTrue(onlyJob().isRequireDeviceIdle());
        assertEquals(JobInfo.NETWORK_TYPE_UNMETERED, onlyJob().getNetworkType());
        assertEquals("AQ==\n", onlyJob().getExtras().getString("extras"));
    }

    @Test
    public void buildNamesEveryMissingProperty() {
        TypedHolder builder = new TypedHolder(null, null, null, 3);
        try {
            builder.build();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Missing required properties: backendName priority", e.getMessage());
        }
        assertEquals("Null backendName", assertThrows(NullPointerException.class, () -> builder.setBackendName(null)).getMessage());
        builder.setBackendName("b");
        builder.second = new byte[] {1};
        builder.third = Priority.HIGHEST;
        UploadContext context = builder.build();
        assertEquals(asList("b", 1, Priority.HIGHEST), asList(context.backendName, (int) context.extras[0], context.priority));
    }

    @Test
    public void unregisterListenerRemovesOnlyThatCallback() {
        Function0<Unit> a = () -> Unit.INSTANCE, b = () -> Unit.INSTANCE;
        ObjectMap listeners = new ObjectMap();
        listeners.put("k", new ArrayList<>(asList(a, b)));
        new TypedHolder(listeners, "k", a, 6).unregisterListener();
        assertEquals(asList(b), listeners.get("k"));
        new TypedHolder(listeners, "missing", a, 6).unregisterListener();
        assertEquals(1, listeners.size());
    }

    @Test
    public void encodeToUsesTheEncoderForTheExactClass() throws Exception {
        HashMap<Class<?>, ObjectEncoder> encoders = new HashMap<>();
        encoders.put(String.class, (value, context) -> context.output.write(((String) value).getBytes(StandardCharsets.UTF_8)));
        TypedHolder holder = new TypedHolder(encoders, new HashMap<>(), null, 12);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        holder.encodeTo("hi", out);
        assertEquals("hi", out.toString("UTF-8"));
        EncodingException e = assertThrows(EncodingException.class, () -> holder.encodeTo(1, out));
        assertEquals("No encoder for class java.lang.Integer", e.getMessage());
    }

    @Test
    public void toStringListsTheChainedValues() {
        TypedHolder holder = new TypedHolder("name", 7);
        assertEquals("name{}", holder.toString());
        ValueHolder a = new ValueHolder(11, false), none = new ValueHolder(11, false), array = new ValueHolder(11, false);
        a.value = "a";
        array.value = new int[] {1, 2};
        ((ValueHolder) holder.third).next = a;
        a.next = none;
        none.next = array;
        assertEquals("name{a, null, [1, 2]}", holder.toString());
        TypedHolder entries = new TypedHolder("e", 13);
        ValueEntry entry = new ValueEntry(19, false);
        entry.value = new String[] {"x"};
        ((ValueEntry) entries.third).next = entry;
        assertEquals("e{[x]}", entries.toString());
    }

    <T> T offMain(Callable<T> task) throws Exception {
        try {
            return Executors.newSingleThreadExecutor().submit(task).get();
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    @Test
    public void tagsAreStoredOncePerWorkSpecOffTheMainThread() throws Exception {
        WorkDatabase_Impl db = new WorkDatabase_Impl(ctx, null);
        TypedHolder holder = new TypedHolder(db);
        assertThrows(IllegalStateException.class, () -> holder.getTags("w1"));
        List<?> tags = offMain(() -> {
            holder.insertTags("w1", new LinkedHashSet<>(asList("a", "b")));
            holder.insertTags("w1", Collections.singleton("a"));
            return holder.getTags("w1");
        });
        assertEquals(new HashSet<>(asList("a", "b")), new HashSet<>(tags));
        assertEquals(2, DatabaseUtils.queryNumEntries(db.getWritableDatabase(), "WorkTag"));
        assertEquals(Collections.emptyList(), offMain(() -> holder.getTags(null)));
        NullPointerException e = assertThrows(NullPointerException.class, () -> offMain(() -> {
            holder.insertTags(null, Collections.singleton("a"));
            return null;
        }));
        assertEquals("Parameter specified as non-null is null: method app.holder.TypedHolder.insertTags, parameter id",
                e.getMessage());
    }
}
