/*
 * Robolectric tests for the UI-facing modes of TypedHolder. They cover image source resolution to
 * a Uri, a module provider, and progress and error reporting into a dev loading view. They also
 * cover a serial background executor and lifecycle event dispatch. Work the holder posts to the
 * main thread only becomes visible after idle() drains the main looper.
 */
package app.holder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import bundle.BundleLoadTask;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.devsupport.DevSupportManagerBase;

import devload.IllegalOperation;

import headers.HeaderDefaults;
import headers.Headers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import modules.ModuleSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TypedHolderUiTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Runs every task queued on the main looper; tests call it after the holder posts UI updates.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void imageSourceResolvesUrisAndResources() {
        // A full URL is kept as its Uri, missing headers become HeaderDefaults.EMPTY, and it is
        // not an Android resource.
        TypedHolder web = new TypedHolder(activity, "https://x/a.png", null);
        assertEquals(Uri.parse("https://x/a.png"), web.second);
        assertSame(HeaderDefaults.EMPTY, web.first);
        assertFalse(web.isAndroidResource());
        String base = "android.resource://" + activity.getPackageName() + "/";
        TypedHolder byId = new TypedHolder(activity, "123", new Headers() {});
        assertEquals(base + "123", byId.second.toString());
        assertTrue(byId.isAndroidResource());
        assertEquals(Uri.EMPTY, new TypedHolder(activity, null, null).second);
    }

    @Test
    public void providerLooksUpTheModuleEachTime() {
        // The counter shows that each get() calls getModule again ("Mod1", then "Mod2") instead of
        // caching, and a null name fails at construction.
        int[] calls = {0};
        ModuleSource source = new ModuleSource() {
            @Override
            public Object getModule(String name, ReactApplicationContext context) {
                return name + ++calls[0];
            }
        };
        ReactApplicationContext context = new ReactApplicationContext(activity);
        TypedHolder provider = new TypedHolder(source, "Mod", context);
        assertEquals("Mod1", provider.get());
        assertEquals("Mod2", provider.get());
        assertThrows(NullPointerException.class, () -> new TypedHolder(source, null, context));
    }

    @Test
    public void bundleProgressReachesTheLoadingView() {
        DevSupportManagerBase devSupport = new DevSupportManagerBase();
        TypedHolder holder = new TypedHolder(devSupport, null, new BundleLoadTask(), 0);
        // With no loading view yet, this update has no visible effect and must not throw.
        holder.postUiUpdate("Bundling", 5, 10, 50);
        devSupport.devLoadingView = new DevLoadingView();
        holder.postUiUpdate("Bundling", 5, 10, 50);
        idle();
        // Text is status, percentage and done/total: 5 of 10 with 50 gives "Bundling 50% (5/10)".
        assertEquals("Bundling 50% (5/10)", devSupport.devLoadingView.text);
    }

    @Test
    public void bundleLoadErrorHidesLogsReportsAndFails() {
        DevSupportManagerBase devSupport = new DevSupportManagerBase();
        devSupport.devLoadingViewVisible = true;
        BundleLoadTask task = new BundleLoadTask();
        List<Exception> failures = new ArrayList<>();
        task.callback = failures::add;
        TypedHolder holder = new TypedHolder(devSupport, null, task, 0);
        IllegalOperation error = new IllegalOperation("down");
        // The first error arrives with no loading view; the second arrives after the view has been
        // made visible, so the hide is observable.
        holder.onBundleLoadError(error);
        devSupport.devLoadingView = new DevLoadingView();
        devSupport.devLoadingView.updateProgress("x", null, null, null);
        holder.onBundleLoadError(error);
        idle();
        // Both errors reach the task callback, the visible flag and view are cleared, and the
        // error is kept as lastError.
        assertEquals(Arrays.asList(error, error), failures);
        assertFalse(devSupport.devLoadingViewVisible);
        assertFalse(devSupport.devLoadingView.visible);
        assertSame(error, devSupport.lastError);
    }

    @Test
    public void backgroundWorkRunsInOrderPastFailures() throws Exception {
        // The pool has two threads, yet the tasks are expected to run one at a time in submission
        // order. A throwing task must not stop the ones after it, and the latch task runs last.
        TypedHolder holder = new TypedHolder(Executors.newFixedThreadPool(2));
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(1);
        holder.execute(() -> order.add(1));
        holder.execute(() -> { throw new IllegalStateException("task failed"); });
        holder.execute(() -> order.add(2));
        holder.execute(() -> order.add(3));
        holder.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(1, 2, 3), order);
    }

    @Test
    public void lifecycleEventsDispatchInOrderOnce() {
        TypedHolder holder = new TypedHolder(new LifecycleOwner() {});
        LifecycleRegistry registry = (LifecycleRegistry) holder.first;
        // Dispatch lags one step: ON_CREATE is held until ON_START arrives, and ON_START itself is
        // only delivered after the looper is drained.
        holder.observe(Event.ON_CREATE);
        assertTrue(registry.events.isEmpty());
        holder.observe(Event.ON_START);
        assertEquals(Arrays.asList(Event.ON_CREATE), registry.events);
        idle();
        assertEquals(Arrays.asList(Event.ON_CREATE, Event.ON_START), registry.events);
    }
}
