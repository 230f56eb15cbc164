/*
 * Keeps the local album and song tables in step with the server's album list response and exposes
 * those tables to the UI. loadData collects the repository flow inside viewModelScope. A response
 * with result 1 stores its albums and deletes stored albums it lacks, stores its new and top songs
 * with song_type 0, and clears song_play_month on every song outside the top list. When a stored
 * song with a nonzero song_type holds an incoming id, it and its playlist entries move to a fresh
 * id first. Other results and flow errors surface through error and error_code.
 */
package com.peldaza.music.api.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldaza.music.api.NonNullMediatorLiveData
import com.peldaza.music.api.dao.AlbumDao
import com.peldaza.music.api.dao.PlayListSongDao
import com.peldaza.music.api.dao.SongDao
import com.peldaza.music.api.model.Album
import com.peldaza.music.api.model.Song
import com.peldaza.music.api.repo.AlbumListRepo
import com.peldaza.music.api.request.SongOpenRequest
import com.peldaza.music.api.response.AlbumListResponse

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class AlbumListViewModel
    (
    private val repository: AlbumListRepo,
    private val dao: AlbumDao,
    private val songDao: SongDao,
    private val albumSongDao: PlayListSongDao ) : ViewModel() {
    private val _data = NonNullMediatorLiveData<AlbumListResponse>()
    // These are read from the DAOs rather than posted here, so the writes made in loadData reach
    // observers only through these tables.
    val data: LiveData<List<Album>> = dao.loadLiveList()
    val dataTop: LiveData<List<Song>> = songDao.loadLiveListTop()
    val dataNew: LiveData<List<Song>> = songDao.loadLiveListNew()

    // Holds either a flow exception message or the server message of a failed result.
    private val _error = NonNullMediatorLiveData<String>()
    val error: LiveData<String> get() = _error
    // Holds the server error code of the last failed result; init sets it to 0.
    private val _error_code = NonNullMediatorLiveData<Int>()
    val error_code: LiveData<Int> get() = _error_code

    fun init() {
        // postValue sets the value asynchronously on the main thread, so an observer may see it
        // after this call returns.
        _error_code.postValue(0)
    }

    fun loadData(request: SongOpenRequest
    ) {
        viewModelScope.launch {
                // catch only sees exceptions thrown upstream in the repository flow; anything
                // thrown by the DAO calls inside collect is not handled here.
                repository.data(request)
                    .onStart { }
                    .catch { e -> _error.postValue(e.message) }
                    .collect {
                        // Only result 1 counts as success; any other value takes the error branch.
                        if (it.result == 1) {
                            for ( item in it.data.album) {
                                dao.insert(item)
                            }
                            // This pass runs after the inserts, so every album just received
                            // survives. A stored album is deleted only when its id matches none in
                            // the response, and an empty album list deletes them all.
                            for ( item in dao.loadList()) {
                                var notInResponse = true
                                for (responseAlbum in it.data.album) {
                                    if (item.id == responseAlbum.id) {
                                        notInResponse = false
                                    }
                                }
                                if (notInResponse) {
                                    dao.delete(item.id)
                                }
                            }

                            // Incoming songs are always stored with song_type 0. When no row holds
                            // the id, or the row there already has type 0, the incoming song is
                            // inserted directly.
                            for ( item in it.data.new) {
                                val song = songDao.load(item.id)
                                if (song == null) {
                                    item.song_type = 0
                                    songDao.insert(item)
                                } else {
                                    if (song.song_type == 0) {
                                        item.song_type = 0
                                        songDao.insert(item)
                                        continue
                                    }

                                    // A local song holds this id: move it and its playlist entries to a free id
                                    var maxId = 1
                                    // maxId ends as the highest song id, or 1 if all ids are smaller.
                                    // With ids 3, 7 and 12, the local song moves to 13.
                                    for ( storedSong in songDao.loadList()) {
                                        if (maxId < storedSong.id) {
                                            maxId = storedSong.id
                                        }
                                    }
                                    // Playlist entries are re-pointed before the song itself
                                    // moves, so they keep following it to maxId + 1.
                                    for ( entry in albumSongDao.loadBySong(song.id)) {
                                        entry.song_id = maxId + 1
                                        albumSongDao.insert(entry)
                                    }
                                    // maxId is recomputed for every conflicting song, so a second
                                    // conflict sees the id just used and moves one past it.
                                    song.id = maxId + 1
                                    songDao.insert(song)
                                    item.song_type = 0
                                    // The incoming song then takes the original id.
                                    songDao.insert(item)
                                }
                            }
                            // Same handling as the new list. A song present in both lists is
                            // stored with song_type 0 by the first pass, so here it is inserted
                            // directly.
                            for ( item in it.data.top) {
                                val song = songDao.load(item.id)
                                if (song == null) {
                                    item.song_type = 0
                                    songDao.insert(item)
                                } else {
                                    if (song.song_type == 0) {
                                        item.song_type = 0
                                        songDao.insert(item)
                                        continue
                                    }
                                    var maxId = 1
                                    for ( storedSong in songDao.loadList()) {
                                        if (maxId < storedSong.id) {
                                            maxId = storedSong.id
                                        }
                                    }
                                    for ( entry in albumSongDao.loadBySong(song.id)) {
                                        entry.song_id = maxId + 1
                                        albumSongDao.insert(entry)
                                    }
                                    song.id = maxId + 1
                                    songDao.insert(song)
                                    item.song_type = 0
                                    songDao.insert(item)
                                }
                            }
                            // Songs no longer in the top list lose their monthly play count
                            // Covers every stored song, including those just added from the new
                            // list. Only ids in the top list keep their count.
                            for ( storedSong in songDao.loadList()) {
                                var notInTop = true
                                for ( topSong in it.data.top) {
                                    if (topSong.id == storedSong.id) {
                                        notInTop = false
                                    }
                                }
                                if (notInTop) {
                                    storedSong.song_play_month = 0
                                    songDao.insert(storedSong)
                                }
                            }
                        } else {
                            // Both the code and the server message are posted, and no table is
                            // touched on failure.
                            _error_code.postValue(it.error_code)
                            _error.postValue(it.message)
                        }

                    }
        }

    }
}
