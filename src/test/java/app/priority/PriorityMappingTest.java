/*
 * Checks PriorityMapping both ways: HIGHEST maps to 2 and 1 maps back to VERY_LOW. A null priority
 * and the unknown value 3 fail with different exception types, and each message names the rejected
 * input.
 */
package app.priority;

import static org.junit.Assert.*;

import eventpriority.Priority;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriorityMappingTest {
    @Test
    public void toValue() {
        assertEquals(2, PriorityMapping.toValue(Priority.HIGHEST));
        assertEquals("PriorityMapping is missing known Priority value null",
                assertThrows(IllegalStateException.class, () -> PriorityMapping.toValue(null)).getMessage());
    }

    @Test
    public void toPriority() {
        assertSame(Priority.VERY_LOW, PriorityMapping.toPriority(1));
        assertEquals("Unknown Priority for value 3",
                assertThrows(IllegalArgumentException.class, () -> PriorityMapping.toPriority(3)).getMessage());
    }
}
