/*
 * Stamps one ad's cdisplayed_time with the current time in milliseconds since the epoch, as a
 * write block for AdsDatabase.withDatabase.
 */
package app.ads.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UpdateDisplayTime extends Lambda<Unit> implements Function1<SQLiteDatabase, Unit> {
    public final String adName;

    public UpdateDisplayTime(final String adName) {
        super(1);
        this.adName = adName;
    }

    @Override
    public Unit invoke(final SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        // FindAdQuery reads this value back at column 7, and the daily rule in
        // AdTracker.shouldShowAd compares it with the clock.
        values.put("cdisplayed_time", Long.valueOf(System.currentTimeMillis()));
        db.update("ads", values, "ad_name = ?", new String[]{adName});
        return Unit.INSTANCE;
    }
}
