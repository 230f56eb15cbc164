// Stand-in for Facebook Audience Network's InterstitialAdListener.
package com.facebook.ads

/**
 * Callbacks for an interstitial ad's display, dismissal, load and errors.
 */
interface InterstitialAdListener {
    fun onInterstitialDisplayed(ad: Ad)

    fun onInterstitialDismissed(ad: Ad)

    fun onError(ad: Ad, adError: AdError)

    fun onAdLoaded(ad: Ad)

    fun onAdClicked(ad: Ad)

    fun onLoggingImpression(ad: Ad)
}
