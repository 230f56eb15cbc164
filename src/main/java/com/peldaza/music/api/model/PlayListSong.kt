package com.peldaza.music.api.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One song in one playlist; album_id is the playlist id, 0 for the liked list. The primary key
 * column id is held in my_id.
 */
@Entity(tableName = "playlist_song")
data class PlayListSong(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var my_id: Int = 0,
    var song_id: Int = 0,
    var album_id: Int = 0,
)
