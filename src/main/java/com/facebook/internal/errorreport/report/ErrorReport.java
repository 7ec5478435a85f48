/*
 * Holds one error report: a timestamp in seconds, a message, and the name of its file. One
 * constructor loads a saved report from disk by file name. The other creates a new report stamped
 * with the current time and names its file after that time. toString turns the report into a JSON
 * object with "timestamp" and "error_message" keys, and returns null if building it fails.
 */
package com.facebook.internal.errorreport.report;

import com.facebook.common.SharedUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorReport {
    public Long timestamp;
    public String errorMessage;
    public String fileName;

    @Override
    public String toString() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();

            if (timestamp != null) {
                jsonObject.put("timestamp", timestamp);
            }
            // In org.json, putting a null value removes the key, so a report without a message
            // serializes with only its timestamp.
            jsonObject.put("error_message", errorMessage);
        } catch (final JSONException e) {
            return null;
        }
        return jsonObject.toString();
    }

    public ErrorReport(final File file) {
        this.fileName = file.getName();
        final JSONObject errorReportAsJSONObject = SharedUtils.readReportFile(this.fileName, true);
        if (errorReportAsJSONObject != null) {
            // optLong falls back to 0, so after a successful read the timestamp is never null,
            // even when the key is missing. Only a failed read leaves it null.
            this.timestamp = errorReportAsJSONObject.optLong("timestamp", 0L);
            this.errorMessage = errorReportAsJSONObject.optString("error_message", null);
        }
    }

    public ErrorReport(final String errorMessage) {
        // Milliseconds are divided down to whole seconds. For example, 5000 ms gives 5 and the
        // file name "error_log_5.json", so two reports made in the same second share a name.
        this.timestamp = System.currentTimeMillis() / 1000L;
        this.errorMessage = errorMessage;
        this.fileName = new StringBuffer()
                .append("error_log_")
                .append(this.timestamp)
                .append(".json")
                .toString();
    }
}
