package app.priority;

import static org.junit.Assert.*;

import eventpriority.Priority;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriorityMappingTest {
    @Test
    public void toValueMapsEachPriorityAndRejectsNull() {
        assertArrayEquals(new int[] {0, 1, 2}, new int[] {PriorityMapping.toValue(Priority.DEFAULT),
                PriorityMapping.toValue(Priority.VERY_LOW), PriorityMapping.toValue(Priority.HIGHEST)});
        assertEquals("PriorityMapping is missing known Priority value null",
                assertThrows(IllegalStateException.class, () -> PriorityMapping.toValue(null)).getMessage());
    }

    @Test
    public void toPriorityInvertsToValueAndRejectsUnknownValues() {
        for (Priority p : Priority.values()) assertSame(p, PriorityMapping.toPriority(PriorityMapping.toValue(p)));
        assertEquals("Unknown Priority for value 3",
                assertThrows(IllegalArgumentException.class, () -> PriorityMapping.toPriority(3)).getMessage());
    }
}
