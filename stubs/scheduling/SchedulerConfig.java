// Stand-in for the transport runtime's SchedulerConfig (only the members this app calls).
package scheduling;

import eventpriority.Priority;
import java.util.Map;
import java.util.function.LongSupplier;

public final class SchedulerConfig {
    public final Map<Priority, ConfigValue> configs;
    private final LongSupplier clock;

    public SchedulerConfig(Map<Priority, ConfigValue> configs, LongSupplier clock) {
        this.configs = configs;
        this.clock = clock;
    }

    /** Base delay times the attempt number, but never before the backend's next allowed call. */
    public long getScheduleDelay(Priority priority, long minTimestamp, int attempt) {
        long delay = configs.get(priority).delayMs * Math.max(1, attempt);
        return Math.max(delay, minTimestamp - clock.getAsLong());
    }
}
