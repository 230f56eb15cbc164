// Stand-in for Facebook Audience Network's InterstitialAd: no ad is ever served, so loadAd reports an error to the listener at once.
package com.facebook.ads

import android.content.Context

class InterstitialAd(context: Context, placementId: String) : Ad {

    fun buildLoadAdConfig(): InterstitialAdLoadConfigBuilder = InterstitialAdLoadConfigBuilder()

    fun loadAd(config: InterstitialLoadAdConfig) {
        config.listener?.onError(this, AdError("No fill"))
    }

    fun show(): Boolean = false

    fun destroy() {}

    class InterstitialAdLoadConfigBuilder internal constructor() {
        private var listener: InterstitialAdListener? = null

        fun withAdListener(listener: InterstitialAdListener?): InterstitialAdLoadConfigBuilder = apply { this.listener = listener }

        fun build(): InterstitialLoadAdConfig = InterstitialLoadAdConfig(listener)
    }

    class InterstitialLoadAdConfig internal constructor(internal val listener: InterstitialAdListener?)
}
