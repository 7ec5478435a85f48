// Stand-in for the remote-config platform (not served): stores the settings, then "fetches" the
// .properties file named by the system property "remote.config" and activates its values.
package app.cloud.platform.remote;

import app.cloud.platform.PlatformApp;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;

public class ApplySettingsCall implements Callable<Void> {
    private final RemoteConfig config;
    private final ConfigSettings settings;

    public ApplySettingsCall(RemoteConfig config, ConfigSettings settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() throws IOException {
        config.settings = settings;
        config.activate(fetch());
        return null;
    }

    private static Map<String, String> fetch() throws IOException {
        String path = System.getProperty(PlatformApp.CONFIG_PROPERTY);
        if (path == null || path.isEmpty()) {
            throw new IOException("remote.config is not set");
        }
        Properties props = new Properties();
        InputStream in = new FileInputStream(path);
        try {
            props.load(in);
        } finally {
            in.close();
        }
        Map<String, String> values = new HashMap<String, String>();
        for (String name : props.stringPropertyNames()) {
            values.put(name, props.getProperty(name));
        }
        return Collections.unmodifiableMap(values);
    }
}
