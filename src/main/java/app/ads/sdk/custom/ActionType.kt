package app.ads.sdk.custom

/**
 * What tapping a custom ad opens.
 */
enum class ActionType {
    OPEN_APP_PLAY_STORE,
    OPEN_URL_IN_APP,
    OPEN_URL_EXTERNAL
}
