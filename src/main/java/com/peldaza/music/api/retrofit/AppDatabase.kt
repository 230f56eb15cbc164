/*
 * Declares the app's Room database at schema version 1 with five entity tables: songs, albums,
 * playlists, playlist-song links and languages. Each abstract accessor hands out the DAO that Room
 * generates for one of those tables.
 */
package com.peldaza.music.api.retrofit

import androidx.room.Database
import androidx.room.RoomDatabase

import com.peldaza.music.api.dao.AlbumDao
import com.peldaza.music.api.dao.LanguageDao
import com.peldaza.music.api.dao.PlayListDao
import com.peldaza.music.api.dao.PlayListSongDao
import com.peldaza.music.api.dao.SongDao
import com.peldaza.music.api.model.Album
import com.peldaza.music.api.model.Language
import com.peldaza.music.api.model.PlayList
import com.peldaza.music.api.model.PlayListSong
import com.peldaza.music.api.model.Song

/**
 * With exportSchema set to false, no schema file is written at build time.
 */
@Database(entities = [Song::class, Album::class,PlayList::class, PlayListSong::class,Language::class], version = 1,exportSchema = false)
    abstract class AppDatabase : RoomDatabase() {
        abstract fun songDao(): SongDao
        abstract fun albumDao(): AlbumDao
        abstract fun playListDao(): PlayListDao
        abstract fun playListSongDao(): PlayListSongDao
        abstract fun languageDao(): LanguageDao
}
