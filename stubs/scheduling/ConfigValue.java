// Stand-in for the transport runtime's per-priority scheduler config (only the members this app calls).
package scheduling;

import java.util.Set;

public final class ConfigValue {
    /** Base delay in ms before the first attempt. */
    public final long delayMs;
    public final Set<Flag> flags;

    public ConfigValue(long delayMs, Set<Flag> flags) {
        this.delayMs = delayMs;
        this.flags = flags;
    }
}
