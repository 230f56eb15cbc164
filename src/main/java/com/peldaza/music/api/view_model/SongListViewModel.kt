/*
 * A view model that serves song lists from a local database and a remote repository. Search
 * results come from repository.data with a SongOpenRequest and are paged by nextPageToken.
 * gridLockView stops page loads from overlapping, and isLastData marks the end of the results.
 * Pages build up in dataSelect. Album and playlist lists are live database queries: posting a
 * QueryLiveSong into a trigger LiveData makes switchMap swap in a new DAO query. loadData syncs
 * one album from the repository into the database, and the album queries then show the stored
 * rows. Only the query text is saved to a Bundle; restoring it reruns the search.
 */
package com.peldaza.music.api.view_model

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldaza.music.api.NonNullMediatorLiveData
import com.peldaza.music.api.dao.PlayListSongDao
import com.peldaza.music.api.dao.SongDao
import com.peldaza.music.api.model.PlayListSong
import com.peldaza.music.api.model.QueryLiveSong
import com.peldaza.music.api.model.Song
import com.peldaza.music.api.repo.SongListRepo
import com.peldaza.music.api.request.AlbumDetailRequest
import com.peldaza.music.api.request.SongOpenRequest
import com.peldaza.music.api.response.SongListResponse
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import timber.log.Timber

