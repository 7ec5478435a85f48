// Stand-in for the remote-config platform (not served): string values activated from a local
// .properties file by ApplySettingsCall, with a single daemon background thread for the work.
package app.cloud.platform.remote;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RemoteConfig {
    public final Executor executor;

    volatile ConfigSettings settings;
    private volatile Map<String, String> active = Collections.emptyMap();

    RemoteConfig() {
        ExecutorService service = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "remote-config");
                t.setDaemon(true);
                return t;
            }
        });
        executor = service;
    }

    public String getString(String key) {
        String value = active.get(key);
        return value != null ? value : "";
    }

    void activate(Map<String, String> values) {
        active = values;
    }
}
