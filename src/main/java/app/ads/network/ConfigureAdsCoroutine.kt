/*
 * Parses an ad configuration JSON object into a service name, a splash flag and Ad entries, saves
 * each ad's enabled flag to private preferences keyed by its code, then inserts the ads into the
 * database. The class is itself a suspend function of a CoroutineScope, and invoke simply runs
 * run. Missing or mistyped fields fall back to an empty string, false or zero, and the text "null"
 * in any letter case counts as empty.
 */
package app.ads.network

import android.content.Context
import android.content.SharedPreferences
import app.ads.database.AdsDatabase
import app.ads.database.InsertAds
import app.ads.model.Ad
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * The var parameters hold the values reported if run fails before overwriting them, and ads is the
 * caller's list, which run appends to.
 */
class ConfigureAdsCoroutine(
    private val controller: ParseAdsResponse,
    private var serviceRef: String?,
    private val config: JSONObject,
    private var splashRef: Boolean,
    private val ads: MutableList<Ad>,
    private var successRef: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            var service = try { config.getString("adService") } catch (e: Exception) { "" }
            // For example "NULL" or "Null" from the server both become "".
            if (service.lowercase(Locale.getDefault()) == "null") service = ""
            serviceRef = service
            val splash = try { config.getBoolean("adSplash") } catch (e: Exception) { false }
            splashRef = splash
            val listAds = try { config.getJSONArray("ads") } catch (e: Exception) { JSONArray() }
            // Only fetching the preferences runs on the IO dispatcher, while the edits below run
            // on the caller's context.
            val sharedPref: SharedPreferences = withContext(Dispatchers.IO) {
                val net = controller.api.context
                net.getSharedPreferences("AdsManager", Context.MODE_PRIVATE)
            }
            val edit = sharedPref.edit()
            val len = listAds.length()
            for (i in 0 until len) {
                // This call is not guarded, so a non-object element jumps to the catch, skipping
                // later ads, the preference apply and the insert.
                val ad = listAds.getJSONObject(i)
                var id = try { ad.getString("adCode") } catch (e: Exception) { "" }
                if (id.lowercase(Locale.getDefault()) == "null") id = ""
                var value = try { ad.getString("adValue") } catch (e: Exception) { "" }
                if (value.lowercase(Locale.getDefault()) == "null") value = ""
                val status = try { ad.getBoolean("enabled") } catch (e: Exception) { false }
                val d = try { ad.getJSONObject("ad") } catch (e: Exception) { JSONObject() }
                var frequency = try { d.getString("frequency") } catch (e: Exception) { "" }
                if (frequency.lowercase(Locale.getDefault()) == "null") frequency = ""
                val frequency_count = try { d.getInt("frequencyEach") } catch (e: Exception) { 0 }
                var icon = try { d.getString("icon") } catch (e: Exception) { "" }
                if (icon.lowercase(Locale.getDefault()) == "null") icon = ""
                var code = try { d.getString("code") } catch (e: Exception) { "" }
                if (code.lowercase(Locale.getDefault()) == "null") code = ""
                // Ads without a code all share the "" key, so the last one's flag is the one kept.
                edit.putBoolean(id, status)
                ads.add(
                    Ad(
                        id,
                        icon,
                        null,
                        frequency_count,
                        false,
                        false,
                        false,
                        0L,
                        0,
                        frequency,
                        code,
                        value
                    )
                )
            }
            // A single apply after the loop queues every flag as one asynchronous write.
            edit.apply()
            withContext(Dispatchers.IO) {
                val adsDatabase = AdsDatabase.Companion.getInstance(controller.api.context)
                // Locking the shared database instance keeps this insert from running alongside
                // other blocks that lock the same object.
                synchronized(adsDatabase) {
                    adsDatabase.withDatabase(false, InsertAds(ads))
                }
            }
            successRef = true
        } catch (e: Exception) {
        } finally {
            // The result is always reported, also when parsing or storing failed
            controller.onComplete(successRef, serviceRef, splashRef)
        }
    }
}
