/*
 * Handles the server's reply to a report upload. It deletes the file of every report it was given,
 * but only when the response has no error and its JSON "success" field is true. In every other
 * case the files remain, to be sent again later.
 */
package com.facebook.internal.errorreport.report;

import app.graph.Request;
import app.graph.Response;

import com.facebook.common.SharedUtils;

import java.util.ArrayList;

import org.json.JSONException;

public final class ReportSendCallback implements Request.Callback {
    private final ArrayList<ErrorReport> reports;

    @Override
    public void onCompleted(final Response response) {
        try {
            // getBoolean throws JSONException when "success" is missing or is not a boolean. That
            // exception is caught below, which also keeps the files.
            if (response.error != null || !response.jsonObject.getBoolean("success")) {
                return;
            }
            // the server accepted the reports, so their files can go
            for (int i = 0; this.reports.size() > i; i++) {
                SharedUtils.deleteReportFile(this.reports.get(i).fileName);
            }
        } catch (final JSONException ignored) {
            // ignore
        }
    }

    public ReportSendCallback(final ArrayList<ErrorReport> reports) {
        this.reports = reports;
    }
}
