/*
 * Drives MainActivity under Robolectric through four flows: playlists, the songs of one playlist,
 * adding an album song from its sheet, and taps made without a network. Each flow is checked
 * against what the screens show and what the Koin-provided DAOs hold afterwards. Each test opens
 * the activity with openMain, finds the current destination with shown, and acts through a few
 * helpers: safeClick waits out the one-second click guard, pickSheet taps a bottom-sheet item by
 * title, fillAddDialog fills the latest name dialog, and row lays out a RecyclerView so a holder
 * exists for a position. Before each test, rebind points the view models held by the dialog
 * objects at this test's Koin instances and clears PlayListSelectDialog.dialog. After each test,
 * closeMain tears the activity down. Idling the main looper after each action lets posted work
 * reach the views before any assertion runs.
 */
package com.peldaza.music

import android.app.Dialog
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.kennyc.bottomsheet.BottomSheetMenuDialogFragment
import com.peldaza.music.album.AlbumFragment
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.dao.PlayListDao
import com.peldaza.music.api.dao.PlayListSongDao
import com.peldaza.music.api.dao.SongDao
import com.peldaza.music.api.model.PlayList
import com.peldaza.music.api.model.Song
import com.peldaza.music.api.view_model.LanguageViewModel
import com.peldaza.music.api.view_model.PlayListSongViewModel
import com.peldaza.music.api.view_model.PlayListViewModel
import com.peldaza.music.dialog.AddDialog
import com.peldaza.music.dialog.NoNetDialog
import com.peldaza.music.main.MainActivity
import com.peldaza.music.play_list.PlayListFragment
import com.peldaza.music.play_list_select.PlayListSelectDialog
import com.peldaza.music.play_song.ItemTouchHelperCallback
import com.peldaza.music.play_song.PlaySongFragment
import com.peldaza.music.play_song.PlaySongHolder
import com.peldaza.music.song.SongFragment
import com.peldaza.music.song_select.SongSelectActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Playlists, their songs, adding a song from a sheet, and taps without network. */
@RunWith(RobolectricTestRunner::class)
class PlayListJobsTest : AppTest() {
    /**
     * Set only by openMain; it stays null in a test that never opens the activity, which is why
     * closeMain uses safe calls.
     */
    private var controller: ActivityController<MainActivity>? = null
    private lateinit var main: MainActivity
    /**
     * These are getters, so each access asks Koin again and always gets this test's instances
     * rather than ones cached from an earlier test.
     */
    private val songDao get() = get<SongDao>(SongDao::class.java)
    private val rowDao get() = get<PlayListSongDao>(PlayListSongDao::class.java)
    private val listDao get() = get<PlayListDao>(PlayListDao::class.java)

    /** The dialog objects keep what they injected from the first Koin of the JVM; point them at this test's. */
    @Before
    fun rebindDialogObjects() {
        // The same LanguageViewModel instance is written into all three dialog objects, so every
        // dialog in a test reads one shared instance.
        val language = get<LanguageViewModel>(LanguageViewModel::class.java)
        rebind(AddDialog, "languageViewModel", language)
        rebind(NoNetDialog, "languageViewModel", language)
        rebind(PlayListSelectDialog, "languageViewModel", language)
        rebind(PlayListSelectDialog, "playListViewModel", get<PlayListViewModel>(PlayListViewModel::class.java))
        rebind(PlayListSelectDialog, "playListSongViewModel", get<PlayListSongViewModel>(PlayListSongViewModel::class.java))
        // Clears the stored dialog on the object so a test never starts with one left over from
        // another test.
        PlayListSelectDialog.dialog = null
    }

    @After
    fun closeMain() {
        // Pause, stop and destroy follow the lifecycle order; nothing runs when no activity was
        // built.
        controller?.pause()?.stop()?.destroy()
    }

