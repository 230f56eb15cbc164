package com.peldaza.music.api.request

/**
 * The video id defaults to empty, and app_id defaults to 8 like the other requests.
 */
class SongViewRequest(
        var youtube_video_id: String = "",
        var app_id: Int = 8
)
