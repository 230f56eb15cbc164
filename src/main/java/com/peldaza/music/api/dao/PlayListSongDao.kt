/*
 * Room data-access interface for playlist_song, whose rows link a song_id to a playlist stored in
 * the album_id column. Reads come once or as LiveData, by row id, by song, by playlist, or by the
 * song-and-playlist pair. Writes replace on conflict. Deletes go by entity list or by id, remove
 * one playlist's rows, or clear the table.
 */
package com.peldaza.music.api.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.peldaza.music.api.model.PlayListSong

@Dao
interface PlayListSongDao {

    @Query("SELECT * FROM playlist_song")
    fun loadLiveList(): LiveData<List<PlayListSong>>

    @Query("SELECT * FROM playlist_song")
    fun loadList(): List<PlayListSong>

    @Query("SELECT * FROM playlist_song where song_id=:song_id")
    fun loadBySong(song_id: Int): List<PlayListSong>

    /**
     * Returns null when no row pairs this song with this playlist.
     */
    @Query("SELECT * FROM playlist_song where song_id=:song_id and album_id=:album_id")
    fun load(song_id: Int, album_id:Int): PlayListSong?


    @Query("SELECT * FROM playlist_song where id=:id")
    fun load(id: Int): PlayListSong?

    @Query("SELECT * FROM playlist_song where id=:id")
    fun loadLive(id: Int): LiveData<PlayListSong>

    /**
     * The parameter is named playlist_id but filters the album_id column, the same column that
     * loadLiveListAlbum uses.
     */
    @Query("SELECT * FROM playlist_song where album_id=:playlist_id")
    fun loadListAlbum(playlist_id: Int): List<PlayListSong>

    @Query("SELECT * FROM playlist_song where album_id=:album_id")
    fun loadLiveListAlbum(album_id: Int): LiveData<List<PlayListSong>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<PlayListSong>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: PlayListSong)

    @Delete
    fun deleteAll(items: List<PlayListSong>)

    @Query("DELETE FROM playlist_song where id=:id")
    fun delete(id: Int)

    @Query("DELETE FROM playlist_song")
    fun deleteAll()

    @Query("DELETE FROM playlist_song where album_id=:album_id")
    fun deleteAlbum(album_id: Int)

}
