// Stand-in for a React Native view (only the member this app calls).
package K6;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class k extends View {
    public k(Context context) {
        super(context);
    }

    public static void c(k view, Canvas canvas) {
        view.draw(canvas);
    }
}