    @Test
    fun playlistsAreCreatedSortedRenamedDeletedAndOpened() {
        // openMain switches the bottom navigation to the playlist tab; the list screen is then the
        // nav host's current fragment.
        openMain(R.id.playlist)
        val list = shown<PlayListFragment>()
        val view = list.requireView()
        fun names() = list.adapter.currentList.map { it.name }

        safeClick(view.findViewById(R.id.constraintLayoutNew))
        // A name of three spaces must leave the dialog open, so the returned dialog's isShowing is
        // the refusal check; textViewNo then closes it before the next create.
        val blank = fillAddDialog("   ")
        assertTrue("a blank name is refused", blank.isShowing)
        blank.findViewById<View>(R.id.textViewNo).performClick()
        for (name in listOf("Rock", "Blues")) {
            safeClick(view.findViewById(R.id.constraintLayoutNew))
            assertFalse(fillAddDialog(name).isShowing)
        }
        // Only the latest toast is readable, so this checks the message from the second create.
        assertEquals("Playlist created", ShadowToast.getTextOfLatestToast())
        // The playlists were created as Rock then Blues but appear as Blues then Rock, so the
        // adapter's list is sorted by name.
        waitUntil { names() == listOf("Blues", "Rock") }

        val rv = view.findViewById<RecyclerView>(R.id.recyclerViewCard)
        // After sorting, row 1 is Rock; its delete icon opens the sheet that holds both the rename
        // and the delete items.
        rv.row(1).itemView.findViewById<View>(R.id.imageViewDelete).performClick()
        pickSheet(list, "Rename playlist")
        // The rename dialog opens prefilled with the current name.
        assertEquals("Rock", ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.editTextName).text.toString())
        fillAddDialog("Ambient")
        assertEquals("Playlist renamed", ShadowToast.getTextOfLatestToast())
        // The renamed Ambient sorts ahead of Blues, which moves Blues to row 1 for the delete
        // below.
        waitUntil { names() == listOf("Ambient", "Blues") }

        rv.row(1).itemView.findViewById<View>(R.id.imageViewDelete).performClick()
        pickSheet(list, "Delete playlist")
        waitUntil { names() == listOf("Ambient") }

