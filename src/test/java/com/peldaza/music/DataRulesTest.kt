/*
 * Checks the data layer's sync and storage rules by calling the Koin-built view models directly
 * and reading the DAOs once the stub server's replies land. Tests seed rows, start a load, then
 * wait for a DAO change that only the sync makes; cases where nothing may happen wait with settle.
 */
package com.peldaza.music

import android.content.Context
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.dao.AlbumDao
import com.peldaza.music.api.dao.LanguageDao
import com.peldaza.music.api.dao.PlayListDao
import com.peldaza.music.api.dao.PlayListSongDao
import com.peldaza.music.api.dao.SongDao
import com.peldaza.music.api.model.Album
import com.peldaza.music.api.model.PlayListSong
import com.peldaza.music.api.model.Song
import com.peldaza.music.api.request.AlbumDetailRequest
import com.peldaza.music.api.request.LanguageRequest
import com.peldaza.music.api.request.OrderRequest
import com.peldaza.music.api.request.PlayListSongRequest
import com.peldaza.music.api.request.PlayListUpdateRequest
import com.peldaza.music.api.request.SongOpenRequest
import com.peldaza.music.api.view_model.AlbumListViewModel
import com.peldaza.music.api.view_model.LanguageViewModel
import com.peldaza.music.api.view_model.PlayListSongViewModel
import com.peldaza.music.api.view_model.PlayListViewModel
import com.peldaza.music.api.view_model.RequestViewModel
import com.peldaza.music.api.view_model.SongListViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import okhttp3.OkHttpClient

/** The data layer's rules, through the view models, repos, DAOs and WebService that Koin builds against the stub server. */
@RunWith(RobolectricTestRunner::class)
class DataRulesTest : AppTest() {
    /**
     * Lazy so the DAOs are looked up inside a test body, after the App has started Koin.
     */
    private val songs by lazy { koin<SongDao>() }
    private val rows by lazy { koin<PlayListSongDao>() }

    /** Idles the main looper a while, so a reply that should not come would have come. */
    private fun settle() {
        // Half a second of wall time with the looper kept running, so a late reply is delivered
        // before the asserts.
        val end = System.currentTimeMillis() + 500
        waitUntil { System.currentTimeMillis() > end }
    }

    @Test
    fun albumSyncMovesLocalSongsDropsGoneAlbumsAndKeepsMonthlyCountsOfTopSongsOnly() {
        val albums = koin<AlbumDao>()
        // Album 99 is not in the server's list, so the sync must delete it.
        albums.insert(Album(99, "Gone", "EN"))
        songs.insert(Song(id = 12, url = "local12", song_type = 1)) // id of a new song (Holiday Song)
        songs.insert(Song(id = 3, url = "local3", song_type = 1)) // id of a top song (Open Window)
        songs.insert(Song(id = 9, album_id = 3, url = "BKqFYY_kv5Z", name = "old")) // a server song: overwritten
        songs.insert(Song(id = 6, album_id = 2, url = "jp1vRt-1fjO", song_play_month = 50)) // not top
        // Playlist 1 holds local song 12 and playlist 2 local song 3; these rows must follow the
        // moves.
        rows.insert(PlayListSong(0, 12, 1))
        rows.insert(PlayListSong(0, 3, 2))
        val vm = koin<AlbumListViewModel>()
        vm.loadData(SongOpenRequest())
        waitUntil { albums.load(99) == null }

        assertEquals(listOf(1, 2, 3), albums.loadList().map { it.id }.sorted())
        // the new list moves local song 12 above the highest id (13), then the top list moves local song 3 (14)
        assertEquals("local12", songs.load(13)!!.url)
        assertEquals(listOf(13), rows.loadListAlbum(1).map { it.song_id })
        assertEquals("local3", songs.load(14)!!.url)
        assertEquals(listOf(14), rows.loadListAlbum(2).map { it.song_id })
        // No id above 14 exists, so each local song moved once and nothing else was added past it.
        assertEquals(14, songs.loadList().maxOf { it.id })
        // Id 12 now holds the server's song as a server song, song_type 0.
        with(songs.load(12)!!) { assertEquals("Holiday Song" to 0, name to song_type) }
        // The stored name old of server song 9 is replaced by the server's.
        assertEquals("Summer Wave", songs.load(9)!!.name)
        // Top song 3 takes its monthly count 40 from the server, while song 6, not top, loses its
        // stored 50.
        assertEquals(40, songs.load(3)!!.song_play_month)
        assertEquals(0, songs.load(12)!!.song_play_month) // new, not top
        assertEquals(0, songs.load(6)!!.song_play_month)

        // the albums screen lists the synced songs of the server's albums
        vm.dataNew.observeForever(Observer { })
        // The observer makes dataNew active so it receives a value.
        waitUntil { !vm.dataNew.value.isNullOrEmpty() }
        assertEquals(12, vm.dataNew.value!!.first().id)
    }

