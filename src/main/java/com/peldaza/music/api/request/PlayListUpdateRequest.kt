/*
 * Pairs an album id with a new album name, defaulting to zero and empty.
 */
package com.peldaza.music.api.request

class PlayListUpdateRequest (
        var album_id: Int = 0,
        var album_name: String = ""
)
