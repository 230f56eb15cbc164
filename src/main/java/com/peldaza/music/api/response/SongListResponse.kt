/*
 * Status envelope carrying a list of songs under data, and Gson stores the JSON next_page integer
 * in nextPageToken.
 */
package com.peldaza.music.api.response

import com.peldaza.music.api.model.Song
import com.google.gson.annotations.SerializedName

class SongListResponse {

    @SerializedName("status")
    var result: Int = 0

    @SerializedName("message")
    var message:String = ""

    @SerializedName("error_code")
    var error_code: Int = 0

    @SerializedName("next_page")
    var nextPageToken: Int = 0

    @SerializedName("data")
    var data: List<Song> = ArrayList()

}
