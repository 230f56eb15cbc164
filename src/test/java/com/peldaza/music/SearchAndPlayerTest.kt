/*
 * Drives MainActivity's search tab under Robolectric: typing a query and firing the keyboard
 * search action, loading pages on scroll, ignoring a blank query, a search that ends after its
 * view is gone, a failing search endpoint, and a tap that opens the player. openSearch builds the
 * activity, waits for NewPipe to have a downloader, and keeps the tab's RecyclerView in list,
 * which names and the row checks read. closeMain destroys the activity after each test.
 */
package com.peldaza.music

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.model.Song
import com.peldaza.music.main.MainActivity
import com.peldaza.music.search.SearchAdapter
import com.peldaza.music.search.SearchFragment
import com.peldaza.music.splash.SplashActivity
import com.peldaza.music.video.VideoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.schabi.newpipe.extractor.NewPipe

@RunWith(RobolectricTestRunner::class)
class SearchAndPlayerTest : AppTest() {
    private var controller: ActivityController<MainActivity>? = null
    private lateinit var main: MainActivity
    private lateinit var list: RecyclerView

    /** MainActivity with its first tab, once NewPipe has its downloader. */
    private fun openSearch(): SearchFragment {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller!!.get()
        // Waits until NewPipe.getDownloader() returns without throwing.
        waitUntil { runCatching { NewPipe.getDownloader() }.isSuccess }
        val host = main.supportFragmentManager.primaryNavigationFragment!!
        // The search screen is expected to be the nav host's only child fragment.
        val search = host.childFragmentManager.fragments.single() as SearchFragment
        list = search.requireView().findViewById(R.id.recyclerViewCard)
        return search
    }

    @After
    fun closeMain() {
        controller?.pause()?.stop()?.destroy()
    }

    /**
     * Calling onEditorAction with IME_ACTION_SEARCH runs the field's editor listener as the
     * keyboard's search key would.
     */
    private fun SearchFragment.search(text: String) {
        val box = requireView().findViewById<EditText>(R.id.edSearchSong)
        box.setText(text)
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun names() = (list.adapter as SearchAdapter).currentList.map { it.name }


    @Test
    fun searchShowsResultsLoadsNextPageOnScrollAndSkipsBlankQuery() {
        SharePreference.search_key = ""
        val search = openSearch()
        search.search("music")
        // The query is saved to search_key when it is submitted.
        assertEquals("music", SharePreference.search_key)
        waitUntil { names().size == 10 }
        val first = (list.adapter as SearchAdapter).currentList[0]
        // The first result is compared as a whole Song, including the song_time the search
        // returned.
        assertEquals(Song(1, 0, "9a9SkpXz9w3", "Chill Music Mix", 1, song_time = "06:19"), first)

        // Two scrolls to the end load a single page, which takes the list from 10 to 20.
        list.scrollToEndTwice()
        waitUntil { names().size == 20 }
        settle()
        assertEquals("the second scroll loads no page of its own", 20, names().size)
        frame(500)
        // the rows rebound by the update each show their own song
        for (holder in list.children.map { list.getChildViewHolder(it) }.filter { it.bindingAdapterPosition >= 0 })
            assertEquals(names()[holder.bindingAdapterPosition], holder.itemView.findViewById<TextView>(R.id.textViewName).text.toString())
        assertEquals("Drive Music Mix", names()[10])
        // Ids run on across pages, so the 20th song has id 20.
        assertEquals(20, (list.adapter as SearchAdapter).currentList.last().id)

        // A blank query keeps the previous key and leaves the progress bar hidden.
        search.search("   ")
        assertEquals("music", SharePreference.search_key)
        assertEquals(View.GONE, search.requireView().findViewById<View>(R.id.indeterminateBar).visibility)

        // Reaching row 19 loads 5 more songs; scrolling back to the top and down to row 24 loads
        // nothing further.
        list.scrollToPosition(19)
        frame()
        waitUntil { names().size == 25 }
        list.scrollToPosition(0)
        frame()
        list.scrollToPosition(24)
        frame()
        settle()
        assertEquals(25, names().size)

        // A new query replaces the list instead of adding to it.
        search.search("jazz")
        waitUntil { names().size == 1 }
        settle()
        assertEquals(listOf("Jazz Music Mix"), names())
    }

    @Test
    fun searchEndingAfterItsViewIsGoneLeavesTheOtherTab() {
        val search = openSearch()
        search.search("music")
        // Switching tabs destroys the search view while the request is still running.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.playlist
        frame()
        assertNull(search.view)
        waitUntil { search.searchViewModel.songList.value?.size == 10 }
        settle()
        // The fragment is still added after its result arrives with no view to show it in.
        assertTrue(search.isAdded)
    }

    @Test
    fun failedSearchShowsItsErrorAndHidesProgress() {
        val search = openSearch()
        // The property redirects the search request for this test only; finally clears it so later
        // tests use the normal endpoint.
        System.setProperty("music.search.url", "http://127.0.0.1:9/video_search")
        try {
            search.search("music")
            val bar = search.requireView().findViewById<View>(R.id.indeterminateBar)
            // The progress bar shows while the request runs and is hidden once it fails.
            assertEquals(View.VISIBLE, bar.visibility)
            waitUntil { bar.visibility == View.GONE }
        } finally {
            System.clearProperty("music.search.url")
        }
        // The error toast names the address that failed, and no songs are listed.
        assertEquals(true, ShadowToast.getTextOfLatestToast()?.contains("127.0.0.1:9"))
        assertEquals(0, names().size)
    }

    @Test
    fun tapOnSongOpensPlayerWithItAfterTheAdFails() {
        val search = openSearch()
        // The splash start is consumed first, so the next started activity is the player.
        assertEquals(SplashActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        search.search("jazz")
        waitUntil { names() == listOf("Jazz Music Mix") }
        frame()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.constraintLayout).performClick()
        // The tap sets play_from to 3 right away; the player starts only after 100 ms of looper
        // time.
        assertEquals(3, SharePreference.play_from)
        frame(100)

        val intent = shadowOf(main).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, intent.component!!.className)
        val song = Gson().fromJson(intent.getStringExtra(VideoActivity.KEY_SONG), Song::class.java)
        assertEquals("lHUvTCQCyEZ", song.url)
        assertEquals("Jazz Music Mix", song.name)
        // A search result starts the player with album 0 and play_from 3.
        assertEquals(0, intent.getIntExtra(VideoActivity.KEY_ALBUM, -1))
        assertEquals(3, intent.getIntExtra(VideoActivity.KEY_PLAY_FROM, -1))
    }
}
