/*
 * Names a YouTube video id together with the app id constant APP_ID.
 */
package com.peldaza.music.api.request

import com.peldaza.music.api.APP_ID

class SongViewRequest(
        var youtube_video_id: String = "",
        var app_id: Int = APP_ID
)
