/*
 * Runs VideoActivity under Robolectric, started through play with the preferences a tapped list
 * would set. It checks the toolbar title and the song list for each source, the picture-in-picture
 * control, what the end of a song does under each repeat mode, and the play reports the test
 * server counts. play destroys any earlier activity first, so one test can switch between sources,
 * and the player, list and view getters always read the current activity.
 */
package com.peldaza.music

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.dao.AlbumDao
import com.peldaza.music.api.dao.PlayListDao
import com.peldaza.music.api.dao.PlayListSongDao
import com.peldaza.music.api.dao.SongDao
import com.peldaza.music.api.model.Album
import com.peldaza.music.api.model.PlayList
import com.peldaza.music.api.model.PlayListSong
import com.peldaza.music.api.model.Song
import com.peldaza.music.utils.CustomDownloader
import com.peldaza.music.video.VideoActivity
import com.peldaza.music.video.VideoAdapter
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.schabi.newpipe.extractor.NewPipe

@RunWith(RobolectricTestRunner::class)
class PlayerTest : AppTest() {
    private var controller: ActivityController<VideoActivity>? = null
    /**
     * A getter rather than a stored value, so it follows each new controller that play builds.
     */
    private val player get() = controller!!.get()
    private val list get() = player.findViewById<RecyclerView>(R.id.recyclerViewCard)
    private val view get() = player.findViewById<YouTubePlayerView>(R.id.youTubePlayerView)

    /** Opens the player as MainActivity does, with the preferences the tapped list's holder sets. */
    private fun play(song: Song, album: Int, from: Int): VideoActivity {
        // Tears the previous player down before its preferences are overwritten for the next one.
        controller?.pause()?.stop()?.destroy()
        // Both values are set before the activity is built, so it starts with them just as it
        // would after a tap in the app.
        SharePreference.play_album_id = album
        SharePreference.play_from = from
        val intent = VideoActivity.getIntent(ApplicationProvider.getApplicationContext(), song, album, from)
        controller = Robolectric.buildActivity(VideoActivity::class.java, intent).setup()
        return player
    }

    @After
    fun closePlayer() {
        controller?.pause()?.stop()?.destroy()
    }

    private fun title() = player.findViewById<Toolbar>(R.id.toolbar).title.toString()
    private fun songs() = (list.adapter as VideoAdapter).currentList
    private fun names() = songs().map { it.name }

