/*
 * Envelope that Gson reads: JSON status goes into result, beside message, error code and paid
 * flag, with album data nested under data.
 */
package com.peldaza.music.api.response

import com.google.gson.annotations.SerializedName

class AlbumListResponse {

    @SerializedName("status")
    var result: Int = 0

    @SerializedName("message")
    var message:String = ""

    @SerializedName("error_code")
    var error_code: Int = 0

    @SerializedName("is_paid")
    var is_paid: Int = 0

    @SerializedName("data")
    var data: AlbumDataResponse = AlbumDataResponse()
}
