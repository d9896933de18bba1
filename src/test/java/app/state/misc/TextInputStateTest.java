/*
 * Tests SimpleFunction's default callbacks, and checks that ViewTextInputState keeps its view and
 * creates its input state lazily, only on first access.
 */
package app.state.misc;

import static org.junit.Assert.*;

import android.view.View;
import java.util.List;
import kotlin.Lazy;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextInputStateTest {
    @Test public void defaultCallbacks() {
        assertEquals(Unit.INSTANCE, SimpleFunction.emptyListMapper.invoke(List.of()));
        // throwingAction does not accept null and fails with NullPointerException.
        assertThrows(NullPointerException.class, () -> SimpleFunction.throwingAction.invoke(null));
    }

    @Test public void keepsViewAndLazyInputState() {
        View v = new View(RuntimeEnvironment.getApplication());
        ViewTextInputState s = new ViewTextInputState(v, null);
        assertSame(v, s.view);
        // Constructing the state does not initialize the Lazy; the first getValue does.
        assertFalse(((Lazy) s.inputState).isInitialized());
        assertNotNull(((Lazy) s.inputState).getValue());
    }
}