        // Captured before the tap so the playlist's id can be compared with what the tap stores.
        val ambient = list.adapter.currentList[0]
        // Tapping a playlist stores its id in SharePreference.my_album_id and navigates to
        // PlaySongFragment, whose header shows the playlist name.
        rv.row(0).itemView.findViewById<View>(R.id.constraintLayout).performClick()
        idle()
        assertEquals(ambient.id, SharePreference.my_album_id)
        val songs = shown<PlaySongFragment>()
        assertEquals("Ambient", songs.requireView().findViewById<TextView>(R.id.textViewAlbum).text.toString())
    }

    @Test
    fun playlistSongsReorderSwipeSheetRenameAndSelect() {
        // Inserted with id 0, this playlist is expected to be stored as id 1, because the songs
        // below are added to list 1 and listDao.load(1) reads it back.
        listDao.insert(PlayList(0, "Mix"))
        val adder = get<PlayListSongViewModel>(PlayListSongViewModel::class.java)
        // insertData with a list id adds each song to that playlist; the songs keep the insertion
        // order A, B, C.
        for (name in listOf("A", "B", "C")) adder.insertData(Song(url = "url$name", name = name, song_type = 1), 1)
        openMain(R.id.playlist)
        val list = shown<PlayListFragment>()
        waitUntil { list.adapter.currentList.size == 1 }
        list.requireView().findViewById<RecyclerView>(R.id.recyclerViewCard).row(0).itemView
            .findViewById<View>(R.id.constraintLayout).performClick()
        idle()
        val songs = shown<PlaySongFragment>()
        val view = songs.requireView()
        val rv = view.findViewById<RecyclerView>(R.id.recyclerViewCard)
        fun names() = songs.adapter.currentList.map { it.name }
        waitUntil { names() == listOf("A", "B", "C") }
        assertEquals("Mix", view.findViewById<TextView>(R.id.textViewAlbum).text.toString())
        // Reads the names bound into the row views, as opposed to names(), which reads the
        // adapter's data.
        fun rowNames() = (0 until rv.adapter!!.itemCount).map { rv.row(it).itemView.findViewById<TextView>(R.id.textViewName).text.toString() }
        assertEquals(listOf("A", "B", "C"), rowNames())
        // the first row made, bound again to another song as a scrolled list does, shows that song
        val first = rv.row(0) as PlaySongHolder
        // Binding the first holder to position 2 must replace its text; rebinding it to position 0
        // right after restores the row for the checks that follow.
        songs.adapter.onBindViewHolder(first, 2)
        assertEquals("C", first.itemView.findViewById<TextView>(R.id.textViewName).text.toString())
        songs.adapter.onBindViewHolder(first, 0)

        // a drag of the first row onto the second, then a swipe of the last row: the list follows at
        // once, and the database's list then changes nothing
        val callback = ItemTouchHelperCallback(songs.adapter)
        // Kept so that after the move the same holder can be shown to report position 1.
        val dragged = rv.row(0)
        // onMove swaps the adapter's list at once (A, B, C becomes B, A, C) without waiting for
        // the database.
        assertTrue(callback.onMove(rv, dragged, rv.row(1)))
        assertEquals(listOf("B", "A", "C"), names())
        assertEquals(1, dragged.bindingAdapterPosition)
        settle()
        assertEquals(listOf("B", "A", "C"), rowNames())
        // Swiping the last row (C) removes it from the adapter and from playlist 1.
        callback.onSwiped(rv.row(2), ItemTouchHelper.END)
        assertEquals(listOf("B", "A"), names())
        settle()
        assertEquals(listOf("B", "A"), rowNames())
        // The database then holds B before A, so both the drag order and the removal were saved.
        assertEquals(listOf("B", "A"), songDao.loadListByMyAlbum(1).map { it.name })

        // Row 0 is B; adding it to liked songs puts it in list 0, the list loadListByMyAlbum(0)
        // reads.
        safeClick(rv.row(0).itemView.findViewById(R.id.imageViewAdd))
        pickSheet(songs, "Add to liked songs")
        assertEquals(listOf("B"), songDao.loadListByMyAlbum(0).map { it.name })
        // Row 1 is A; removing it from this list leaves only B on screen.
        safeClick(rv.row(1).itemView.findViewById(R.id.imageViewAdd))
        pickSheet(songs, "Remove from this list")
        waitUntil { names() == listOf("B") }

        // The header icon opens the playlist's own sheet; renaming there updates both the header
        // text and the stored PlayList.
        safeClick(view.findViewById(R.id.imageViewAdd))
        pickSheet(songs, "Rename playlist")
        assertEquals("Mix", ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.editTextName).text.toString())
        fillAddDialog("Mix 2")
        assertEquals("Mix 2", view.findViewById<TextView>(R.id.textViewAlbum).text.toString())
        assertEquals("Mix 2", listDao.load(1)!!.name)

        safeClick(view.findViewById(R.id.imageViewAdd))
        pickSheet(songs, "Add to playlist")
        // The remaining sheet item starts SongSelectActivity, which is seen as the next started
        // activity of main.
        assertEquals(SongSelectActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun albumSongSheetAddsToLikedListAndToAPlaylist() {
        // The album tab loads its albums itself; the test waits until at least one has arrived.
        openMain(R.id.album)
        val albums = shown<AlbumFragment>()
        waitUntil { albums.adapter.currentList.isNotEmpty() }
        albums.requireView().findViewById<RecyclerView>(R.id.recyclerViewCard).row(0).itemView.performClick()
        idle()
        val songs = shown<SongFragment>()
        waitUntil { songs.adapter.currentList.size >= 2 }
        // The two first songs are kept by value so the later checks can compare ids after the
        // screen is recreated.
        val (first, second) = songs.adapter.currentList
        val rv = songs.requireView().findViewById<RecyclerView>(R.id.recyclerViewCard)

        // The same song is added to liked songs twice, yet list 0 holds its id once; the second
        // add is ignored rather than duplicated.
        repeat(2) {
            rv.row(0).itemView.findViewById<View>(R.id.imageViewAdd).performClick()
            pickSheet(songs, "Add to liked songs")
        }
        assertEquals("Song added", ShadowToast.getTextOfLatestToast())
        assertEquals("added once", listOf(first.id), rowDao.loadListAlbum(0).map { it.song_id })

        // a select dialog left open when its screen is destroyed does not stop the next one
        rv.row(1).itemView.findViewById<View>(R.id.imageViewAdd).performClick()
        // Opens a select dialog for the second song and leaves it open while the activity is
        // recreated.
        pickSheet(songs, "Add to playlist")
        val left = ShadowDialog.getLatestDialog()
        // recreate makes a new activity instance, so main is read again before it is used.
        controller!!.recreate()
        main = controller!!.get()
        // The album tab is selected again so a fresh SongFragment is shown.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.album
        idle()
        val again = shown<SongFragment>()
        val rows = again.requireView().findViewById<RecyclerView>(R.id.recyclerViewCard)
        waitUntil { again.adapter.currentList.size >= 2 }
        rows.row(1).itemView.findViewById<View>(R.id.imageViewAdd).performClick()
        pickSheet(again, "Add to playlist")
        val select = ShadowDialog.getLatestDialog()
        // The new select dialog must be a different object from the one left open, and it must be
        // showing.
        assertTrue(select !== left && select.isShowing)
        // Creating Road from inside the select dialog makes it the only playlist listed by
        // PlayListSelectDialog.albumAdapter.
        safeClick(select.findViewById(R.id.constraintLayoutNew))
        fillAddDialog("Road")
        waitUntil { PlayListSelectDialog.albumAdapter.currentList.map { it.name } == listOf("Road") }
        val road = PlayListSelectDialog.albumAdapter.currentList[0]
        // Tapping the Road row adds the second song to that playlist and closes the dialog; the
        // liked list still holds only the first song.
        select.findViewById<RecyclerView>(R.id.recyclerViewCard).row(0).itemView
            .findViewById<View>(R.id.constraintLayout).performClick()
        idle()
        assertFalse(select.isShowing)
        assertEquals(listOf(second.id), rowDao.loadListAlbum(road.id).map { it.song_id })
        assertEquals(listOf(first.id), rowDao.loadListAlbum(0).map { it.song_id })
    }

    @Test
    fun withoutNetworkSongTapAndSongSelectShowNoNetDialog() {
        // List id 0 is the liked list, so this song appears under liked songs.
        get<PlayListSongViewModel>(PlayListSongViewModel::class.java).insertData(Song(url = "liked", name = "Liked"), 0)
        openMain(R.id.playlist)
        // The network is removed only after the activity has opened, so startup still sees a
        // connection.
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // The liked-songs entry opens PlaySongFragment with my_album_id 0 and a header of "Liked
        // songs".
        safeClick(shown<PlayListFragment>().requireView().findViewById(R.id.constraintLayoutLike))
        val songs = shown<PlaySongFragment>()
        assertEquals(0, SharePreference.my_album_id)
        assertEquals("Liked songs", songs.requireView().findViewById<TextView>(R.id.textViewAlbum).text.toString())
        waitUntil { songs.adapter.currentList.map { it.name } == listOf("Liked") }

        val rv = songs.requireView().findViewById<RecyclerView>(R.id.recyclerViewCard)
        // Without a network, tapping a song shows the no-network dialog instead of starting the
        // player.
        safeClick(rv.row(0).itemView.findViewById(R.id.constraintLayout))
        closeNoNetDialog()
        safeClick(songs.requireView().findViewById(R.id.imageViewAdd))
        // Picking this sheet item also ends in the no-network dialog.
        pickSheet(songs, "Add to liked songs")
        closeNoNetDialog()
        // Waits half a second so that any delayed start would already show up in
        // nextStartedActivity.
        idle(500)
        assertNull("neither the player nor the song list opened", shadowOf(main).nextStartedActivity)
    }

    private fun closeNoNetDialog() {
        // Expects the no-network dialog as the latest one, checks its text against the no_net
        // string, and requires textViewYes to close it.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(main.getString(R.string.no_net), dialog.findViewById<TextView>(R.id.textViewDescription).text.toString())
        dialog.findViewById<View>(R.id.textViewYes).performClick()
        assertFalse(dialog.isShowing)
    }

    private fun openMain(tab: Int) {
        // setup runs create, start and resume.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller!!.get()
        // Consumes the splash start so later nextStartedActivity checks see only what the test
        // caused.
        shadowOf(main).nextStartedActivity // the splash
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = tab
        idle()
    }

    /**
     * Reads the nav host as the activity's primary navigation fragment, then takes the host's own
     * primary fragment as the current destination. The cast is unchecked, so a wrong type
     * parameter fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <F : Fragment> shown(): F =
        (main.supportFragmentManager.primaryNavigationFragment as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as F

    /**
     * Advances the main looper clock by ms and runs the tasks that fall due; with 0 only the tasks
     * due now run.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Safe click listeners ignore a tap within a second of the last one. */
    private fun safeClick(view: View) {
        // Waiting 1100 ms puts the tap more than a second after the previous one, so the guard
        // does not drop it.
        idle(1100)
        view.performClick()
        idle()
    }

    /** Types [name] into the latest AddDialog and taps its create button. */
    private fun fillAddDialog(name: String): Dialog {
        // The dialog is returned so the caller can check whether it stayed open.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editTextName).setText(name)
        dialog.findViewById<View>(R.id.textViewYes).performClick()
        idle()
        return dialog
    }

    /** Taps the item titled [title] in the bottom sheet that [host] shows. */
    private fun pickSheet(host: Fragment, title: String) {
        idle()
        // last() takes the most recently added sheet, which is the one the preceding tap opened.
        val sheet = host.childFragmentManager.fragments.filterIsInstance<BottomSheetMenuDialogFragment>().last()
        (sheet.requireView() as ViewGroup).children.filterIsInstance<TextView>()
            .first { it.text.toString() == title }.performClick()
        // Idles so that whatever the item started has run before the caller checks it.
        idle()
    }

    /**
     * Robolectric does not lay views out by itself. Measuring and laying out at an exact 1080 by
     * 4000 makes the list bind the rows that fit. A position outside the laid-out rows yields null
     * and the !! throws.
     */
    private fun RecyclerView.row(position: Int): RecyclerView.ViewHolder {
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!
    }

    /**
     * A Kotlin `by lazy` property stores its delegate in a field named property$delegate, and the
     * standard lazy implementation keeps its value in _value. Writing that field makes later reads
     * return the new instance.
     */
    private fun rebind(owner: Any, property: String, value: Any) {
        val lazy = owner.javaClass.getDeclaredField("$property\$delegate").apply { isAccessible = true }.get(owner)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, value)
    }
}
