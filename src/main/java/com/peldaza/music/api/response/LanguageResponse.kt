/*
 * Status envelope whose data key Gson reads into a Language list, which stays empty if the key is
 * missing.
 */
package com.peldaza.music.api.response

import com.peldaza.music.api.model.Language
import com.google.gson.annotations.SerializedName

class LanguageResponse {

    @SerializedName("status")
    var result: Int = 0

    @SerializedName("message")
    var message:String = ""

    @SerializedName("error_code")
    var error_code: Int = 0

    @SerializedName("data")
    var data: List<Language> = ArrayList<Language>()
}
