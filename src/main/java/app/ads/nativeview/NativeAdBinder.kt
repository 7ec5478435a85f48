/*
 * Builds a native ad view from a JSON ad description and returns null when the ad cannot be shown.
 * inflateNativeAd checks for media, the first translation's title, an action URI and a known
 * action type. It then inflates the given layout and fills in the icon, texts and action button.
 * It also sets up a carousel whose pages are filled on demand by ImageListener. Clicks on the
 * action button or any carousel image go through ActionClickListener with a callback that reports
 * the click via clickAd. Any exception during the build yields null instead of a partial view.
 */
package app.ads.nativeview

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ads.sdk.custom.ActionClickListener
import app.ads.sdk.custom.ActionType
import app.ads.model.Ad as CustomAd
import app.ads.network.AdApi as ServerClient
import app.ads.util.ImageLoader
import app.ads.util.JsonUtils
import app.ui.widget.ImageBinder
import com.welleza.dls.R
import com.synnapps.carouselview.CarouselView
import java.util.Locale
import java.util.Random
import org.json.JSONArray
import org.json.JSONObject

object NativeAdBinder {
    @JvmStatic
    @SuppressLint("InflateParams")
    fun inflateNativeAd(
        serverClient: ServerClient,
        activity: Activity,
        layout: Int,
        customAd: CustomAd,
        ad: JSONObject
    ): View? {
        return try {
            val medias: JSONArray = JsonUtils.getJsonArray(ad, "medias")
            val count: Int = medias.length()
            // An ad with no media would leave the carousel empty, so it is rejected.
            if (count == 0) {
                return null
            }
            // Only the first translation entry is used for all texts.
            val translation: JSONObject = JsonUtils.getJsonObject(
                JsonUtils.getJsonArray(ad, "translations"),
                0
            )
            val iconUrl: String = JsonUtils.getNonEmptyString(ad, "icon")
            val title: String = JsonUtils.getNonEmptyString(translation, "adTitle")
            val shortDescription: String =
                JsonUtils.getNonEmptyString(translation, "shortDescription")
            val longDescription: String = JsonUtils.getNonEmptyString(translation, "longDescription")
            val actionTitle: String = JsonUtils.getNonEmptyString(translation, "actionTitle")
            val actionUri: String = JsonUtils.getNonEmptyString(ad, "actionUri")
            val actionTypeStr: String = JsonUtils.getNonEmptyString(ad, "actionType")
            var actionType: ActionType? = null
            // Unrecognised action type strings leave actionType null, which rejects the ad below.
            if ("open_app_play_store" == actionTypeStr) {
                actionType = ActionType.OPEN_APP_PLAY_STORE
            } else if ("open_url_in_app" == actionTypeStr) {
                actionType = ActionType.OPEN_URL_IN_APP
            } else if ("open_url_external" == actionTypeStr) {
                actionType = ActionType.OPEN_URL_EXTERNAL
            }
            // Title, action URI and a known action type are the minimum for a usable ad;
            // descriptions and action title are optional.
            if (title.isEmpty() || actionUri.isEmpty() || actionType == null) {
                return null
            }
            val adView: View = LayoutInflater.from(activity).inflate(layout, null)
            // Declared non-null, so a layout lacking this id throws; the catch then turns that
            // into a null result. Only amLytDescription is allowed to be absent.
            val amLytText: View = adView.findViewById(R.id.amLytText)
            val amLytDescription: View? = adView.findViewById(R.id.amLytDescription)
            val amAdIconView = adView.findViewById<ImageView>(R.id.amAdIconView)
            val amAdTitle = adView.findViewById<TextView>(R.id.amAdTitle)
            val amCarousel = adView.findViewById<CarouselView>(R.id.amCarousel)
            val amAdShortDesc = adView.findViewById<TextView>(R.id.amAdShortDesc)
            val amAdLongDesc = adView.findViewById<TextView>(R.id.amAdLongDesc)
            val amAdAction = adView.findViewById<TextView>(R.id.amAdAction)
            // The page count tells the carousel how many positions to request from the image
            // listener, one per media entry.
            amCarousel.pageCount = count
            val adClickCallback: () -> Unit = { serverClient.clickAd(customAd) }
            val imageListener = ImageListener(
                medias,
                actionType,
                actionUri,
                serverClient,
                customAd
            )
            amCarousel.setImageListener(imageListener)
            val randomNum = Random()
            // Starts on a random page in 0 until count; for example, with 3 media the first page
            // shown is 0, 1 or 2.
            amCarousel.currentItem = randomNum.nextInt(count)
            ImageLoader.loadImage(amAdIconView, iconUrl)
            amAdTitle.text = title
            if (shortDescription.isNotEmpty()) {
                amAdShortDesc.text = shortDescription
            } else {
                amAdShortDesc.visibility = View.GONE
            }
            if (longDescription.isNotEmpty()) {
                amAdLongDesc.text = longDescription
            } else {
                amAdLongDesc.visibility = View.GONE
            }
            // With no description text at all, the whole text block is hidden rather than left
            // empty.
            if (shortDescription.isEmpty() && longDescription.isEmpty()) {
                amLytText.visibility = View.GONE
            }
            // The description block also holds the action, so it is hidden only when short text,
            // long text and action title are all empty.
            if (shortDescription.isEmpty() && longDescription.isEmpty() && actionTitle.isEmpty() && amLytDescription != null) {
                amLytDescription.visibility = View.GONE
            }
            // Without an action title the button is hidden, but the ad stays clickable through the
            // carousel images.
            if (actionTitle.isNotEmpty()) {
                amAdAction.text = actionTitle
                amAdAction.setOnClickListener(
                    ActionClickListener(
                        actionUri,
                        adClickCallback,
                        actionType,
                        amAdAction
                    )
                )
            } else {
                amAdAction.visibility = View.GONE
            }
            adView
        } catch (ignored: Exception) {
            null
        }
    }

    /**
     * Supplies each carousel page: loads the media image for that position and makes it open the
     * ad's action.
     */
    class ImageListener constructor(
        array: JSONArray?,
        actionType: ActionType,
        actionUri: String,
        serverClient: ServerClient,
        customAd: CustomAd
    ) : ImageBinder {
        private val array: JSONArray?
        private val actionType: ActionType
        private val actionUri: String
        private val serverClient: ServerClient
        private val customAd: CustomAd
        override fun bindImage(position: Int, imageView: ImageView) {
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            // A missing array, an out-of-range position or a non-object entry falls back to an
            // empty object, which leads to an empty URL.
            val jsonObject: JSONObject = try {
                array?.getJSONObject(position) ?: JSONObject()
            } catch (ignored: Exception) {
                JSONObject()
            }
            var imageUrl: String
            imageUrl = try {
                // getString throws when "media" is absent, which is mapped to an empty URL.
                jsonObject.getString("media")
            } catch (ignored: Exception) {
                ""
            }
            // A literal "null" value means there is no media
            if (imageUrl.lowercase(Locale.getDefault()) == "null") {
                imageUrl = ""
            }
            // Loading still happens with an empty URL, so the page is bound even when it has no
            // media.
            ImageLoader.loadImage(imageView, imageUrl)
            val adClickCallback: () -> Unit = { serverClient.clickAd(customAd) }
            // Each page is clickable and reports the click through the same clickAd callback as
            // the action button.
            imageView.setOnClickListener(ActionClickListener(actionUri, adClickCallback, actionType, imageView))
        }

        init {
            this.array = array
            this.actionType = actionType
            this.actionUri = actionUri
            this.serverClient = serverClient
            this.customAd = customAd
        }
    }
}
