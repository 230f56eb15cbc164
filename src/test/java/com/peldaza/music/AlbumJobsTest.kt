/*
 * Runs MainActivity and SongSelectActivity under Robolectric against the stub server, then checks
 * the screens, the Koin-built DAOs, SharePreference and the started intents. Tests wait with
 * waitFor until server replies land, and reach list rows through row, which scrolls first so that
 * a holder exists.
 */
package com.peldaza.music

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.kennyc.bottomsheet.BottomSheetMenuDialogFragment
import com.peldaza.music.album.AlbumFragment
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.dao.AlbumDao
import com.peldaza.music.api.dao.PlayListSongDao
import com.peldaza.music.api.dao.SongDao
import com.peldaza.music.api.model.Song
import com.peldaza.music.main.MainActivity
import com.peldaza.music.song.SongFragment
import com.peldaza.music.song_select.SongSelectActivity
import com.peldaza.music.video.VideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The albums tab, album songs, adding server songs to a playlist, requesting a song. */
@RunWith(RobolectricTestRunner::class)
class AlbumJobsTest : AppTest() {

    @Test
    fun albumsTabShowsServerListsAndOpensAnAlbum() {
        val (main, albums) = openAlbumTab()
        // The tab fills three lists from separate replies, so all three must be loaded before
        // anything is asserted.
        waitFor { albums.adapter.itemCount == 3 && albums.adapterTop.itemCount > 0 && albums.adapterNew.itemCount > 0 }
        assertEquals(listOf("Morning Acoustic", "City Nights", "Summer Hits"), albums.adapter.currentList.map { it.name })
        assertEquals(3, koin<AlbumDao>().loadList().size)
        // containsAll checks only that these ids are present, whatever the order or any other
        // rows.
        assertTrue(albums.adapterTop.currentList.map { it.id }.containsAll(listOf(3, 9, 5, 7, 11)))
        assertTrue(albums.adapterNew.currentList.map { it.id }.containsAll(listOf(12, 11, 10, 9, 8)))

        // Row 1 is City Nights in the order above, and opening it stores its album id 2.
        val songs = openAlbum(main, albums, 1)
        assertEquals(2, SharePreference.album_id)
        assertTrue(songs.isResumed)
    }

