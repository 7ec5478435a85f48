package app.graph;

import android.content.Context;

/**
 * Static settings for error reporting: the application context and the reports address.
 */
public final class SdkSettings {
    private static volatile Context context;
    private static volatile String reportsUrl;

    private SdkSettings() {
    }

    /**
     * Keeps the application context and the reports address. Reporting is enabled once the
     * address is non-empty.
     */
    public static void setUp(final Context context, final String reportsUrl) {
        final Context applicationContext = context.getApplicationContext();
        SdkSettings.context = applicationContext != null ? applicationContext : context;
        SdkSettings.reportsUrl = reportsUrl;
    }

    public static boolean isReportingEnabled() {
        return context != null && reportsUrl != null && !reportsUrl.isEmpty();
    }

    public static Context getContext() {
        return context;
    }

    public static String getReportsUrl() {
        return reportsUrl;
    }
}
