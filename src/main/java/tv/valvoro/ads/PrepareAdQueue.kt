package tv.valvoro.ads

/**
 * The loop ends at the first ad that is still non-empty after preparing, or when the queue runs
 * out.
 */
internal suspend fun prepareAdQueue(sdk: VtvAdSdk) {
    // skip ads that turn out empty after preparing
    while (!sdk.adQueue.isEmpty()){
        sdk.adQueue.getCurrentAd()?.prepareAd()
        if (sdk.adQueue.getCurrentAd()?.isEmpty() == false){
            break
        }
        sdk.adQueue.iterate()
    }
    // Only the first view of the chosen ad starts caching.
    sdk.adQueue.getCurrentAd()?.getAllViews()?.firstOrNull()?.beginCaching()
    sdk.onAdPrepared()
}
