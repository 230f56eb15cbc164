/*
 * Status envelope with no data; Gson maps JSON status onto result beside message and error code.
 */
package com.peldaza.music.api.response

import com.google.gson.annotations.SerializedName

class EmptyResponse {

    @SerializedName("status")
    var result: Int = 0

    @SerializedName("message")
    var message:String = ""

    @SerializedName("error_code")
    var error_code: Int = 0

}
