/*
 * Writes the given value into one ad's each_counter column, as a write block for
 * AdsDatabase.withDatabase; AdTracker.shouldShowAd stores the advanced count, or 0, through it.
 */
package app.ads.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IncrementEachCounter extends Lambda<Unit> implements Function1<SQLiteDatabase, Unit> {

    public final int counter;
    public final String adName;

    public IncrementEachCounter(final int counter, final String adName) {
        super(1);
        this.counter = counter;
        this.adName = adName;
    }

    @Override
    public Unit invoke(final SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        // The value replaces the stored count outright, so the caller computes it from the counter
        // it read earlier.
        values.put("each_counter", Integer.valueOf(counter));
        db.update("ads", values, "ad_name = ?", new String[]{adName});
        return Unit.INSTANCE;
    }
}
