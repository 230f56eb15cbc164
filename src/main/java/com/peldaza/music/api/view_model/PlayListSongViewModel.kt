package com.peldaza.music.api.view_model

import androidx.lifecycle.ViewModel
import com.peldaza.music.api.dao.PlayListSongDao
import com.peldaza.music.api.dao.SongDao
import com.peldaza.music.api.model.PlayListSong
import com.peldaza.music.api.model.Song
import com.peldaza.music.api.request.PlayListSongRequest

class PlayListSongViewModel(private val albumSongDao: PlayListSongDao, private val songDao: SongDao): ViewModel() {

    fun insertData(song: Song,playlist_id:Int){
        // A server song keeps its own id unless a stored song holds it; any other song gets a
        // fresh id. The song is then re-read by url, so the link always uses the stored id.
        if (songDao.loadByUrl(song.url)==null){
            if (song.song_type != 0 || songDao.load(song.id) != null) song.id = 0
            songDao.insert(song)
        }
        songDao.loadByUrl(song.url)?.let {
            // Adds each song and playlist pair only once.
            if (albumSongDao.load(it.id,playlist_id) == null){
                albumSongDao.insert(PlayListSong(0, it.id,playlist_id))
            }
        }
    }

    fun deleteData(request: PlayListSongRequest){
        // delete in this album
        albumSongDao.load(request.song_id,request.album_id)?.let {
            albumSongDao.delete(it.my_id)
        }
        // delete if local song no longer in any album
        songDao.load(request.song_id)?.let {
            if (it.song_type==1){
                if (albumSongDao.loadBySong(request.song_id).isEmpty()){
                    songDao.delete(it.id)
                }
            }
        }
    }
}
