/*
 * Room and Gson entity for one language row, keyed by text_code and holding its text_content.
 */
package com.peldaza.music.api.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "language")
data class Language(
    @PrimaryKey()
    @SerializedName("text_code")
    var text_code: String  ="",
    @SerializedName("text_content")
    val text_content: String="",
)
