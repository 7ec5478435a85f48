/*
 * Stores a list of ads from the server in the ads table, adding names that are new and refreshing
 * the server-supplied columns of names already present.
 */
package app.ads.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.ads.model.Ad;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class InsertAds extends Lambda<Unit> implements Function1<SQLiteDatabase, Unit> {
    public final List<Ad> ads;

    public InsertAds(final List<Ad> ads) {
        super(1);
        this.ads = ads;
    }

    @Override
    public Unit invoke(final SQLiteDatabase db) {
        for (Ad ad : ads) {
            ContentValues values = new ContentValues();
            values.put("ad_name", ad.adName);
            values.put("ad_value", ad.adValue);
            values.put("ad_code", ad.adCode);
            values.put("icon", ad.icon);
            values.put("frequency_type", ad.frequencyType);
            // Only these six columns are written. An existing row keeps its display flags, display
            // time and each_counter, and a new row gets 0 for each of them from the schema
            // defaults.
            values.put("frequency_each", Integer.valueOf(ad.frequencyEach));
            // An existing row is left alone by the insert and updated instead.
            if(db.insertWithOnConflict("ads", null, values, SQLiteDatabase.CONFLICT_IGNORE) == -1L) {
                db.update("ads", values, "ad_name = ?", new String[]{ad.adName});
            }
        }
        return Unit.INSTANCE;
    }
}
