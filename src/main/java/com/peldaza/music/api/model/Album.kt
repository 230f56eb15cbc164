/*
 * Room entity for the album table that Gson also fills from JSON; its language_code column is the
 * one SongDao joins on to filter songs by language.
 */
package com.peldaza.music.api.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "album")
data class Album(
    @PrimaryKey()
    @SerializedName("album_id")
    @ColumnInfo(name = "album_id")
    var id: Int = 0,
    @SerializedName("album_name")
    var name: String = "",
    @SerializedName("language_code")
    var language_code: String = "",
    @SerializedName("album_img")
    var image: String ="",
)
