/*
 * Tests the DispatchTask cases that touch Android views and third-party UI libraries. Each task is
 * built from a case number and two arguments, then run with invoke. Case 6 draws a view onto a
 * canvas, case 7 forwards a close request from a dialog to a modal host, and cases 9 to 11 store
 * image-pipeline settings on a builder. An unlisted number runs a function and settles a Promise
 * with its value or exception. Passing arguments of the wrong type for a case surfaces as
 * ClassCastException.
 */
package app.state;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.activity.ComponentDialog;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;
import com.facebook.imagepipeline.platform.PlatformDecoderOptions;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.views.modal.ModalRequestCloseListener;
import com.facebook.react.views.modal.ReactModalHostView;
import com.margelo.nitro.core.Promise;

import fresco.PipelineSetting;

import helpers.ReactDrawingView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskUiTest {
    /**
     * One Activity is set up per test instance, giving views and dialogs a real context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void case6DrawsTheView() {
        int[] drawn = {0};
        // Overriding onDraw to count calls lets the test see the draw without inspecting pixels.
        ReactDrawingView view = new ReactDrawingView(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawn[0]++;
            }
        };
        Canvas canvas = new Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertSame(Unit.INSTANCE, new DispatchTask(6, view, canvas).invoke());
        assertEquals(1, drawn[0]);
        // Argument order matters: with the two arguments swapped, the canvas is cast to a view and
        // the cast fails.
        assertThrows(ClassCastException.class, () -> new DispatchTask(6, canvas, view).invoke());
    }

    @Test
    public void case7AsksTheModalToClose() {
        List<Event> events = new ArrayList<>();
        ReactModalHostView modal = new ReactModalHostView(activity);
        modal.setId(42);
        ComponentDialog dialog = new ComponentDialog(activity);
        // With no close listener set, invoking case 7 throws with exactly this message.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> new DispatchTask(7, modal, dialog).invoke());
        assertEquals("onRequestClose callback must be set if back key is expected to close the modal", e.getMessage());
        // The listener's event sink is events::add, so the dispatched close event lands in the
        // list and carries the modal's id, 42.
        modal.onRequestCloseListener = new ModalRequestCloseListener(modal, new ThemedReactContext(activity), events::add);
        new DispatchTask(7, modal, dialog).invoke();
        assertEquals(1, events.size());
        assertEquals(42, events.get(0).getViewTag());
    }

    @Test
    public void cases9To11StoreFrescoSettings() {
        ImagePipelineExperiments.Builder builder = new ImagePipelineExperiments.Builder();
        PlatformDecoderOptions options = new PlatformDecoderOptions();
        PipelineSetting setting = new PipelineSetting();
        ImagePipelineExperiments.ProducerFactoryMethod method = new ImagePipelineExperiments.ProducerFactoryMethod() {};
        // Each case fills a different builder field. Case 10 given the decoder options instead of
        // a PipelineSetting fails the cast.
        assertSame(Unit.INSTANCE, new DispatchTask(11, builder, options).invoke());
        new DispatchTask(10, builder, setting).invoke();
        new DispatchTask(9, builder, method).invoke();
        assertSame(options, builder.platformDecoderOptions);
        assertSame(setting, builder.setting);
        assertSame(method, builder.producerFactoryMethod);
        assertThrows(ClassCastException.class, () -> new DispatchTask(10, builder, options).invoke());
    }

    @Test
    public void defaultSettlesThePromise() {
        Promise resolved = new Promise();
        // Case 99 has no handler of its own, so it falls to the default path: the function's value
        // 5 becomes the promise result, and a thrown exception becomes its error as the same
        // instance.
        new DispatchTask(99, (Function0<Object>) () -> 5, resolved).invoke();
        assertEquals(5, resolved.result);
        Promise rejected = new Promise();
        RuntimeException boom = new RuntimeException();
        new DispatchTask(99, (Function0<Object>) () -> { throw boom; }, rejected).invoke();
        assertSame(boom, rejected.error);
    }
}
