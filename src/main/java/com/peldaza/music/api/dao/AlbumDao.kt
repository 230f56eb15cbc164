package com.peldaza.music.api.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.peldaza.music.api.model.Album

@Dao
interface AlbumDao {

    @Query("SELECT * FROM album")
    fun loadLiveList(): LiveData<List<Album>>

    @Query("SELECT * FROM album")
    fun loadList(): List<Album>

    /**
     * Returns null when no album has this id.
     */
    @Query("SELECT * FROM album where album_id=:id")
    fun load(id: Int): Album?

    /**
     * An album whose id is already stored is replaced, so a synced album updates in place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: Album)

    @Query("DELETE FROM album where album_id=:id")
    fun delete(id: Int)

}
