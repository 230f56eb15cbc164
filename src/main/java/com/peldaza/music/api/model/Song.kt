/*
 * Room entity for the song table, which Gson also fills from JSON keys such as song_id and
 * song_link.
 */
package com.peldaza.music.api.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "song")
data class Song(
    @PrimaryKey(autoGenerate = true)
    @SerializedName("song_id")
    var id: Int = 0,
    @SerializedName("album_id")
    var album_id: Int = 0,
    @SerializedName("song_link")
    @ColumnInfo(name = "song_link")
    var url: String = "",
    @SerializedName("song_name")
    var name: String = "",
    @SerializedName("song_type")
    var song_type: Int = 0,
    @SerializedName("song_description")
    var descript: String = "",
    @SerializedName("song_play_month")
    var song_play_month: Int = 0,
    @SerializedName("song_img")
    var image: String = "",
    @SerializedName("song_time")
    var song_time: String = "",
    @SerializedName("song_like")
    var song_like: Int = 0,
    @SerializedName("is_like")
    var is_like: Int = 0,
    @SerializedName("time_stamp")
    var time_stamp: Long = 0
    )
