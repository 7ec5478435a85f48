/*
 * Keeps ad records in one SQLite table named ads, at schema version 2. Every read or write goes
 * through withDatabase, which opens a readable or writable handle, passes it to a Function1 block
 * such as FindAdQuery or InsertAds, and then closes it. Both getAd and withDatabase are
 * synchronized on the instance, so blocks sent through one AdsDatabase run one at a time. The
 * companion hands out one shared instance built on the application context.
 */
package app.ads.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.ads.model.Ad;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class AdsDatabase extends SQLiteOpenHelper {

    public AdsDatabase(Context context) {
        super(context, "DBAds", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table ads (" +
                "ad_name text primary key not null," +
                "icon text not null," +
                "frequency_type text," +
                "frequency_each integer not null," +
                "custom_displayed integer not null default 0," +
                "fan_displayed integer not null default 0," +
                "admob_displayed integer not null default 0," +
                "cdisplayed_time integer not null default 0," +
                "each_counter integer not null default 0," +
                "ad_code text not null," +
                "ad_value text not null" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from version 1 to 2 is handled; any other pair of versions leaves the
        // table unchanged.
        if(oldVersion ==1 && newVersion == 2){
            this.addValueColumn(db);
        }
    }
    private void addValueColumn(SQLiteDatabase db){
        // The default lets rows that already exist meet the not null constraint when the column is
        // added.
        String addColumnSql = "ALTER TABLE ads ADD COLUMN ad_value text not null default ''";
        db.execSQL(addColumnSql);
    }

    /**
     * Returns null when no row has this name, because FindAdQuery fills the ref only on a match.
     */
    public final synchronized Ad getAd(final String adName) {
        Ref.ObjectRef<Ad> ref = new Ref.ObjectRef<Ad>();
        ref.element = null;
        withDatabase(true, new FindAdQuery(adName, ref));
        return ref.element;
    }

    public final synchronized void withDatabase(final boolean readOnly, final Function1<? super SQLiteDatabase, Unit> block) {
        SQLiteDatabase db;
        if (readOnly) {
            db = getReadableDatabase();
        } else {
            db = getWritableDatabase();
        }
        // The handle is closed as soon as the block returns, so a block must not keep the database
        // for later use.
        block.invoke(db);
        db.close();
    }

    public static AdsDatabase instance;
    public static final AdsDatabaseCompanion Companion = new AdsDatabaseCompanion();

    public static final class AdsDatabaseCompanion {
        public final AdsDatabase getInstance(Context context) {
            synchronized(this) {
                if(instance == null) {
                    // The application context is stored instead of the caller's, so the shared
                    // helper does not hold on to whichever context asked first.
                    instance = new AdsDatabase(context.getApplicationContext());
                }
                return instance;
            }
        }
    }
}
