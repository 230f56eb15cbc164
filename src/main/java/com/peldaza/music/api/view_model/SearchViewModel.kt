package com.peldaza.music.api.view_model

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.peldaza.music.api.model.Song

class SearchViewModel : ViewModel() {

    val songList = MutableLiveData<List<Song>>()

    private val _toastMessage = MutableLiveData<String>()

    fun getToastMessage(): LiveData<String> = _toastMessage

    /**
     * Callers pass the whole accumulated result list, so it replaces the held one. A copy is posted,
     * as callers keep adding to theirs, and postValue lets background threads call this.
     */
    fun addSong(list: List<Song>) {
        songList.postValue(list.toList())
    }

    /**
     * The results travel as a Gson JSON string, so they survive a recreation.
     */
    fun getVMDataToSave(): Bundle {
        return Bundle().apply {
            songList.value?.let { putString("search_song_list", Gson().toJson(it)) }
        }
    }

    fun restoreVMData(bundle: Bundle?) {
        bundle?.getString("search_song_list")?.let {
            songList.value = Gson().fromJson(it, Array<Song>::class.java).toList()
        }
    }
}