class SongListViewModel(
    private val repository: SongListRepo,
    private val songDao: SongDao,
    private val albumSongDao: PlayListSongDao,
) : ViewModel() {

    private val _data = NonNullMediatorLiveData<SongListResponse>()

    /**
     * Handle & observe error response
     */
    private val _error = NonNullMediatorLiveData<String>()
    /**
     * Error codes from failed responses; init resets it to 0.
     */
    private val _error_code = NonNullMediatorLiveData<Int>()
    /**
     * True while a page request is in flight; loadMoreDataOpen starts nothing while it is set.
     */
    private var gridLockView = false
    private var isLastData = false
    /**
     * Page to ask for next; 0 means no further page, and loadMoreDataOpen then returns at once.
     */
    private var nextPageToken = 0
    var query=""


    private var queryLiveAlbum = MutableLiveData<QueryLiveSong>()
    /**
     * Each posted QueryLiveSong replaces the observed query with the live song list for its
     * album_id.
     */
    val dataAlbum = Transformations.switchMap(queryLiveAlbum) {
        songDao.loadLiveListByAlbum(it.album_id)
    }

    private val queryLivePlayList = MutableLiveData<QueryLiveSong>()
    /**
     * Each emitted list of playlist entries becomes a list of songs through createSong, which does
     * one songDao.load per entry.
     */
    val dataPlayList = Transformations.map(Transformations.switchMap(queryLivePlayList) {
        albumSongDao.loadLiveListAlbum(it.my_album_id)
    }) { newData ->
        createSong(newData)
    }

    private val queryLiveSelect = MutableLiveData<String>()
    private val _dataSelect= MutableLiveData<List<Song>>()
    val dataSelect: LiveData<List<Song>> = _dataSelect

    /**
     * Entries whose song_id has no stored song are dropped, so the result can be shorter than the
     * input; order follows the entries.
     */
    private fun createSong(list: List<PlayListSong>): List<Song> {
        val mutableList = mutableListOf<Song>()
        list.map {
            songDao.load(it.song_id)?.let { song ->
                mutableList.add(song)
            }
        }
        return mutableList
    }

    private var queryLiveDataVideo = MutableLiveData<QueryLiveSong>()
    val data = Transformations.switchMap(queryLiveDataVideo) {

        // A nonzero play_from selects the my_album_id query and 0 selects album_id; loadData
        // always posts 0.
        if (it.play_from != 0) {

            songDao.loadLiveListByMyAlbum(it.my_album_id)
        } else {
            songDao.loadLiveListByAlbum(it.album_id)
        }
    }


    val error: LiveData<String>
        get() = _error

    val error_code: LiveData<Int>
        get() = _error_code


    fun getData(key:String) {
        loadDataOpen(SongOpenRequest(1, key))

    }

    fun getDataVideo(key: QueryLiveSong) {
        Timber.v("check_datax  2 album_id %s", key.album_id)
        // postValue delivers on the main thread later, so if several keys are posted before
        // dispatch, only the last one is used.
        queryLiveDataVideo.postValue(key)

    }

    fun getDataPlayList(key: QueryLiveSong) {
        Timber.v("check_datax  2 album_id %s", key.album_id)
        queryLivePlayList.postValue(key)

    }

    fun init() {
        _error_code.postValue(0)
    }

    /**
     * Starts a new search: the paging state is reset, and a successful result replaces dataSelect
     * instead of adding to it.
     */
    fun loadDataOpen(request: SongOpenRequest) {
        queryLiveSelect.postValue(request.keyword)
        query = request.keyword
        isLastData = false
        gridLockView = true
        viewModelScope.launch {
            repository.data(request)
                .onStart { }
                .catch {
                    _error.postValue(it.message)
                    gridLockView = false
                }
                .collect {
                    if (it.result == 1) {
                        gridLockView = false
                        nextPageToken = it.nextPageToken
                        // For example, a token of 3 makes the next load ask for page 3, while 0
                        // sets isLastData.
                        isLastData = it.nextPageToken == 0
                        if (it.result == 1) {
                            _dataSelect.value = it.data

                        } else {
                            _error_code.postValue(it.error_code)
                            Timber.v("apix fail error_code " + it.error_code)
                        }
                    } else {
                        gridLockView = false
                        _error.postValue(it.message)
                    }
                }
        }

    }

    fun loadMoreDataOpen(request: SongOpenRequest) {
        queryLiveSelect.postValue(request.keyword)

        if(nextPageToken==0){
            return
        }
        if (!isLastData && !gridLockView){
            gridLockView = true
            // The keyword is overwritten with the stored query, so paging always continues the
            // last search.
            request.keyword=query
            request.page=nextPageToken
            viewModelScope.launch {
                repository.data(request)
                    .onStart { }
                    .catch {
                        _error.postValue(it.message)
                        gridLockView = false
                    }
                    .collect {
                            // The lock is released and the token updated even when result is not
                            // 1.
                            gridLockView = false
                            nextPageToken = it.nextPageToken
                            isLastData = it.nextPageToken == 0

                            if (it.result == 1) {
                              // New items are appended and duplicates removed by id, keeping the
                              // first one: current [1,2] plus [2,3] gives [1,2,3]. With no current
                              // value, the new data is used as it is.
                              _dataSelect.value=dataSelect.value?.toMutableList()?.apply { addAll(it.data) }?.distinctBy { it.id } ?: it.data
                            } else {
                                _error_code.postValue(it.error_code)
                                Timber.v("apix fail error_code " + it.error_code)
                            }
                    }
            }
        }
    }

    /**
     * Paging state is not saved, so a restore starts again from a fresh search.
     */
    fun getVMDataToSave():Bundle{
        return Bundle().apply {
            putString("query",query)
        }
    }

    fun restoreVMData(bundle: Bundle?) {
        if(bundle!=null) {
            bundle.getString("query")?.let {
                query=it
                // Restoring reruns the search from a new request rather than rebuilding earlier
                // pages.
                loadDataOpen(SongOpenRequest(1, it))
            }

        }
    }

    fun loadData(request: AlbumDetailRequest) {
        viewModelScope.launch {

            // Both triggers are posted before the fetch, so observers get the stored rows at once
            // and see the inserts as they land.
            queryLiveAlbum.postValue(
                QueryLiveSong(0, "", request.album_id)
            )

            queryLiveDataVideo.postValue(
                QueryLiveSong(0, "", request.album_id)
            )
            repository.data(request)
                .onStart { }
                .catch {
                    _error.postValue(it.message)
                }
                .collect {
                    // A song that is absent, or stored with song_type 0, is inserted with
                    // song_type 0. A stored song with any other type is first moved to a new id.
                    if (it.result == 1) {
                        for(a in it.data){

                            val song=songDao.load(a.id)
                            if(song==null){
                                a.song_type=0
                                songDao.insert(a)
                            }else{
                                if(song.song_type==0){
                                    a.song_type=0
                                    songDao.insert(a)
                                }else{
                                    // Move the existing local song to a fresh id above the current maximum
                                    var maxId=1
                                    // maxId starts at 1; with stored ids 4, 9 and 7 the moved song
                                    // gets id 10.
                                    for(storedSong in songDao.loadList()){
                                        if(maxId<storedSong.id){
                                            maxId=storedSong.id
                                        }
                                    }

                                    // Playlist entries are pointed to the new id so that they
                                    // follow the moved song.
                                    for(entry in albumSongDao.loadBySong(song.id)){
                                        entry.song_id=maxId+1
                                        albumSongDao.insert(entry)
                                    }

                                    song.id=maxId+1
                                    songDao.insert(song)
                                    a.song_type=0
                                    // The response song is then stored under the original id with
                                    // song_type 0.
                                    songDao.insert(a)
                                }
                            }
                        }

                        // Delete local album songs that are no longer in the response
                        for(s in songDao.loadListByAlbum(request.album_id)) {

                            // Any local album song whose id is missing from the response is
                            // deleted; with local ids 1,2,3 and response ids 1,3, id 2 is deleted.
                            var notInResponse=true


                            for (d in it.data) {
                                if (s.id == d.id) {
                                    notInResponse=false
                                }
                            }

                            if(notInResponse){
                                songDao.delete(s.id)
                            }
                        }
                    } else {
                        // A failed response posts only the error code and leaves the database
                        // unchanged.
                        _error_code.postValue(it.error_code)
                    }
                }
        }
    }

}
