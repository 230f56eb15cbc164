/*
 * Album id and app id, both defaulting to stored values read at each construction.
 */
package com.peldaza.music.api.request

import com.peldaza.music.api.APP_ID
import com.peldaza.music.api.SharePreference

class AlbumDetailRequest(
        var album_id: Int = SharePreference.album_id,
        var app_id: Int = APP_ID
)
