/*
 * Query parameters whose defaults are read from SharePreference each time an instance is built
 * without them.
 */
package com.peldaza.music.api.model

import com.peldaza.music.api.SharePreference

data class QueryLiveSong(
    var play_from: Int = SharePreference.play_from,
    var key: String = "",
    var album_id: Int = SharePreference.play_album_id,
    var my_album_id: Int = SharePreference.my_album_id
) {
}