    /**
     * Scrolls first and lets a frame pass so the row at i has a holder before it is clicked.
     */
    private fun tapRow(i: Int) {
        list.scrollToPosition(i)
        frame()
        list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.constraintLayout).performClick()
    }

    /**
     * light and river share the second constructor value 1 and neon has 2; the first test relies
     * on that split when it lists one source's songs.
     */
    private val light = Song(1, 1, "PtYgjmUhBel", "Morning Light")
    private val river = Song(2, 1, "31iEl2hpChY", "Quiet River")
    private val neon = Song(5, 2, "UMFxFkM_R5K", "Neon Streets")

    @Test
    fun titleAndListFollowTheSource() {
        val songDao = get<SongDao>(SongDao::class.java)
        listOf(light, river, neon).forEach { songDao.insert(it) }
        get<AlbumDao>(AlbumDao::class.java).insert(Album(1, "Morning Acoustic", "en"))
        get<PlayListDao>(PlayListDao::class.java).insert(PlayList(0, "Road"))
        val rows = get<PlayListSongDao>(PlayListSongDao::class.java)
        // Rows for playlist 1 (neon, then river) and for the liked list 0 (light).
        rows.insert(PlayListSong(0, neon.id, 1))
        rows.insert(PlayListSong(0, river.id, 1))
        rows.insert(PlayListSong(0, light.id, 0))

        play(light, 1, 0)
        // With play_from 0 the title is the album's name, clipped: "Morning Acoustic" has 16
        // characters and shows as its first 11 plus an ellipsis.
        assertEquals("Morning Aco…", title())
        // That source lists only the songs of album 1, so neon, which belongs to album 2, is
        // absent.
        waitUntil { names() == listOf("Morning Light", "Quiet River") }

        SharePreference.my_album_id = 1
        // With play_from 1 the source is the playlist named by my_album_id, here Road, with its
        // rows in insertion order.
        play(neon, 1, 1)
        assertEquals("Road", title())
        waitUntil { names() == listOf("Neon Streets", "Quiet River") }

        SharePreference.my_album_id = 0
        // my_album_id 0 selects the liked list, whose title is the your_like string.
        play(light, 0, 1)
        assertEquals(player.getString(R.string.your_like), title())
        waitUntil { names() == listOf("Morning Light") }

        // play_from 4 shows album 2 under the your_album title; afterwards the database holds four
        // songs for that album, so the songs it showed are stored.
        play(neon, 2, 4)
        assertEquals(player.getString(R.string.your_album), title())
        waitUntil { names() == listOf("Neon Streets", "Midnight Train", "City Lights", "Rooftop Dance") }
        assertEquals(4, songDao.loadListByAlbum(2).size)

        // The search source needs NewPipe to have a downloader before play_from 3 can load
        // anything.
        NewPipe.init(CustomDownloader.getInstance())
        SharePreference.search_key = "music"
        play(Song(1, 0, "9a9SkpXz9w3", "Chill Music Mix", 1), 0, 3)
        assertEquals(player.getString(R.string.search), title())
        // The search lists 10 songs at first, starting with the one that was passed in.
        waitUntil { names().size == 10 }
        assertEquals("Chill Music Mix", names()[0])
        frame()
        // Two scrolls to the end add exactly one more page of 10, and the 11th song is the first
        // of that page.
        list.scrollToEndTwice()
        waitUntil { names().size == 20 }
        settle()
        assertEquals(20, names().size)
        assertEquals("Drive Music Mix", names()[10])

        SharePreference.search_key = "jazz"
        play(Song(1, 0, "lHUvTCQCyEZ", "Jazz Music Mix", 1), 0, 3)
        waitUntil { names() == listOf("Jazz Music Mix") }
        settle()
        // A one-result search that ends cleanly raises no toast.
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pictureInPictureControlEntersItOrAlertsWithoutTheFeature() {
        val packageManager = shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager)
        packageManager.setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, false)
        play(light, 1, 4)
        // The picture-in-picture control is the last child added to the player view.
        val control = view.getChildAt(view.childCount - 1)
        control.performClick()
        // With the feature off, a tap shows a dialog and the activity stays out of
        // picture-in-picture mode.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(player.isInPictureInPictureMode)

        packageManager.setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        control.performClick()
        // With the feature on, the same control enters picture-in-picture.
        assertTrue(player.isInPictureInPictureMode)
    }

    @Test
    fun repeatButtonCyclesAndEndOfSongFollowsTheMode() {
        // Mode 0 is set before the player starts so it begins in that mode.
        SharePreference.repeat_mode = 0
        play(light, 1, 4)
        waitUntil { songs().size == 4 }
        val urls = songs().map { it.url }
        assertEquals(light.url, view.videoId)

        // In mode 0 the end of a song moves to the next one in the list.
        view.endVideo()
        assertEquals(urls[1], view.videoId)
        // Child 1 of the player view acts as the previous control. From the first song it wraps to
        // the last one (urls[3]), and the end of the last song wraps to the first, whose id 1 is
        // saved in play_song_id.
        val previous = view.getChildAt(1)
        previous.performClick()
        assertEquals(urls[0], view.videoId)
        previous.performClick()
        assertEquals(urls[3], view.videoId)
        view.endVideo()
        assertEquals(urls[0], view.videoId)
        assertEquals(1, SharePreference.play_song_id)

        val repeat = player.findViewById<View>(R.id.imageViewRepeat)
        // The button takes one click a second, and the test clock starts near zero.
        frame(1100)
        repeat.performClick()
        assertEquals(1, SharePreference.repeat_mode)
        // In mode 1 each of 12 song ends plays a song from the list and records its id. More than
        // one distinct song shows the pick is not fixed.
        val shuffled = (1..12).map {
            view.endVideo()
            songs().single { it.url == view.videoId }.also { assertEquals(it.id, SharePreference.play_song_id) }
        }
        assertTrue(shuffled.toSet().size > 1)

        frame(1100)
        repeat.performClick()
        assertEquals(2, SharePreference.repeat_mode)
        // In mode 2 the end of a song replays the same one.
        view.endVideo()
        assertEquals(shuffled.last().url, view.videoId)

        frame(1100)
        repeat.performClick()
        // A third click brings the mode back to 0, so the button cycles 0, 1, 2, 0.
        assertEquals(0, SharePreference.repeat_mode)
    }

    @Test
    fun playingSendsSongViewForTheStartedAndTheTappedSong() {
        val summer = Song(9, 3, "BKqFYY_kv5Z", "Summer Wave")
        // The count is read before playing because the server may already hold reports for this
        // url from other tests.
        val before = server.playCount(summer.url)
        play(summer, 3, 4)
        waitUntil { server.playCount(summer.url) > before }

        waitUntil { songs().size == 4 }
        val golden = songs()[2]
        assertEquals("Golden Sun", golden.name)
        val goldenBefore = server.playCount(golden.url)
        // Tapping row 2 plays Golden Sun, saves its id and sends one report for it.
        tapRow(2)
        assertEquals(golden.url, view.videoId)
        assertEquals(golden.id, SharePreference.play_song_id)
        waitUntil { server.playCount(golden.url) > goldenBefore }
        // The started song was reported exactly once, so the tap did not report it again.
        assertTrue(server.playCount(summer.url) == before + 1)
    }
}
