/*
 * Sets up process-wide services once at process start: preference storage, analytics, debug
 * logging, the Koin container built from AppModules, and the ads SDK.
 */
package com.peldaza.music.app

import android.app.Application
import com.peldaza.music.api.retrofit.AppModules
import com.chibatching.kotpref.Kotpref
import com.facebook.ads.AudienceNetworkAds
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import timber.log.Timber

class App : Application() {
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate() {
        super.onCreate()
        // SharePreference is read before anything else would initialise Kotpref.
        Kotpref.init(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        Timber.plant(Timber.DebugTree())
        // Koin has to be running before any activity or fragment resolves its view model through
        // Koin's viewModel delegate.
        startKoin {
            androidLogger()
            androidContext(this@App)
            modules(
                AppModules()
            )
        }
        AudienceNetworkAds.initialize(this)
    }
}