    @Test
    fun albumDetailSyncMovesLocalSongAndDeletesSongsGoneFromTheResponse() {
        songs.insert(Song(id = 1, album_id = 1, url = "PtYgjmUhBel")) // another album: kept
        songs.insert(Song(id = 6, url = "local6", song_type = 1)) // holds the id of Midnight Train
        songs.insert(Song(id = 50, album_id = 2, url = "gone")) // no longer in album 2
        rows.insert(PlayListSong(0, 6, 7))
        koin<SongListViewModel>().loadData(AlbumDetailRequest(2))
        // Deletion of song 50 is the sign that the album 2 sync has run.
        waitUntil { songs.load(50) == null }

        assertEquals(listOf(5, 6, 7, 8), songs.loadListByAlbum(2).map { it.id }.sorted())
        assertEquals("Midnight Train", songs.load(6)!!.name)
        // 51 is one above 50, the highest id stored when the move ran, so the local song moved
        // before song 50 was deleted.
        assertEquals("local6", songs.load(51)!!.url)
        // Its playlist row follows it from 6 to 51.
        assertEquals(listOf(51), rows.loadListAlbum(7).map { it.song_id })
        assertNotNull(songs.load(1))
    }

    @Test
    fun songPagingEndsOnNextPageZeroAndAPageInFlightBlocksAnother() {
        val vm = koin<SongListViewModel>()
        val shown = ArrayList<List<Song>>()
        vm.dataSelect.observeForever { shown.add(it) }
        vm.loadMoreDataOpen(SongOpenRequest()) // nothing loaded yet: no page
        vm.loadDataOpen(SongOpenRequest(1, ""))
        waitUntil { shown.size == 1 }
        assertEquals(10, shown[0].size)

        vm.loadMoreDataOpen(SongOpenRequest(keyword = "zzz")) // continues the stored search
        vm.loadMoreDataOpen(SongOpenRequest()) // blocked while page 2 is in flight
        // The dispatcher's running-call count shows when no request is still pending.
        val calls = koin<OkHttpClient>().dispatcher
        waitUntil { shown.size >= 2 && calls.runningCallsCount() == 0 }
        settle()
        assertEquals(2, shown.size)
        // Page 2 adds the last two, so ids 1 to 12 are all shown: keyword zzz did not replace the
        // stored empty search.
        assertEquals((1..12).toList(), shown[1].map { it.id }.sorted())
        vm.loadMoreDataOpen(SongOpenRequest()) // page 2 said next_page 0
        settle()
        assertEquals(2, shown.size)

        vm.loadDataOpen(SongOpenRequest(1, "song"))
        waitUntil { shown.size == 3 }
        // Only these two names match song, and loading more after this search brings nothing.
        assertEquals(listOf("Coffee Song", "Holiday Song"), shown[2].map { it.name }.sorted())
        vm.loadMoreDataOpen(SongOpenRequest())
        settle()
        assertEquals(3, shown.size)
    }

