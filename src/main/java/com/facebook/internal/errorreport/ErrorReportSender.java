/*
 * Sends saved error reports when the feature is enabled and reporting is allowed. Report files
 * accepted by ReportFileFilter are loaded as ErrorReport objects. Only those with both a message
 * and a timestamp are kept, and they are ordered by ReportComparator. At most the first 1000 go
 * into one JSONArray, which is sent under "error_reports". ReportSendCallback receives the same
 * reports, so it can delete their files once the server confirms.
 */
package com.facebook.internal.errorreport;

import app.graph.SdkSettings;

import com.facebook.common.SharedUtils;
import com.facebook.internal.FeatureCallback;
import com.facebook.internal.errorreport.report.ErrorReport;
import com.facebook.internal.errorreport.report.ReportComparator;
import com.facebook.internal.errorreport.report.ReportFileFilter;
import com.facebook.internal.errorreport.report.ReportSendCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

public final class ErrorReportSender implements FeatureCallback {
    @Override
    public void onFeatureChanged(final boolean enabled) {
        if (!enabled || !SdkSettings.isReportingEnabled()) {
            return;
        }
        prepareAndSendReports();
    }

    private static void prepareAndSendReports() {
        final File dir = SharedUtils.getReportsDirectory();
        // With no reports directory, an empty array stands in, so the loop below does nothing and
        // an empty array is sent.
        final File[] reportFiles = dir == null ? new File[] {} : dir.listFiles(new ReportFileFilter());
        final ArrayList<ErrorReport> validReports = new ArrayList<>();
        for (final File file : reportFiles) {
            final ErrorReport report = new ErrorReport(file);
            // only reports that carry both a message and a timestamp are sent
            if (report.errorMessage != null && report.timestamp != null) {
                validReports.add(report);
            }
        }
        Collections.sort(validReports, new ReportComparator());
        final JSONArray reportArray = new JSONArray();
        // The cap holds a request to 1000 reports; with 1500 valid reports, indexes 0 to 999 are
        // sent.
        for (int i = 0; i < validReports.size() && i < 1000; i++) {
            reportArray.put(validReports.get(i));
        }
        // Only the reports in this request have their files deleted on success; the rest stay for the next.
        validReports.subList(reportArray.length(), validReports.size()).clear();
        SharedUtils.sendReports("error_reports", reportArray, new ReportSendCallback(validReports));
    }
}
