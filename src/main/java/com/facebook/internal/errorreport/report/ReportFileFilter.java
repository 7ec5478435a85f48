package com.facebook.internal.errorreport.report;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * Accepts only report files, named error_log_<seconds>.json.
 */
public final class ReportFileFilter implements FilenameFilter {
    private static final Pattern NAME = Pattern.compile("^error_log_[0-9]+\\.json$");

    @Override
    public boolean accept(final File dir, final String name) {
        return NAME.matcher(name).matches();
    }
}
