// Stand-in for the remote-config platform (not served): the fetch settings.
package app.cloud.platform.remote;

public class ConfigSettings {
    private final long minimumFetchInterval;

    /** The second parameter is ignored (callers pass null). */
    public ConfigSettings(Builder builder, Object unused) {
        this.minimumFetchInterval = builder.minimumFetchInterval;
    }

    /** Seconds a fetch stays fresh before the file is read again. */
    public long getMinimumFetchInterval() {
        return minimumFetchInterval;
    }

    public static class Builder {
        public long minimumFetchInterval = 43200L;
    }
}
