/*
 * Room data-access interface for the song table. Plain queries filter by album, song_type, id or
 * song_link. The MyAlbum queries join playlist_song to list a playlist's songs in row-id order.
 * The key, New and Top queries join album to pick songs by language code, newest id first.
 * LiveData variants re-emit whenever the queried tables change.
 */
package com.peldaza.music.api.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.peldaza.music.api.model.Song

@Dao
interface SongDao {


    @Query("SELECT * FROM song")
    fun loadLiveList(): LiveData<List<Song>>

    @Query("SELECT * FROM song")
    fun loadList(): List<Song>

    @Query("SELECT * FROM song where album_id=:album_id")
    fun loadLiveListByAlbum(album_id: Int): LiveData<List<Song>>

    @Query("SELECT * FROM song where album_id=:album_id")
    fun loadListByAlbum(album_id: Int): List<Song>

    /**
     * The songs of playlist album_id (0 is the liked list), in the order of their playlist_song
     * rows.
     */
    @Query("SELECT song.* FROM song INNER JOIN playlist_song on playlist_song.song_id = song.id and playlist_song.album_id=:album_id order by playlist_song.id")
    fun loadLiveListByMyAlbum(album_id: Int): LiveData<List<Song>>

    /**
     * Same join as the LiveData variant above, read once; a song listed twice in the playlist
     * appears twice in the result.
     */
    @Query("SELECT song.* FROM song INNER JOIN playlist_song on playlist_song.song_id = song.id and playlist_song.album_id=:album_id order by playlist_song.id")
    fun loadListByMyAlbum(album_id: Int): List<Song>

    @Query("SELECT song.* FROM song INNER JOIN album on album.album_id = song.album_id and album.language_code=:key order by song.id desc")
    fun loadLiveListByKey(key: String): LiveData<List<Song>>

    /**
     * Unlike loadLiveListByKey, the language code is fixed to 'EN' in the SQL.
     */
    @Query("SELECT song.* FROM song INNER JOIN album on album.album_id = song.album_id and album.language_code='EN' order by song.id desc")
    fun loadLiveListNew(): LiveData<List<Song>>

    /**
     * The 'EN' query of loadLiveListNew capped at 16 rows, so it returns the 16 highest song ids.
     */
    @Query("SELECT song.* FROM song INNER JOIN album on album.album_id = song.album_id and album.language_code='EN' order by song.id desc limit 16")
    fun loadLiveListTop(): LiveData<List<Song>>

    /**
     * Matches the song_link column, which Song maps from its url field.
     */
    @Query("SELECT song.* FROM song where song_link=:url")
    fun loadByUrl(url: String): Song?


    @Query("SELECT * FROM song where id=:id")
    fun load(id: Int): Song?

    @Query("SELECT * FROM song where song_type=:song_type")
    fun loadListByType(song_type: Int): List<Song>

    @Query("SELECT * FROM song where id=:id")
    fun loadLive(id: Int): LiveData<Song>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: Song)

    @Delete
    fun deleteAll(items: List<Song>)

    @Query("DELETE FROM song where id=:id")
    fun delete(id: Int)

}
