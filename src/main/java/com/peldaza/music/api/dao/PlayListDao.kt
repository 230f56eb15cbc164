package com.peldaza.music.api.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.peldaza.music.api.model.PlayList

@Dao
interface PlayListDao {

    @Query("SELECT * FROM my_album")
    fun loadLiveList(): LiveData<List<PlayList>>

    /**
     * Returns null when no playlist has this id.
     */
    @Query("SELECT * FROM my_album where id=:id")
    fun load(id: Int): PlayList?

    /**
     * With id 0 Room assigns a new id; an existing id replaces that row, which renames it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: PlayList)

    @Query("DELETE FROM my_album where id=:id")
    fun delete(id: Int)

}
