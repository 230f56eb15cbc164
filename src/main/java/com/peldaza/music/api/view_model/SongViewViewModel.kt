package com.peldaza.music.api.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldaza.music.api.repo.SongViewRepo
import com.peldaza.music.api.request.SongViewRequest
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

class SongViewViewModel(private val repository: SongViewRepo) : ViewModel() {

    /**
     * Reports one view of a song; the reply carries only a status, which is logged.
     */
    fun getData(request: SongViewRequest) {
        viewModelScope.launch {
            repository.data(request)
                .catch { Timber.v("song_view fail %s", it.message) }
                .collect { Timber.v("song_view result %s", it.result) }
        }
    }
}
