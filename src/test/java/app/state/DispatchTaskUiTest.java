package app.state;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;
import com.facebook.imagepipeline.platform.PlatformDecoderOptions;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.margelo.nitro.core.Promise;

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
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void case6DrawsTheView() {
        int[] drawn = {0};
        K6.k view = new K6.k(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawn[0]++;
            }
        };
        Canvas canvas = new Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertSame(Unit.INSTANCE, new DispatchTask(6, view, canvas).invoke());
        assertEquals(1, drawn[0]);
        assertThrows(ClassCastException.class, () -> new DispatchTask(6, canvas, view).invoke());
    }

    @Test
    public void case7AsksTheModalToClose() {
        List<Event> events = new ArrayList<>();
        M6.g_2 modal = new M6.g_2(activity);
        modal.setId(42);
        d.n_2 dialog = new d.n_2(activity);
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> new DispatchTask(7, modal, dialog).invoke());
        assertEquals("onRequestClose callback must be set if back key is expected to close the modal", e.getMessage());
        modal.w = new D7.a_2(modal, new ThemedReactContext(activity), (EventDispatcher) events::add);
        new DispatchTask(7, modal, dialog).invoke();
        assertEquals(1, events.size());
        assertEquals(42, events.get(0).getViewTag());
    }

    @Test
    public void cases9To11StoreFrescoSettings() {
        ImagePipelineExperiments.Builder builder = new ImagePipelineExperiments.Builder();
        PlatformDecoderOptions options = new PlatformDecoderOptions();
        a5.c_2 setting = new a5.c_2();
        ImagePipelineExperiments.ProducerFactoryMethod method = new ImagePipelineExperiments.ProducerFactoryMethod() {};
        assertSame(Unit.INSTANCE, new DispatchTask(11, builder, options).invoke());
        new DispatchTask(10, builder, setting).invoke();
        new DispatchTask(9, builder, method).invoke();
        assertSame(options, builder.platformDecoderOptions);
        assertSame(setting, builder.c);
        assertSame(method, builder.producerFactoryMethod);
        assertThrows(ClassCastException.class, () -> new DispatchTask(10, builder, options).invoke());
    }

    @Test
    public void defaultSettlesThePromise() {
        Promise resolved = new Promise();
        new DispatchTask(99, (Function0<Object>) () -> 5, resolved).invoke();
        assertEquals(5, resolved.result);
        Promise rejected = new Promise();
        RuntimeException boom = new RuntimeException();
        new DispatchTask(99, (Function0<Object>) () -> { throw boom; }, rejected).invoke();
        assertSame(boom, rejected.error);
    }
}
