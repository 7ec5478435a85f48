// Stand-in for the remote-config platform (not served): the fetch settings.
package app.cloud.platform.remote;

public class ConfigSettings {
    final long minimumFetchInterval;

    /** The second parameter is ignored (callers pass null). */
    public ConfigSettings(Builder builder, Object unused) {
        this.minimumFetchInterval = builder.minimumFetchInterval;
    }

    public static class Builder {
        public long minimumFetchInterval = 43200L;
    }
}
