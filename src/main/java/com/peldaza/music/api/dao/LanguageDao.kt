/*
 * Room data-access interface for the language table: rows are read all together or by text_code,
 * either once or as LiveData that re-emits when the table changes, and are written with
 * replace-on-conflict.
 */
package com.peldaza.music.api.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.peldaza.music.api.model.Language

@Dao
interface LanguageDao {

    @Query("SELECT * FROM language")
    fun loadLiveList(): LiveData<List<Language>>

    @Query("SELECT * FROM language")
    fun loadList(): List<Language>

    @Query("SELECT * FROM language where text_code=:text_code")
    fun load(text_code: String): Language?

    @Query("SELECT * FROM language where text_code=:text_code")
    fun loadLive(text_code: String): LiveData<Language>

    /**
     * Because text_code is the primary key, inserting a code that already exists replaces that row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(item: List<Language>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: Language)

    @Query("DELETE FROM language")
    fun deleteAll()

}
