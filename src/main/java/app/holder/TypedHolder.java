/*
 * Bundles many unrelated helpers into one final class that keeps three untyped slots (first,
 * second, third) and an int kind. Each constructor sets kind and fills the slots. Each method
 * casts the slots back to the types its constructor stored, so a method only works on a holder
 * built for it. The roles include a tree applier that walks nodes with a parent stack, an image
 * source that retries header parsers over a rewindable file descriptor, and a scheduler that
 * derives job ids from checksums. Others track codecs for a loudness controller, listen for
 * billing connection events, and read and write work tags.
 */
package app.holder;

import app.billing2.BillingClientHolder;
import app.billing2.BillingLog;
import app.billing2.BillingReplacedError;
import app.billing2.ConnectionAttempt;
import app.priority.PriorityMapping;
import app.state.IdSet;
import app.state.ObjectMap;

import kotlin.collections.CollectionsKt;
import applier.NodeApplier;

import audiosink.AudioSinkListener;
import audiosink.RoutingCallback;

import autofill.AutofillController;

import autofillplatform.PlatformAutofill;

import bundle.BundleLoadTask;

import cache.CacheControl;

import callbacks.ReuseCallback;

import kotlin.jvm.internal.Intrinsics;

import counters.Counter;

import devload.IllegalOperation;

import devui.ProgressUpdate;

import encoders.BaseEncoder;
import encoders.EncodingException;
import encoders.ObjectEncoder;

import encoding.EncoderContext;

import eventpriority.Priority;

import executors.SafeExecutor;

import extractor.OutputSink;
import extractor.SampleOutput;

import kotlin.jvm.functions.Function0;

import java.util.Objects;

import headers.HeaderDefaults;
import headers.Headers;

import imaging.BufferedImageStream;
import imaging.ImageSource;

import layout.SubcompositionState;

import loudness.LoudnessCallbacks;
import loudness.LoudnessUpdateListener;

import media.MimeTypeUtil;
import media.TrackFormat;
import media.TrackFormatBuilder;

import mediautil.ByteReader;
import mediautil.Checks;
import mediautil.TimestampTracker;

import modifier.ModifierNode;

import modules.ModuleSource;
import modules.EmptyListSupplier;

import node.ModifierChain;
import node.NodeOwner;
import node.TreeNode;

import platform.ComposeHostView;

import pool.BufferPool;

import preconditions.Preconditions;

import resources.ResourceUris;

import room.RoomDb;
import room.RoomQuery;

import scheduling.Flag;
import scheduling.SchedulerConfig;

import semantics.SemanticsConfig;
import semantics.SemanticsIds;
import semantics.SemanticsKeys;

import spatial.RectRegistry;

import storage.EventDatabase;
import storage.EventStore;

import support.EntityInserter;
import support.Logging;
import support.SqlStatement;

import tasks.HolderTask;

import kotlin.text.StringsKt;

import tracks.TrackIds;

import transport.UploadContext;

import ts.SectionReader;

import twilight.TwilightState;

import viewinterop.InteropViewHolder;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.media.AudioTrack;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ServiceLifecycleDispatcher.DispatchRunnable;
import androidx.work.impl.WorkDatabase_Impl;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.devsupport.BundleLoadingFailureReport;
import com.facebook.react.devsupport.DevSupportManagerBase;
import com.facebook.react.devsupport.HideLoadingViewTask;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import dev.hyo.openiap.listener.OpenIapConnectionStateListener;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.zip.Adler32;

import javax.inject.Provider;

/**
 * Each public constructor except the general one fixes kind to a literal and fills the slots. The
 * general constructor and the (String, int) and (int) constructors take kind from the caller.
 */
public final class TypedHolder implements Provider, BillingClientStateListener, ReuseCallback, SectionReader, NodeApplier, ImageSource {

    public static TypedHolder instance;
    /**
     * toString switches on this value: kinds 7 and 13 print a name{...} list and all others use
     * the default Object text.
     */
    public final int kind;
    /**
     * The three slots are mutable and untyped: their meaning depends on the constructor used, and
     * several methods replace them as state changes.
     */
    public Object first;
    public Object second;
    public Object third;

