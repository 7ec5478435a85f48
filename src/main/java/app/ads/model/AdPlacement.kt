package app.ads.model

/**
 * The stored ad a placement resolved to: [adId] is the paid network's placement id, [adName] the
 * ad's name in the database.
 */
class AdPlacement(@JvmField val adId: String, @JvmField val adName: String)
