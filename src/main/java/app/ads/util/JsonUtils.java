/*
 * Reads values from org.json objects and returns empty defaults instead of throwing.
 */
package app.ads.util;

import androidx.annotation.NonNull;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtils {

    /**
     * A missing key, a value that is not an array or a null json all land in the catch and yield a
     * new empty array.
     */
    @NonNull
    public static final JSONArray getJsonArray(JSONObject json, @NonNull String key) {
        try {
            JSONArray value = json.getJSONArray(key);
            return value != null ? value : new JSONArray();
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    @NonNull
    public static final JSONObject getJsonObject(JSONArray jsonArray, int index) {
        try {
            JSONObject value = jsonArray.getJSONObject(index);
            return value != null ? value : new JSONObject();
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Returns an empty string when the key is missing or its text equals null in any case, so NULL
     * or Null also give empty. Any other value is returned with its case unchanged.
     */
    public static final String getNonEmptyString(@NonNull JSONObject json, @NonNull String key) {
        try {
            final String value = json.getString(key);
            final String preparedValue = value
                    .toLowerCase(Locale.getDefault());
            if ("null".equals(preparedValue)) {
                return "";
            } else {
                return value;
            }
        } catch (Exception e) {
            return "";
        }
    }
}
