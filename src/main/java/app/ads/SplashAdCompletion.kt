package app.ads

/**
 * Called when the cached SPLASH ad was not shown: the run goes on as if none were cached.
 */
internal class SplashAdCompletion(private val owner: PrepareAdKeys) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) = owner.goOn()
}
