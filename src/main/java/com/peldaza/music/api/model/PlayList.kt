/*
 * Room entity for the my_album table; Room generates the id on insert when it is left at 0.
 */
package com.peldaza.music.api.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "my_album")
data class PlayList(
    @PrimaryKey(autoGenerate = true)
    @SerializedName("album_id")
    var id: Int = 0,
    @SerializedName("album_name")
    var name: String = ""
)
