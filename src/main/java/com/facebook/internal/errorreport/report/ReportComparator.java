package com.facebook.internal.errorreport.report;

import java.util.Comparator;

/**
 * Newest report first; reports without a timestamp go last.
 */
public final class ReportComparator implements Comparator<ErrorReport> {
    @Override
    public int compare(final ErrorReport first, final ErrorReport second) {
        if (first.timestamp == null) {
            return second.timestamp == null ? 0 : 1;
        }
        if (second.timestamp == null) {
            return -1;
        }
        return second.timestamp.compareTo(first.timestamp);
    }
}
