// Stand-in for a React Native view (only the member this app calls).
package helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class ReactDrawingView extends View {
    public ReactDrawingView(Context context) {
        super(context);
    }

    public static void draw(ReactDrawingView view, Canvas canvas) {
        view.draw(canvas);
    }
}
