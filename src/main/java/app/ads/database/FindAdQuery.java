/*
 * Looks up one ad row by name and, when it finds one, builds an Ad into the shared ref that
 * AdsDatabase.getAd returns. AdsDatabase.withDatabase runs it as a block with a readable handle.
 */
package app.ads.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.ads.model.Ad;
import app.ads.policy.ShowFrequency;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class FindAdQuery extends Lambda<Unit> implements Function1<SQLiteDatabase, Unit> {
    public final Ref.ObjectRef<Ad> result;
    public final String adName;

    public FindAdQuery(final String adName, final Ref.ObjectRef<Ad> result) {
        super(1);
        this.adName = adName;
        this.result = result;
    }

    @Override
    public Unit invoke(final SQLiteDatabase db) {
        // The query selects every column, so the indexes read below follow the column order of the
        // table built in AdsDatabase.onCreate: 0 ad_name, 1 icon, 2 frequency_type, 3
        // frequency_each, and so on up to 10 ad_value.
        Cursor cursor = db.rawQuery("select * from ads where ad_name = ? limit 1", new String[]{adName});
        if (cursor.moveToFirst()) {
            String frequencyType = cursor.getString(2);
            ShowFrequency frequency;
            // A null column, or any text not in this list, gives a null frequency, for which
            // AdTracker.shouldShowAd returns false.
            if (frequencyType != null) {
                switch (frequencyType) {
                    case "always":
                        frequency = ShowFrequency.ALWAYS;
                        break;
                    case "each":
                        frequency = ShowFrequency.EACH;
                        break;
                    case "none":
                        frequency = ShowFrequency.NONE;
                        break;
                    case "once":
                        frequency = ShowFrequency.ONCE;
                        break;
                    case "daily":
                        frequency = ShowFrequency.DAILY;
                        break;
                    case "once_after":
                        frequency = ShowFrequency.ONCE_AFTER;
                        break;
                    default:
                        frequency = null;
                        break;
                }
            } else {
                frequency = null;
            }

            // The frequency type (tenth argument) is only kept for ads from the server.
            result.element = new Ad(
                    cursor.getString(0),
                    cursor.getString(1),
                    frequency,
                    cursor.getInt(3),
                    cursor.getInt(4) == 1,
                    cursor.getInt(5) == 1,
                    cursor.getInt(6) == 1,
                    cursor.getLong(7),
                    cursor.getInt(8),
                    (String) null,
                    cursor.getString(9),
                    cursor.getString(10));
        }

        // The cursor is closed whether or not a row matched; with no match the ref keeps its null.
        cursor.close();
        return Unit.INSTANCE;
    }
}
