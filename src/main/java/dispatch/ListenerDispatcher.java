package dispatch;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

/** Runs listener notifications on the main looper. */
public final class ListenerDispatcher {
    public boolean post(Function0<?> task) {
        return new Handler(Looper.getMainLooper()).post(task::invoke);
    }
}