    @Test
    fun playlistSongPairAddedOnceAndLocalSongLeavesWithItsLastList() {
        val vm = koin<PlayListSongViewModel>()
        songs.insert(Song(id = 3, album_id = 1, url = "gCfrL1spNxn")) // a server song
        vm.insertData(Song(id = 3, url = "mine", song_type = 1), 1)
        // The same pair inserted twice is stored once.
        vm.insertData(Song(id = 3, url = "mine", song_type = 1), 1)
        vm.insertData(Song(id = 3, url = "mine", song_type = 1), 2)
        // A song without an id is matched to server song 3 by its url, so it is not stored again.
        vm.insertData(Song(url = "gCfrL1spNxn"), 1)
        val mine = songs.loadByUrl("mine")!!.id
        // Id 3 is taken by the server song, so the local song was given another id.
        assertNotEquals(3, mine)
        assertEquals(listOf(mine, 3), rows.loadListAlbum(1).map { it.song_id })
        assertEquals(listOf(mine), rows.loadListAlbum(2).map { it.song_id })
        assertEquals(2, songs.loadList().size)

        vm.deleteData(PlayListSongRequest(1, mine))
        assertNotNull(songs.load(mine)) // list 2 still holds it
        vm.deleteData(PlayListSongRequest(2, mine))
        assertNull(songs.load(mine))
        vm.deleteData(PlayListSongRequest(1, 3))
        assertTrue(rows.loadList().isEmpty())
        assertNotNull(songs.load(3)) // a server song stays
    }

    @Test
    fun playlistUpdateCreatesOnZeroRenamesAnIdAndIgnoresAnUnknownId() {
        val vm = koin<PlayListViewModel>()
        val dao = koin<PlayListDao>()
        // Id 0 means create: the two calls get ids 1 and 2 in that order.
        vm.updateData(PlayListUpdateRequest(0, "Road"))
        vm.updateData(PlayListUpdateRequest(0, "Gym"))
        assertEquals("Road", dao.load(1)!!.name)
        assertEquals("Gym", dao.load(2)!!.name)
        assertNull(dao.load(0)) // id 0 is the liked list, never a playlist row
        vm.updateData(PlayListUpdateRequest(2, "Run"))
        // An update for an id with no row neither creates it nor changes other rows.
        vm.updateData(PlayListUpdateRequest(99, "Nowhere"))
        assertEquals("Run", dao.load(2)!!.name)
        assertNull(dao.load(99))
        assertEquals("Road", dao.load(1)!!.name)
    }

    @Test
    fun textsStoredPerLanguageAndGetValueFallsBackToTheStringResource() {
        val vm = koin<LanguageViewModel>()
        val context = ApplicationProvider.getApplicationContext<Context>()
        for (code in listOf("es", "en")) {
            var answer: Pair<String?, Boolean>? = null
            // Each language is fetched on its own and answers with its message and success flag.
            vm.getData(LanguageRequest(code)) { message, ok -> answer = message to ok }
            waitUntil { answer != null }
            assertEquals(code to true, answer)
        }
        val dao = koin<LanguageDao>()
        assertEquals("Buscar", dao.load("search_es")!!.text_content)
        assertEquals("Search", dao.load("search_en")!!.text_content)

        SharePreference.language_code = "es"
        assertEquals("Buscar", vm.getValue("search", context))
        assertEquals(context.getString(R.string.album), vm.getValue("album", context)) // no text for it
        // A language with no stored texts falls back to the string resource.
        SharePreference.language_code = "fr"
        assertEquals(context.getString(R.string.search), vm.getValue("search", context))
    }

    @Test
    fun serverRefusalReachesTheCallerAsAnError() {
        val vm = koin<RequestViewModel>()
        var outcome: Boolean? = null
        // A name of one space is sent, and the server refuses it with a message.
        vm.getData(OrderRequest(" ")) { success, _ -> outcome = success }
        // The callback and the error LiveData are both awaited, as they may come separately.
        waitUntil { outcome != null && vm.error.value != null }
        assertEquals(false, outcome)
        assertEquals("name is empty", vm.error.value)
        assertTrue(server.requests.none { it.isBlank() })
    }
}
