/*
 * Drives a cold start under Robolectric: MainActivity must hand off to SplashActivity, the splash
 * must finish after setting English and storing its texts, and the main screen must then show
 * three bottom tabs with Search first.
 */
package com.peldaza.music

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.dao.LanguageDao
import com.peldaza.music.main.MainActivity
import com.peldaza.music.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.google.android.material.bottomnavigation.BottomNavigationView

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {
    @Test
    fun startOpensSplashStoresTextsAndShowsTabs() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Robolectric records the intent MainActivity started instead of launching it, so the
        // splash is built below from that same intent.
        val splashIntent = shadowOf(main).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splashIntent.component!!.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, splashIntent).setup().get()
        // The checks below run only once the splash is finishing, so they see what it stored
        // before closing.
        waitUntil { splash.isFinishing }
        assertEquals("en", SharePreference.language_code)
        val dao = get<LanguageDao>(LanguageDao::class.java)
        assertEquals("Search", dao.load("search_en")!!.text_content)

        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_nav).menu
        assertEquals(3, tabs.size())
        assertEquals(main.getString(R.string.search), tabs.getItem(0).title)
    }
}
