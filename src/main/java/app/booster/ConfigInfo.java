package app.booster;

/** The stored booster config; a mode other than 0 schedules the lock screen. */
public final class ConfigInfo {
    /**
     * Only compared against 0: any other value, negative included, counts as scheduled.
     */
    public final int mode;

    public ConfigInfo(int mode) {
        this.mode = mode;
    }
}
