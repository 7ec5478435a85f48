// Stand-in for the remote-config platform (not served): the default app exists only while the
// system property "remote.config" names a .properties file holding the config values.
package app.cloud.platform;

import app.cloud.platform.remote.RemoteConfigComponent;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PlatformApp {
    public static final String CONFIG_PROPERTY = "remote.config";
    private static final Map<String, PlatformApp> INSTANCES = new HashMap<String, PlatformApp>();

    public final Components components;
    private final String path;

    private PlatformApp(String path) {
        this.path = path;
        Map<Class<?>, Object> registry = new HashMap<Class<?>, Object>();
        registry.put(RemoteConfigComponent.class, new RemoteConfigComponent());
        this.components = new Components(Collections.unmodifiableMap(registry));
    }

    public static PlatformApp getInstance() {
        String path = System.getProperty(CONFIG_PROPERTY);
        if (path == null || path.isEmpty()) {
            throw new IllegalStateException("Default PlatformApp is not initialized");
        }
        synchronized (INSTANCES) {
            PlatformApp app = INSTANCES.get(path);
            if (app == null) {
                app = new PlatformApp(path);
                INSTANCES.put(path, app);
            }
            return app;
        }
    }

    /** Throws when the "remote.config" setting this app was made for was removed or changed. */
    public void ensureNotDeleted() {
        if (!path.equals(System.getProperty(CONFIG_PROPERTY))) {
            throw new IllegalStateException("PlatformApp for " + path + " was deleted");
        }
    }
}