    /**
     * Stores the arguments as given without checks, so the caller must pass objects matching the
     * types that the chosen kind's methods will cast to.
     */
    public TypedHolder(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * first is the set of tracked codecs and third the controller, which stays null until
     * resetController runs. The codec is only passed to the controller if it was actually in the
     * set.
     */
    public void removeCodec(MediaCodec codec) {
        if (((HashSet) this.first).remove(codec)) {
            LoudnessCodecController loudnessCodecController = (LoudnessCodecController) this.third;
            if (loudnessCodecController != null) {
                loudnessCodecController.removeMediaCodec(codec);
            }
        }
    }

    /**
     * Reads first as the Context, second as the event store backed by a database, and third as the
     * scheduler config. Unless force is set, it skips scheduling when a pending job with the same
     * id already records an attempt number at or above totalAttempts. Otherwise it builds a job
     * whose delay and constraints come from the config for the request's priority.
     */
    public void scheduleUpload(UploadContext request, int totalAttempts, boolean force) {
        SchedulerConfig schedulerConfig = (SchedulerConfig) this.third;
        Context context = (Context) this.first;
        boolean alreadyScheduled = false;
        ComponentName componentName = new ComponentName(context, JobInfoSchedulerService.class);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The job id is a checksum of the package, backend, priority and extras.
        Adler32 adler32 = new Adler32();
        adler32.update(context.getPackageName().getBytes(Charset.forName("UTF-8")));
        String backendName = request.backendName;
        adler32.update(backendName.getBytes(Charset.forName("UTF-8")));
        // The priority value is added as 4 big-endian bytes, so priorities with the same bytes
        // always hash alike.
        adler32.update(ByteBuffer.allocate(4).putInt(PriorityMapping.toValue(request.priority)).array());
        byte[] extras = request.extras;
        if (extras != null) {
            adler32.update(extras);
        }
        // The Adler32 value fits in 32 unsigned bits, and the int cast maps values above
        // Integer.MAX_VALUE to negatives; 0xFFFFFFFF becomes -1. Equal inputs always give the same
        // id.
        int jobId = (int) adler32.getValue();
        if (!force) {
            // Stops at the first pending job with this id. A job with a lower attempt number
            // leaves alreadyScheduled false, so the job is scheduled again under the same id.
            Iterator<JobInfo> it = jobScheduler.getAllPendingJobs().iterator();
            while (true) {
                if (it.hasNext()) {
                    JobInfo next = it.next();
                    // A pending job without the key reads as 0 here, so it never blocks
                    // rescheduling when totalAttempts is above 0.
                    int attemptNumber = next.getExtras().getInt("attemptNumber");
                    if (next.getId() == jobId) {
                        if (attemptNumber >= totalAttempts) {
                            alreadyScheduled = true;
                        }
                        break;
                    }
                } else {
                    break;
                }
            }
            if (alreadyScheduled) {
                Logging.debug("JobInfoScheduler", "Upload for context %s is already scheduled. Returning...", request);
                return;
            }
        }
        EventStore eventStore = (EventStore) this.second;
        Priority priority = request.priority;
        // Looks up the stored next request time for this backend and priority, matching the
        // priority as the same numeric value used in the job id.
        Cursor cursor = ((EventDatabase) eventStore).getDb().rawQuery("SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?", new String[]{backendName, String.valueOf(PriorityMapping.toValue(priority))});
        Long nextCallTime;
        try {
            // No matching row gives 0. The cursor is closed in finally, so a failing read still
            // releases it.
            nextCallTime = cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : 0L;
        } finally {
            cursor.close();
        }
        JobInfo.Builder builder = new JobInfo.Builder(jobId, componentName);
        // The delay is derived by the config from the priority, the backend's next call time and
        // the attempt count.
        builder.setMinimumLatency(schedulerConfig.getScheduleDelay(priority, nextCallTime, totalAttempts));
        Set<Flag> flags = schedulerConfig.configs.get(priority).flags;
        // Without the unmetered flag, any network type is allowed.
        if (flags.contains(Flag.NETWORK_UNMETERED)) {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
        } else {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        }
        if (flags.contains(Flag.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true);
        }
        if (flags.contains(Flag.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true);
        }
        PersistableBundle persistableBundle = new PersistableBundle();
        // attemptNumber stored here is what the pending-job check above reads back on a later call
        // for the same id.
        persistableBundle.putInt("attemptNumber", totalAttempts);
        persistableBundle.putString("backendName", backendName);
        persistableBundle.putInt("priority", PriorityMapping.toValue(priority));
        if (extras != null) {
            // Extras are bytes, so they are stored as a Base64 string in the bundle.
            persistableBundle.putString("extras", Base64.encodeToString(extras, Base64.DEFAULT));
        }
        builder.setExtras(persistableBundle);
        // The delay is computed a second time here only to feed the log message.
        Object[] args = {request, Integer.valueOf(jobId), Long.valueOf(schedulerConfig.getScheduleDelay(priority, nextCallTime, totalAttempts)), nextCallTime, Integer.valueOf(totalAttempts)};
        String logTag = Logging.tag("JobInfoScheduler");
        // The message is formatted only when debug logging is enabled for the tag.
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, String.format("Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d", args));
        }
        jobScheduler.schedule(builder.build());
    }

    /**
     * Closes any existing controller, then creates one whose callbacks run directly on the thread
     * that delivers them. Each tracked codec is re-added to the new controller, and any codec it
     * rejects is dropped from the set, so the set then holds only codecs this controller accepted.
     */
    public void resetController(int audioSessionId) {
        LoudnessCodecController loudnessCodecController = (LoudnessCodecController) this.third;
        if (loudnessCodecController != null) {
            loudnessCodecController.close();
            // Clearing the slot before create means a failing create leaves null rather than a
            // closed controller.
            this.third = null;
        }
        LoudnessCodecController controller = LoudnessCodecController.create(audioSessionId, Runnable::run, new LoudnessUpdateListener(this));
        this.third = controller;
        Iterator it = ((HashSet) this.first).iterator();
        while (it.hasNext()) {
            if (!controller.addMediaCodec((MediaCodec) it.next())) {
                it.remove();
            }
        }
    }

    /**
     * Builder-style setter: first holds the backend name that build requires. A null name is
     * rejected at once instead of at build time.
     */
    public void setBackendName(String backendName) {
        if (backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        this.first = backendName;
    }

    /**
     * first is the buffer pool, second the parser list and third the descriptor rewinder. Each
     * parser is tried in list order on a new stream opened at the start of the file. The first
     * result other than UNKNOWN is returned, and an empty list or all-UNKNOWN results give
     * UNKNOWN.
     */
    @Override
    public ImageHeaderParser.ImageType getImageType() throws IOException {
        List parsers = (List) this.second;
        ParcelFileDescriptorRewinder rewinder = (ParcelFileDescriptorRewinder) this.third;
        BufferPool pool = (BufferPool) this.first;
        int size = parsers.size();
        for (int index = 0; index < size; index++) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(index);
            BufferedImageStream stream = null;
            ImageHeaderParser.ImageType type;
            try {
                // rewindAndGet seeks the descriptor back to offset 0, so every parser reads from
                // the start.
                FileInputStream fileInputStream = new FileInputStream(rewinder.rewindAndGet().getFileDescriptor());
                stream = new BufferedImageStream(fileInputStream, pool);
                type = parser.getType(stream);
            } catch (Throwable e) {
                // On failure the stream is released and the descriptor rewound before rethrowing,
                // so a later read still starts at offset 0.
                if (stream != null) {
                    stream.release();
                }
                rewinder.rewindAndGet();
                throw e;
            }
            // After a normal attempt the stream is released and the descriptor rewound before the
            // next parser or the return.
            stream.release();
            rewinder.rewindAndGet();
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * first maps keys to listener lists, second is this holder's key and third its listener. The
     * entry is removed, the listener taken out, and the list put back only if it still has
     * listeners; a list holding only this listener leaves the key absent.
     */
    public void unregisterListener() {
        ObjectMap listeners = (ObjectMap) this.first;
        String key = (String) this.second;
        List list = (List) listeners.remove(key);
        if (list != null) {
            list.remove((Function0) this.third);
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        listeners.put(key, list);
    }

    /**
     * Returns the applier to its starting state: the parent stack is emptied, the root becomes
     * current again, and all of the root's children are removed.
     */
    public void reset() {
        ((ArrayList) this.second).clear();
        this.third = this.first;
        ((TreeNode) this.first).removeAll();
    }

    /**
     * The tracker stored in second is what consume reads timestamps from. consume needs init to
     * have run first, since it checks that second is not null.
     */
    @Override
    public void init(TimestampTracker tracker, OutputSink output, TrackIds idGenerator) {
        this.second = tracker;
        idGenerator.generateNewId();
        idGenerator.checkInitialized();
        // The format is sent to the new track right away, so consume only has to send it again
        // when the offset changes.
        SampleOutput track = output.track(idGenerator.trackId, 5);
        this.third = track;
        track.format((TrackFormat) this.first);
    }

    /**
     * first maps classes to encoders; both maps and the fallback encoder in third are handed to
     * the context. The lookup uses the exact runtime class, so a subclass without its own entry
     * throws EncodingException.
     */
    public void encodeTo(Object value, ByteArrayOutputStream outputStream) throws IOException {
        HashMap map = (HashMap) this.first;
        EncoderContext encoderContext = new EncoderContext(outputStream, map, (HashMap) this.second, (ObjectEncoder) this.third);
        BaseEncoder encoder = (ObjectEncoder) map.get(value.getClass());
        if (encoder != null) {
            encoder.encode(value, encoderContext);
            return;
        }
        throw new EncodingException("No encoder for " + value.getClass());
    }

    /**
     * Inserts the node into the current node, third, which down and up move through the tree.
     */
    @Override
    public void insertBottomUp(int index, Object instance) {
        TreeNode node = (TreeNode) instance;
        ((TreeNode) this.third).insertAt(index, node);
    }

    /**
     * Requires the Uri in second, so it is false for a null Uri or any other scheme.
     */
    public boolean isAndroidResource() {
        Uri uri = (Uri) this.second;
        return uri != null && "android.resource".equals(uri.getScheme());
    }

    /**
     * The sample time is the last unadjusted timestamp plus the offset, or the tracker's first
     * sample timestamp if no timestamp has arrived yet; for example 1000 plus an offset of 500
     * gives 1500. Data is dropped while either value is unset. Each call writes all remaining
     * bytes as one key-frame sample.
     */
    @Override
    public void consume(ByteReader data) {
        Checks.checkStateNotNull(this.second);
        TimestampTracker tracker = (TimestampTracker) this.second;
        long sampleTimeUs;
        synchronized (tracker) {
            long lastUnadjustedUs = tracker.lastUnadjustedTimestampUs;
            sampleTimeUs = lastUnadjustedUs != TimestampTracker.TIME_UNSET ? lastUnadjustedUs + tracker.timestampOffsetUs : tracker.firstSampleTimestampUs();
        }
        TimestampTracker offsetTracker = (TimestampTracker) this.second;
        long offsetUs;
        synchronized (offsetTracker) {
            offsetUs = offsetTracker.timestampOffsetUs;
        }
        if (sampleTimeUs != TimestampTracker.TIME_UNSET && offsetUs != TimestampTracker.TIME_UNSET) {
            TrackFormat format = (TrackFormat) this.first;
            // Only a changed offset rebuilds the format and sends it to the track; first then
            // holds the new format, so the next call compares against it.
            if (offsetUs != format.subsampleOffsetUs) {
                TrackFormatBuilder formatBuilder = format.buildUpon();
                formatBuilder.subsampleOffsetUs = offsetUs;
                TrackFormat updatedFormat = new TrackFormat(formatBuilder);
                this.first = updatedFormat;
                ((SampleOutput) this.third).format(updatedFormat);
            }
            // The byte count is read before sampleData consumes the data, so the metadata size
            // matches what was written.
            int bytesLeft = data.bytesLeft();
            ((SampleOutput) this.third).sampleData(data, bytesLeft, 0);
            ((SampleOutput) this.third).sampleMetadata(sampleTimeUs, MediaCodec.BUFFER_FLAG_KEY_FRAME, bytesLeft, 0, null);
        }
    }

    /**
     * Must be paired with an earlier down. Removing the last element of an empty stack throws, so
     * an unmatched up fails rather than leaving the current node unchanged.
     */
    @Override
    public void up() {
        // Moves back up: the parent saved by down becomes the current node again.
        this.third = CollectionsKt.removeLast((ArrayList) this.second);
    }

    /**
     * The stack in second therefore grows by one entry per level of nesting below the root.
     */
    @Override
    public void down(Object node) {
        ((ArrayList) this.second).add(this.third);
        // The current node is pushed before descending, so up can return to it.
        this.third = node;
    }

    /**
     * third is the node being reused, and it must be attached. A node that was deactivated only
     * has its flag cleared. Otherwise its attached modifiers are reset, then sent through their
     * detach lifecycle, then marked detached, each in a separate pass. The node then gets a new
     * semantics id and is re-registered with its owner, and its modifiers are attached again.
     */
    @Override
    public void onReuse() {
        TreeNode node = (TreeNode) this.third;
        ModifierChain chain = node.nodes;
        if (!node.isAttached()) {
            Preconditions.throwIllegalState("onReuse is only expected on attached node");
        }
        InteropViewHolder interopHolder = node.interopHolder;
        if (interopHolder != null) {
            View view = interopHolder.view;
            // A view already inside its holder only needs its update callback; otherwise it is
            // added back first.
            if (view.getParent() != interopHolder) {
                interopHolder.addView(view);
            } else {
                interopHolder.update.invoke();
            }
        }
        SubcompositionState subcompositionState = node.subcompositionState;
        if (subcompositionState != null) {
            subcompositionState.reset(false);
        }
        node.calculatingSemantics = false;
        if (node.deactivated) {
            node.deactivated = false;
        } else {
            ModifierNode head = chain.head;
            for (ModifierNode current = head; current != null; current = current.child) {
                if (current.isAttached) {
                    current.reset();
                }
            }
            for (ModifierNode current = head; current != null; current = current.child) {
                if (current.isAttached) {
                    current.runDetachLifecycle();
                }
            }
            while (head != null) {
                if (head.isAttached) {
                    head.markAsDetached();
                }
                head = head.child;
            }
        }
        int oldSemanticsId = node.semanticsId;
        NodeOwner owner = node.owner;
        if (owner != null) {
            // The node leaves the rect registry before its id changes and is inserted again at the
            // end, after the attach steps.
            RectRegistry rectManager = ((ComposeHostView) owner).getRectManager();
            if (rectManager != null) {
                rectManager.remove(node);
            }
        }
        // A fresh id from the shared counter. The old id is kept in oldSemanticsId, so the owner's
        // map and autofill can drop it.
        node.semanticsId = SemanticsIds.counter.addAndGet(1);
        NodeOwner owner2 = node.owner;
        if (owner2 != null) {
            ComposeHostView hostView = (ComposeHostView) owner2;
            hostView.getLayoutNodes().remove(oldSemanticsId);
            hostView.getLayoutNodes().set(node.semanticsId, node);
        }
        // Marks modifiers attached from the tail up to the head, before the attach lifecycle runs
        // over the chain.
        for (ModifierNode tailNode = chain.tail; tailNode != null; tailNode = tailNode.parent) {
            tailNode.markAsAttached();
        }
        chain.runAttachLifecycle();
        if (chain.has(8)) {
            node.invalidateSemantics();
        }
        TreeNode.rescheduleLayout(node);
        NodeOwner owner3 = node.owner;
        if (owner3 != null) {
            ComposeHostView hostView2 = (ComposeHostView) owner3;
            if (ComposeHostView.autofillSupported()) {
                AutofillController autofillController = hostView2.autofillManager;
                if (autofillController != null) {
                    ComposeHostView autofillView = autofillController.view;
                    PlatformAutofill platformAutofill = autofillController.platformManager;
                    IdSet visibleIds = autofillController.visibleIds;
                    // A visibility-lost event goes out only for an id that was marked visible. The
                    // new id is reported visible only when the node's semantics carry a content
                    // type.
                    if (visibleIds.remove(oldSemanticsId)) {
                        platformAutofill.notifyVisibilityChanged(autofillView, oldSemanticsId, false);
                    }
                    SemanticsConfig config = node.semanticsConfig();
                    if (config != null && config.props.contains(SemanticsKeys.CONTENT_TYPE)) {
                        visibleIds.add(node.semanticsId);
                        platformAutofill.notifyVisibilityChanged(autofillView, node.semanticsId, true);
                    }
                }
            }
        }
        NodeOwner owner4 = node.owner;
        if (owner4 != null) {
            RectRegistry rectManager2 = ((ComposeHostView) owner4).getRectManager();
            if (rectManager2 != null) {
                rectManager2.insert(node);
            }
        }
    }

    /**
     * Provider for a module: the source in third resolves it from the name in first and the
     * context in second on each call.
     */
    @Override
    public Object get() {
        return ((ModuleSource) this.third).getModule((String) this.first, (ReactApplicationContext) this.second);
    }

    /**
     * Progress is posted to the UI thread only while a loading view exists; otherwise the update
     * is dropped.
     */
    public void postUiUpdate(String status, Integer done, Integer total, Integer percent) {
        DevSupportManagerBase devSupport = (DevSupportManagerBase) this.first;
        DevLoadingView loadingView = devSupport.devLoadingView;
        if (loadingView != null) {
            UiThreadUtil.runOnUiThread(new ProgressUpdate(percent, done, total, loadingView, status));
        }
    }

    /**
     * Delegates to the executor wrapper built by the ExecutorService constructor.
     */
    public void execute(Runnable runnable) {
        ((SafeExecutor) this.first).execute(runnable);
    }

    /**
     * Uses the root in first, not the current node, so the owner hears about the end of a change
     * batch wherever the walk stopped.
     */
    @Override
    public void onEndChanges() {
        NodeOwner owner = ((TreeNode) this.first).owner;
        if (owner != null) {
            ((ComposeHostView) owner).onEndApplyChanges();
        }
    }

    /**
     * Moves count children of the current node from one index to another.
     */
    @Override
    public void move(int from, int to, int count) {
        ((TreeNode) this.third).move(from, to, count);
    }

    /**
     * Removes count children starting at index from the current node.
     */
    @Override
    public void remove(int index, int count) {
        ((TreeNode) this.third).removeAt(index, count);
    }

    /**
     * Follows the same per-parser, rewind-before-and-after pattern as getImageType. -1 means a
     * parser found no orientation, so the first other value wins and -1 is returned when none
     * does.
     */
    @Override
    public int getOrientation() throws IOException {
        List parsers = (List) this.second;
        ParcelFileDescriptorRewinder rewinder = (ParcelFileDescriptorRewinder) this.third;
        BufferPool pool = (BufferPool) this.first;
        int size = parsers.size();
        for (int index = 0; index < size; index++) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(index);
            BufferedImageStream stream = null;
            int orientation;
            try {
                FileInputStream fileInputStream = new FileInputStream(rewinder.rewindAndGet().getFileDescriptor());
                stream = new BufferedImageStream(fileInputStream, pool);
                orientation = parser.getOrientation(stream, pool);
            } catch (Throwable e) {
                if (stream != null) {
                    stream.release();
                }
                rewinder.rewindAndGet();
                throw e;
            }
            stream.release();
            rewinder.rewindAndGet();
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Rewinds the descriptor first, so decoding starts at offset 0 even after the parsers have
     * read it.
     */
    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
        return BitmapFactory.decodeFileDescriptor(((ParcelFileDescriptorRewinder) this.third).rewindAndGet().getFileDescriptor(), null, options);
    }

    @Override
    public void insertTopDown(int index, Object instance) {
        TreeNode node = (TreeNode) instance;
    }

    /**
     * The node that insert, move and remove currently act on.
     */
    @Override
    public Object getCurrent() {
        return this.third;
    }

    @Override
    public void onBeginChanges() {
    }

    /**
     * first is the client holder, second the setup attempt and third the client that lost its
     * service. The disconnected client's callbacks are drained and its pending work is failed in
     * every case. If the client is current and the attempt is the current one, that attempt
     * finishes as failed. If the client is current but no matching attempt is running, it is
     * cleared and the connection listeners are notified. A client that is no longer current only
     * has its callbacks and pending work handled.
     */
    @Override
    public void onBillingServiceDisconnected() {
        BillingClientHolder holder = (BillingClientHolder) this.first;
        BillingClient client = (BillingClient) this.third;
        ConnectionAttempt attempt = (ConnectionAttempt) this.second;
        BillingLog.debug("Billing service disconnected", "OpenIapModule");
        boolean notifyListeners;
        boolean finishAttempt;
        ArrayList pending;
        synchronized (holder.lock) {
            boolean isCurrentClient = holder.client == client;
            finishAttempt = isCurrentClient && holder.currentAttempt == attempt;
            // A current client that lost its connection outside of a setup attempt is dropped.
            if (isCurrentClient && !finishAttempt) {
                holder.generation += 1L;
                holder.setClient(null);
            }
            // Callbacks are drained under the lock but invoked after the synchronized block, so
            // they run without holding holder.lock.
            pending = holder.callbacks.drain(client, new EmptyListSupplier(8));
            notifyListeners = isCurrentClient && !finishAttempt;
        }
        int size = pending.size();
        int index = 0;
        while (index < size) {
            Object callback = pending.get(index);
            index++;
            ((Function0) callback).invoke();
        }
        if (finishAttempt) {
            BillingClientHolder.finishConnection(holder, attempt, client, false);
        }
        holder.failPending(client, new BillingReplacedError("Billing service disconnected during purchase"));
        if (notifyListeners) {
            Iterator iterator = holder.connectionListeners.iterator();
            Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
            while (iterator.hasNext()) {
                OpenIapConnectionStateListener listener = (OpenIapConnectionStateListener) iterator.next();
                // Each listener's exception is logged and the loop continues, so one listener
                // failing does not stop the rest.
                try {
                    listener.onBillingServiceDisconnected();
                } catch (Throwable e) {
                    BillingLog.error("connectionState listener threw", "OpenIapModule", e);
                }
            }
        }
    }

    /**
     * Response code 0 counts as success. On failure a blank debug message falls back to a generic
     * text. Either way the attempt in second is finished with the result.
     */
    @Override
    public void onBillingSetupFinished(BillingResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        boolean succeeded = result.getResponseCode() == 0;
        if (!succeeded) {
            String debugMessage = result.getDebugMessage();
            Intrinsics.checkNotNull(debugMessage);
            if (StringsKt.isBlank(debugMessage)) {
                debugMessage = null;
            }
            BillingLog.warn(debugMessage == null ? "Billing setup failed" : debugMessage, "OpenIapModule");
        }
        BillingClientHolder.finishConnection((BillingClientHolder) this.first, (ConnectionAttempt) this.second, (BillingClient) this.third, succeeded);
    }

    /**
     * Builder check: backendName in first and priority in third are required, while extras in
     * second may stay null. With both required fields missing the message reads "Missing required
     * properties: backendName priority".
     */
    public UploadContext build() {
        String missing;
        if (this.first == null) {
            missing = " backendName";
        } else {
            missing = "";
        }
        if (this.third == null) {
            missing = missing.concat(" priority");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new UploadContext((String) this.first, (byte[]) this.second, (Priority) this.third);
    }

    /**
     * For kinds 7 and 13, first is the name and second a head node that holds no value itself. The
     * walk starts at its next node and prints name{v1, v2}. Arrays are printed by deepToString on
     * a one-element wrapper with the outer brackets cut, so an int[] of 1 and 2 prints as [1, 2].
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 7:
                StringBuilder builder = new StringBuilder(32);
                builder.append((String) this.first);
                builder.append('{');
                String separator = "";
                ValueHolder holder = (ValueHolder) ((ValueHolder) this.second).next;
                while (holder != null) {
                    Object value = holder.value;
                    builder.append(separator);
                    separator = ", ";
                    if (value == null || !value.getClass().isArray()) {
                        builder.append(value);
                    } else {
                        String arrayText = Arrays.deepToString(new Object[]{value});
                        builder.append(arrayText, 1, arrayText.length() - 1);
                    }
                    holder = (ValueHolder) holder.next;
                }
                builder.append('}');
                return builder.toString();
            case 13:
                StringBuilder builder2 = new StringBuilder(32);
                builder2.append((String) this.first);
                builder2.append('{');
                String separator2 = "";
                ValueEntry entry = (ValueEntry) ((ValueEntry) this.second).next;
                while (entry != null) {
                    Object value2 = entry.value;
                    builder2.append(separator2);
                    separator2 = ", ";
                    if (value2 == null || !value2.getClass().isArray()) {
                        builder2.append(value2);
                    } else {
                        String arrayText2 = Arrays.deepToString(new Object[]{value2});
                        builder2.append(arrayText2, 1, arrayText2.length() - 1);
                    }
                    entry = (ValueEntry) entry.next;
                }
                builder2.append('}');
                return builder2.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Returns the distinct tags for one work spec id, with null where a stored tag is null. A null
     * id is bound as SQL NULL, which no row equals, so it gives an empty list. The query runs off
     * the main thread only, and the cursor and query are released in finally.
     */
    public ArrayList getTags(String workSpecId) {
        RoomDb database = (WorkDatabase_Impl) this.first;
        RoomQuery query = RoomQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        if (workSpecId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workSpecId);
        }
        database.assertNotMainThread();
        Cursor cursor = DbUtil.query(database, query);
        try {
            ArrayList tags = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                tags.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return tags;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Each tag is inserted in its own transaction, so if one insert fails the tags already
     * inserted stay committed. An empty set does nothing.
     */
    public void insertTags(String id, Set tags) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(tags, "tags");
        Iterator it = tags.iterator();
        while (it.hasNext()) {
            TagEntry tagEntry = new TagEntry((String) it.next(), id);
            RoomDb database = (WorkDatabase_Impl) this.first;
            database.assertNotMainThread();
            database.beginTransaction();
            try {
                ((EntityInserter) this.second).insert(tagEntry);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * The loading view is hidden on the UI thread and the visibility flag cleared right away, then
     * the error is logged and a failure report posted. Finally the task's callback is told of the
     * failure on the calling thread.
     */
    public void onBundleLoadError(IllegalOperation error) {
        DevSupportManagerBase devSupport = (DevSupportManagerBase) this.first;
        DevLoadingView loadingView = devSupport.devLoadingView;
        if (loadingView != null) {
            UiThreadUtil.runOnUiThread(new HideLoadingViewTask(0, loadingView));
        }
        devSupport.devLoadingViewVisible = false;
        Log.e("ReactNative", "Unable to download JS bundle", error);
        UiThreadUtil.runOnUiThread(new BundleLoadingFailureReport(error, devSupport, 2));
        ((BundleLoadTask) this.third).callback.onFailure(error);
    }

    /**
     * Runs any previously posted dispatch directly before posting the new one at the front of the
     * main queue. An earlier event is therefore handled no later than a newer one.
     */
    public void observe(Lifecycle.Event event) {
        DispatchRunnable pending = (DispatchRunnable) this.third;
        if (pending != null) {
            pending.run();
        }
        DispatchRunnable dispatch = new DispatchRunnable((LifecycleRegistry) this.first, event);
        this.third = dispatch;
        ((Handler) this.second).postAtFrontOfQueue(dispatch);
    }

    /**
     * Kind 8: the routing callback in third receives this holder. It is registered with a handler
     * built from the constructing thread's Looper, so that thread must have one.
     */
    public TypedHolder(AudioTrack audioTrack, AudioSinkListener listener) {
        this.kind = 8;
        this.first = audioTrack;
        this.second = listener;
        this.third = new RoutingCallback(this);
        Handler handler = new Handler(Looper.myLooper());
        audioTrack.addOnRoutingChangedListener((RoutingCallback) this.third, handler);
    }

    /**
     * Kind 18 tree applier: the root is both the root in first and the current node in third, and
     * the parent stack starts empty.
     */
    public TypedHolder(TreeNode root) {
        this.kind = 18;
        this.first = root;
        this.second = new ArrayList();
        this.third = root;
    }

    /**
     * Kind 19 image source: pool and parsers must be non-null, and the descriptor is wrapped in a
     * rewinder so each read can start from offset 0.
     */
    public TypedHolder(ParcelFileDescriptor parcelFileDescriptor, ArrayList parsers, BufferPool pool) {
        this.kind = 19;
        Objects.requireNonNull(pool, "Argument must not be null");
        this.first = pool;
        Objects.requireNonNull(parsers, "Argument must not be null");
        this.second = parsers;
        this.third = new ParcelFileDescriptorRewinder(parcelFileDescriptor);
    }

    /**
     * Kind 4 leaves first null.
     */
    public TypedHolder(Context context) {
        this.kind = 4;
        this.second = new Counter(9);
        this.third = context;
    }

    /**
     * Kind 9 builds the track format used by init and consume, with an MPEG-TS container type and
     * the given name as the sample type. Kind 13 and every other kind store the name in first,
     * with second and third starting at the same empty head node.
     */
    public TypedHolder(String name, int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                TrackFormatBuilder formatBuilder = new TrackFormatBuilder();
                formatBuilder.containerMimeType = MimeTypeUtil.normalize("video/mp2t");
                formatBuilder.sampleMimeType = MimeTypeUtil.normalize(name);
                this.first = new TrackFormat(formatBuilder);
                break;
            case 13:
                this.second = new ValueEntry(19, false);
                this.third = this.second;
                this.first = name;
                break;
            default:
                this.second = new ValueHolder(11, false);
                this.third = this.second;
                this.first = name;
                break;
        }
    }

    /**
     * Kind 15: third starts with a new twilight state beside the context and location manager.
     */
    public TypedHolder(Context context, LocationManager locationManager) {
        this.kind = 15;
        this.third = new TwilightState();
        this.first = context;
        this.second = locationManager;
    }

    public TypedHolder(Context context, String source, Headers headers) {
        this.kind = 11;
        CacheControl cacheControl = CacheControl.DEFAULT;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cacheControl, "cacheControl");
        Uri uri;
        try {
            uri = Uri.parse(source);
            if (uri.getScheme() == null) {
                uri = ResourceUris.fromName(context, source);
            }
        } catch (NullPointerException e) {
            uri = ResourceUris.fromName(context, source);
        }
        this.third = source;
        this.first = headers == null ? HeaderDefaults.EMPTY : headers;
        this.second = uri;
        if (isAndroidResource() && TextUtils.isEmpty(uri.toString())) {
            throw new Resources.NotFoundException("Local Resource Not Found. Resource: '" + source + "'.");
        }
        if ("res".equals(uri.getScheme())) {
            this.second = Uri.parse(uri.toString().replace("res:/", "android.resource://" + context.getPackageName() + '/'));
        }
    }

    /**
     * Kind 5: the task in third is given this holder, and first wraps the service in the executor
     * that execute uses.
     */
    public TypedHolder(ExecutorService executorService) {
        this.kind = 5;
        this.second = new Handler(Looper.getMainLooper());
        this.third = new HolderTask(0, this);
        this.first = new SafeExecutor(executorService, 0);
    }

    /**
     * Kind 0: the work database in first is what getTags and insertTags lock onto, with the tag
     * inserter in second.
     */
    public TypedHolder(WorkDatabase_Impl database) {
        this.kind = 0;
        this.first = database;
        this.second = new EntityInserter(database, 7, false);
        this.third = new SqlStatement(database, 17);
    }

    /**
     * Kind 21 leaves every slot null. Any other kind starts with an empty codec set and default
     * callbacks, and third stays null until resetController creates a controller.
     */
    public TypedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 21:
                break;
            default:
                this.first = new HashSet();
                this.second = LoudnessCallbacks.DEFAULT;
                break;
        }
    }

    /**
     * Kind 1 module provider; only the name is checked for null here.
     */
    public TypedHolder(ModuleSource moduleSource, String name, ReactApplicationContext reactApplicationContext) {
        this.kind = 1;
        Intrinsics.checkNotNullParameter(name, "name");
        this.third = moduleSource;
        this.first = name;
        this.second = reactApplicationContext;
    }

    /**
     * Kind 10: third stays null until the first observe call posts a dispatch.
     */
    public TypedHolder(LifecycleOwner owner) {
        this.kind = 10;
        this.first = new LifecycleRegistry(owner, true);
        this.second = new Handler(Looper.getMainLooper());
    }
}
