// Stand-in for the remote-config platform (not served): the component holding the default config.
package app.cloud.platform.remote;

public class RemoteConfigComponent {
    private final RemoteConfig defaultConfig = new RemoteConfig();

    public RemoteConfig getDefault() {
        return defaultConfig;
    }
}
