/*
 * Exposes stored playlists as LiveData straight from the DAO and creates, renames or deletes them.
 */
package com.peldaza.music.api.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.peldaza.music.api.dao.PlayListDao
import com.peldaza.music.api.model.PlayList
import com.peldaza.music.api.request.PlayListUpdateRequest

class PlayListViewModel(private val dao: PlayListDao): ViewModel() {

    val data: LiveData<List<PlayList>> = dao.loadLiveList()

    fun deleteData(album_id:Int){
        dao.delete(album_id)
    }

    fun updateData(request: PlayListUpdateRequest){
        // An album_id of 0 inserts a new playlist with id 0; any other id renames the stored row
        // and re-inserts it, and an unknown id changes nothing.
        if (request.album_id==0) dao.insert(PlayList(0,request.album_name))
        else dao.load(request.album_id)?.let {
            it.name = request.album_name
            dao.insert(it)
        }
    }


}
