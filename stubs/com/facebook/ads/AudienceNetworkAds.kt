// Stand-in for Facebook Audience Network's AudienceNetworkAds: nothing to set up, as no ad is served.
package com.facebook.ads

import android.content.Context

object AudienceNetworkAds {
    @JvmStatic
    fun initialize(context: Context) {}
}
