// Stand-in for the remote-config platform (not served): the registry of the app's components.
package app.cloud.platform;

import java.util.Map;

public final class Components {
    private final Map<Class<?>, Object> registry;

    Components(Map<Class<?>, Object> registry) {
        this.registry = registry;
    }

    public <T> T get(Class<T> type) {
        return type.cast(registry.get(type));
    }
}