    @Test
    fun albumSongsShowHeaderPlayAndAdd() {
        val (main, albums) = openAlbumTab()
        waitFor { albums.adapter.itemCount == 3 }
        val songs = openAlbum(main, albums, 1)
        // Album 2 holds songs 5 to 8, shown in id order and saved under that album.
        waitFor { songs.adapter.itemCount == 4 }
        assertEquals(listOf(5, 6, 7, 8), songs.adapter.currentList.map { it.id })
        assertEquals(4, koin<SongDao>().loadListByAlbum(2).size)
        assertEquals("City Nights", songs.requireView().findViewById<TextView>(R.id.textViewAlbum).text.toString())

        // Play: SongHolder posts SongPlayed, MainActivity opens the player (the ad stand-in fails at once).
        val list = songs.requireView().findViewById<RecyclerView>(R.id.recyclerViewCard)
        // Row 0 is song 5, Neon Streets, which the player intent must carry.
        row(list, 0).findViewById<View>(R.id.constraintLayout).performClick()
        // idleFor moves the clock 200 ms so the posted event and the start of the activity run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val video = shadowOf(main).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, video.component!!.className)
        // The song is passed as Gson JSON under KEY_SONG.
        assertEquals("Neon Streets", Gson().fromJson(video.getStringExtra(VideoActivity.KEY_SONG), Song::class.java).name)
        // The -1 defaults make a missing extra fail; album 2 and play-from 0 must be set.
        assertEquals(2, video.getIntExtra(VideoActivity.KEY_ALBUM, -1))
        assertEquals(0, video.getIntExtra(VideoActivity.KEY_PLAY_FROM, -1))

        // Add: the row's sheet, first item adds to the liked list (playlist 0).
        row(list, 1).findViewById<View>(R.id.imageViewAdd).performClick()
        // idle lets the dialog fragment be added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = songs.childFragmentManager.fragments.filterIsInstance<BottomSheetMenuDialogFragment>().single()
        (sheet.requireView() as ViewGroup).getChildAt(0).performClick()
        // Row 1 is song 6, so a row for song 6 in playlist 0 must now exist.
        assertTrue(koin<PlayListSongDao>().load(6, 0) != null)
        assertEquals(main.getString(R.string.song_added), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun songSelectListsPagesAddsSearchesAndClears() {
        // Songs picked on this screen go to playlist 3, read back with loadListAlbum(3) below.
        SharePreference.my_album_id = 3
        val activity = Robolectric.buildActivity(SongSelectActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewCard)
        val adapter = list.adapter!!
        // The first page gives 10 songs; scrolling to row 9 asks for the next page, raising the
        // count to 12.
        waitFor { adapter.itemCount == 10 }
        list.scrollToPosition(9)
        waitFor { adapter.itemCount == 12 }

        // Row 2 is Beach Party (id 10, newest first): tapping adds it to playlist 3 and hides it.
        row(list, 2).findViewById<View>(R.id.constraintLayout).performClick()
        val added = koin<PlayListSongDao>().loadListAlbum(3).single()
        assertEquals("Beach Party", koin<SongDao>().load(added.song_id)!!.name)
        // The picked song leaves the list: 12 rows become 11.
        waitFor { adapter.itemCount == 11 }
        assertFalse(names(list).contains("Beach Party"))

        val search = activity.findViewById<EditText>(R.id.edSearchSong)
        search.setText("city")
        // The query is sent by the editor's search action; only City Lights matches city.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { names(list) == listOf("City Lights") }

        // The clear button shows with the keyboard; it empties the query and lists page 1 again.
        activity.onKeyboardHeightChanged(400, 1)
        val clear = activity.findViewById<View>(R.id.imbDeleteSearch)
        assertEquals(View.VISIBLE, clear.visibility)
        clear.performClick()
        assertEquals("", search.text.toString())
        assertEquals(View.INVISIBLE, clear.visibility)
        // Page 1 again has 10 songs, less the added Beach Party, so 9 rows.
        waitFor { adapter.itemCount == 9 }
        assertFalse(names(list).contains("Beach Party"))
    }

    @Test
    fun requestMenuSendsSongNameAndRefusesBlank() {
        val (main, _) = openAlbumTab()
        // clickMenuItem is true only when the activity handles the request item.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_request))
        val dialog = ShadowDialog.getLatestDialog()
        val name = dialog.findViewById<EditText>(R.id.editTextName)
        val yes = dialog.findViewById<View>(R.id.textViewYes)
        name.setText("  ")
        yes.performClick()
        assertTrue(dialog.isShowing)

        name.setText("Ocean Eyes ")
        yes.performClick()
        assertFalse(dialog.isShowing)
        // The toast follows the server's reply, so it is waited for.
        waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.request_sent) }
        // The server received the name without the trailing space typed above.
        assertEquals("Ocean Eyes", server.requests.last())
    }

    /** Like waitUntil, but also moves the clock so posted frames and delayed tasks run. */
    private fun waitFor(done: () -> Boolean) = waitUntil {
        // Each check moves the clock 20 ms, besides waitUntil's idle and sleep, within its 10
        // second limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        done()
    }

    private fun row(list: RecyclerView, position: Int): View {
        // Holders exist only for laid-out rows, so the row is scrolled into view first.
        list.scrollToPosition(position)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Suppress("UNCHECKED_CAST")
    private fun names(list: RecyclerView): List<String> = (list.adapter as ListAdapter<Song, *>).currentList.map { it.name }

    /**
     * The outer primary fragment is expected to be a NavHostFragment, whose own primary fragment
     * is the destination on screen.
     */
    private fun shown(main: MainActivity): Fragment? =
        main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment

    private fun openAlbumTab(): Pair<MainActivity, AlbumFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Reading nextStartedActivity removes the splash intent, so later reads see only newer
        // starts.
        shadowOf(main).nextStartedActivity // the splash
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.album
        waitFor { shown(main) is AlbumFragment }
        return main to shown(main) as AlbumFragment
    }

    private fun openAlbum(main: MainActivity, albums: AlbumFragment, position: Int): SongFragment {
        val list = albums.requireView().findViewById<RecyclerView>(R.id.recyclerViewCard)
        // The wait is for the SongFragment to be resumed, not just created.
        row(list, position).performClick()
        waitFor { (shown(main) as? SongFragment)?.isResumed == true }
        return shown(main) as SongFragment
    }
}
