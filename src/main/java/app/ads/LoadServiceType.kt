package app.ads

import androidx.appcompat.app.AppCompatActivity
import app.ads.model.AdServiceType
import app.ads.util.AudienceInitListener
import com.facebook.ads.AudienceNetworkAds

/**
 * Starts the chosen ad service, then saves its type and calls [callback].
 */
suspend fun loadServiceType(context: AppCompatActivity, type: AdServiceType, callback: () -> Unit) {
    if (type == AdServiceType.FACEBOOK_AUDIENCE_NETWORK) {
        AudienceNetworkAds.buildInitSettings(context).withInitListener(AudienceInitListener()).initialize()
    }
    AdServiceSaveCoroutine(context, type, callback).save()
}
