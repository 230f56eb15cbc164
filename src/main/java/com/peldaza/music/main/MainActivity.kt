/*
 * Hosts the main screen: on a fresh start it may open the splash screen, then inflates the layout,
 * registers for EventBus events, syncs language texts and locale, clears stored likes once, builds
 * bottom navigation over three navigation graphs, prepares an interstitial ad and initializes
 * NewPipe in a coroutine. Playing is event-driven: a SongPlayed event stores the song, playSong
 * starts loading the ad, and the ad listener shows it and, on dismissal or load error, opens
 * VideoActivity with that song plus the stored album id and source. The song field and the ad
 * objects are the state shared between the event handler and the listener callbacks.
 */
package com.peldaza.music.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.ui.setupActionBarWithNavController
import com.peldaza.music.R
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.dao.SongDao
import com.peldaza.music.api.model.Song
import com.peldaza.music.api.request.UpdateFirebaseRequest
import com.peldaza.music.api.view_model.PlayListSongViewModel
import com.peldaza.music.api.view_model.UpdateFirebaseViewModel
import com.peldaza.music.base.BaseActivity
import com.peldaza.music.databinding.ActivityMainBinding
import com.peldaza.music.splash.SplashActivity
import com.peldaza.music.utils.CustomDownloader
import com.peldaza.music.utils.setupWithNavController2
import com.peldaza.music.video.VideoActivity
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.schabi.newpipe.extractor.NewPipe
import timber.log.Timber
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MainActivity : BaseActivity() {
    /**
     * Holds the LiveData returned by setupWithNavController2; it stays null until
     * setupBottomNavigationBar runs.
     */
    private var currentNavController: LiveData<NavController>? = null
    private lateinit var binding: ActivityMainBinding
    private var interstitialAd: InterstitialAd? = null
    /**
     * Last song received from a SongPlayed event; the ad listener reads it when the ad closes or
     * fails, so it must be set before playSong.
     */
    var song: Song? = null
    var interstitialAdListener: InterstitialAdListener? = null

    /**
     * Resolved from Koin's root scope on first use, so the DAO is only looked up when loadLike
     * actually reads the list.
     */
    private val songDao: SongDao by lazy {
        getKoin().scopeRegistry.rootScope.get<SongDao>()
    }

    private val playListSongViewModel: PlayListSongViewModel by viewModel()
    private val updateFirebaseViewModel: UpdateFirebaseViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only a fresh start can redirect; a recreated activity skips it. Launched through
        // getIntent, which adds no extras, the extras are null and splash opens; only an intent
        // whose "url" extra is "screen_chat" stays here without it. This screen is still built
        // either way.
        if (savedInstanceState == null) {
            if (intent.extras == null) {
                Timber.v("check_splash intent.extras %s", intent.extras)
                gotoSplash()
            } else if (intent.extras!!.getString("url") != "screen_chat") {
                Timber.v("check_splash intent.extras2  %s", intent.extras!!.getString("url"))
                gotoSplash()
            }
        }
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        EventBus.getDefault().register(this)
        loadXml()
        loadLike()
        // When state is restored, the bar is set up from onRestoreInstanceState instead, after the
        // framework's restore step.
        if (savedInstanceState == null) {
            setupBottomNavigationBar()
        }

        // Only builds the ad and its listener; nothing is loaded until playSong.
        loadAd()

        // GlobalScope ties this to no lifecycle, so initialization runs off the main thread and
        // keeps running even if the activity is destroyed first.
        GlobalScope.launch {
            NewPipe.init(CustomDownloader.getInstance())
        }
    }

    /**
     * One-off pass guarded by the load_like flag: when it is 1, every stored song with is_like 1
     * is rewritten with is_like 0 and passed to insertData with 0, then the flag is cleared so
     * later starts skip it. With no liked songs, only the flag is reset.
     */
    private fun loadLike() {
        if (SharePreference.load_like == 1) {
            songDao.loadList().forEach { song ->
                if (song.is_like == 1) {
                    song.is_like = 0
                    songDao.insert(song)
                    playListSongViewModel.insertData(song, 0)
                }
            }
            SharePreference.load_like = 0
        }
    }

    private fun loadXml() {
        // The request carries the device's ANDROID_ID from Settings.Secure.
        updateFirebaseViewModel.getData(
            UpdateFirebaseRequest(
                Settings.Secure.getString(
                    contentResolver, Settings.Secure.ANDROID_ID
                )
            )
        )

        Timber.v("check_firebase token is set: %s", !SharePreference.firebase_token.isNullOrEmpty())
        Timber.v(
            "check_firebase ANDROID_ID is %s", Settings.Secure.getString(
                contentResolver, Settings.Secure.ANDROID_ID
            )
        )

        val systemLanguage = Locale.getDefault().language
        // Only the listed language codes are kept; any other system language, for example "fr",
        // falls back to "en".
        val lang = when (systemLanguage) {
            "es", "in", "hi", "ja", "pt", "vi", "ms" -> {
                Locale.getDefault().language
            }
            else -> {
                "en"
            }
        }

        // Titles are reloaded when the language changed, when the app_name entry for the stored
        // code is missing or empty, and otherwise on a random one in eleven starts, since the
        // range 0..10 holds eleven values.
        if (SharePreference.language_code != lang) {
            SharePreference.language_code = lang
            loadLanguage()
        } else {
            val appName = languageViewModel.getOneValue("app_name_${SharePreference.language_code}")
            if (appName == null) {
                loadLanguage()
            } else {
                if (appName.text_content == "") {
                    loadLanguage()
                } else {

                    if ((0..10).random() == 0) {
                        loadLanguage()
                    }
                }
            }
        }

        // This rebuilds the bottom menu from R.menu.navigation and titles it from the stored texts.
        setLocale(SharePreference.language_code)

        Timber.v("language 1 is: firebase_token set: %s", !SharePreference.firebase_token.isNullOrEmpty())
    }

    /**
     * Sets titles of the first two menu items only, from the "search" and "your_playlist" texts;
     * the menu must hold at least two items or getItem throws.
     */
    private fun loadLanguage() {
        binding.bottomNav.menu.getItem(0).title =
            languageViewModel.getValue("search", this)
        binding.bottomNav.menu.getItem(1).title =
            languageViewModel.getValue("your_playlist", this)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Recreated activities set up the bottom bar here rather than in onCreate.
        setupBottomNavigationBar()
    }

    private fun setupBottomNavigationBar() {
        // Rebuilding the menu first hands setupWithNavController2 items titled in the current
        // language.
        setLocale(SharePreference.language_code)
        val bottomNav: BottomNavigationView = findViewById(R.id.bottom_nav)
        val navGraphIds = listOf(
            R.navigation.search, R.navigation.playlist, R.navigation.album
        )
        val controller = bottomNav.setupWithNavController2(
            navGraphIds = navGraphIds,
            fragmentManager = supportFragmentManager,
            containerId = R.id.nav_host_container,
            intent = intent
        )

        // Whenever the selected controller changes, setup the action bar.
        controller.observe(this, Observer { navController ->
            setupActionBarWithNavController(navController)
        })

        // Stored so onSupportNavigateUp can navigate up in whichever controller is current.
        currentNavController = controller
    }

    override fun onSupportNavigateUp(): Boolean {
        // The value is null until the LiveData first emits; a null field or value both give false.
        return currentNavController?.value?.navigateUp() ?: false
    }


    private fun loadAd() {
        Timber.v("admob loadAd")
        // The ad object is created here, but its load is started in playSong with this listener
        // attached.
        interstitialAd = InterstitialAd(this, "YOUR_PLACEMENT_ID")
        interstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial ad displayed callback
                Timber.e("Interstitial ad displayed.")
            }

            override fun onInterstitialDismissed(ad: Ad) {
                // Interstitial dismissed callback
                Timber.e("Interstitial ad dismissed.")
                // Dismissal leads to the video screen with the song from the last event and the
                // stored album id and source.
                if (song != null) {
                    startActivity(VideoActivity.getIntent(this@MainActivity, song!!, SharePreference.play_album_id, SharePreference.play_from))
                }
            }

            override fun onError(ad: Ad, adError: AdError) {
                // Ad error callback
                Timber.e("Interstitial ad failed to load: " + adError.errorMessage)

                // A failed load still opens the video, so playback does not depend on the ad.
                if (song != null) {
                    startActivity(VideoActivity.getIntent(this@MainActivity, song!!, SharePreference.play_album_id, SharePreference.play_from))
                }
            }

            override fun onAdLoaded(ad: Ad) {
                // Interstitial ad is loaded and ready to be displayed
                Timber.d("Interstitial ad is loaded and ready to be displayed!")
                // Shown as soon as it loads, so each song played goes through one load and one
                // display before the video opens.
                interstitialAd!!.show()
            }

            override fun onAdClicked(ad: Ad) {
                // Ad clicked callback
                Timber.d("Interstitial ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
                Timber.d("Interstitial ad impression logged!")
            }
        }
    }

    private fun playSong() {
        // With both ad objects present, the video opens only through the listener's dismiss or
        // error callback; otherwise it opens directly here.
        if (interstitialAd != null && interstitialAdListener != null) {
            interstitialAd!!.loadAd(interstitialAd!!.buildLoadAdConfig().withAdListener(interstitialAdListener).build())
        } else if (song != null) {
            startActivity(VideoActivity.getIntent(this, song!!, SharePreference.play_album_id, SharePreference.play_from))
        }
    }

    /**
     * Delivered on the main thread; paired with register in onCreate and unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Events.SongPlayed) {
        // The 100 ms delay runs on the main looper, because this handler is created on the main
        // thread. The song is read when the delay ends, so a later event overwrites it before
        // playSong runs.
        Handler().postDelayed({
            song = event.song
            playSong()
            Timber.v("check_playx event.song.id %s", event.song.id)
        }, 100)
    }

    private fun setLocale(lang: String) {
        Timber.v("setLocale lang %s", lang)
        // Built from a bare language code such as "es"; it becomes the process default and updates
        // the resources configuration.
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val config = resources.configuration
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
        // Clearing before inflating keeps R.menu.navigation from being added on top of the old
        // items.
        binding.bottomNav.menu.clear()
        binding.bottomNav.inflateMenu(R.menu.navigation)
        // The new items take the stored texts again.
        loadLanguage()
    }

    override fun onDestroy() {
        // Releases the ad when the activity goes away.
        if (interstitialAd != null) {
            interstitialAd!!.destroy()
        }
        super.onDestroy()
        // Until this runs, events can still reach onMessageEvent.
        EventBus.getDefault().unregister(this)
    }

    private fun gotoSplash() {
        // Launches splash on top; this activity is not finished here.
        startActivity(SplashActivity.getIntent(this))
    }

    companion object {
        /**
         * Plain intent with no extras; onCreate sends such a fresh start to splash.
         */
        fun getIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }
}
