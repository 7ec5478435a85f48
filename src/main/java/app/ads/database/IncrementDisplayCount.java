/*
 * Sets one flag column of one ad's row to 1, as a write block for AdsDatabase.withDatabase;
 * AdTracker uses it for custom_displayed and fan_displayed.
 */
package app.ads.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IncrementDisplayCount extends Lambda<Unit> implements Function1<SQLiteDatabase, Unit> {
    public final String adName;
    public final String column;

    public IncrementDisplayCount(final String column, final String adName) {
        super(1);
        this.column = column;
        this.adName = adName;
    }

    @Override
    public Unit invoke(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        // The column name goes into the update as given, so it must name a column of the table;
        // repeated calls leave the value at 1.
        values.put(column, Integer.valueOf(1));
        db.update("ads", values, "ad_name = ?", new String[] { adName });
        return Unit.INSTANCE;
    }
}
