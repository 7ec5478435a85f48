/*
 * Decides how ad configuration is prepared from a server URL before ads are set up. A null or
 * empty URL runs the completion action right away. A URL that fails URLUtil.isValidUrl launches
 * ClearConfigCoroutine. A valid URL has one trailing slash trimmed, the app credential is
 * serialized to JSON with Gson, and both go to SaveConfigCoroutine. Each coroutine runs in the
 * activity's lifecycle scope and receives the same PrepareAdsAction.
 */
package app.ads;

import androidx.appcompat.app.AppCompatActivity;
import android.webkit.URLUtil;
import app.ads.config.AdConfig;
import app.ads.model.AppCredential;
import app.ads.network.ClearConfigCoroutine;
import app.ads.network.SaveConfigCoroutine;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import java.io.IOException;
import java.io.StringWriter;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AdConfigLoader {
    public static final AdConfigLoader INSTANCE = new AdConfigLoader();

    public static final void loadConfig(AdConfigLoader loader, AppCompatActivity activity,
                                 AppCredential appcred, AdConfig config,
                                 String courseId, String url,
                                 Function1 configReady)
    {
        // This action is built once, before any branch, and every path hands on this same
        // instance.
        PrepareAdsAction onComplete = new PrepareAdsAction
        (activity, configReady, appcred, config, courseId);
        // без адреса сервера сразу переходим к подготовке рекламы
        if (url != null && url.length() > 0) {
            // The URL is boxed in a Ref.ObjectRef. The trimming below writes into the box, and the
            // box itself is passed to SaveConfigCoroutine.
            Ref.ObjectRef<String> responseRef = new Ref.ObjectRef<String>();
            responseRef.element = url;
            if (!URLUtil.isValidUrl(url)) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new ClearConfigCoroutine(activity, onComplete));
            } else {
                // убираем завершающий слэш из адреса сервера
                // Only one trailing slash is removed, so a URL ending in two slashes keeps one.
                if (responseRef.element.endsWith("/")) {
                    String s = responseRef.element;
                    int begin = 0, end = s.length() - 1;
                    responseRef.element = s.substring(begin, end);
                }

                // сериализуем учётные данные приложения в JSON
                Gson gson = new Gson();
                StringWriter writer = new StringWriter();

                try {
                    // Writing through a JsonWriter declares IOException. It is rethrown as the
                    // unchecked JsonIOException, so loadConfig itself declares no checked
                    // exception.
                    gson.toJson(appcred, AppCredential.class, gson.newJsonWriter(writer));
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }

                String userConfigSerialized = writer.toString();
                // Launching in lifecycleScope ties the save to the activity, and it is cancelled
                // when the activity's lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveConfigCoroutine(activity, responseRef,
                        userConfigSerialized, onComplete));
            }
        } else {
            // This path runs synchronously on the caller's thread, unlike the two coroutine
            // branches.
            onComplete.invoke();
        }
    }
}
