/*
 * Gson fills the top and new song lists and the album list from matching JSON keys; keys missing
 * from the JSON leave their lists empty.
 */
package com.peldaza.music.api.response

import com.peldaza.music.api.model.Album
import com.peldaza.music.api.model.Song
import com.google.gson.annotations.SerializedName

class AlbumDataResponse {
    @SerializedName("top")
    var top: List<Song> = ArrayList()
    @SerializedName("new")
    var new: List<Song> = ArrayList()
    @SerializedName("album")
    var album: List<Album> = ArrayList()
}
