/*
 * Pairs a song id with an integer like flag, both zero by default.
 */
package com.peldaza.music.api.request

class SongLikeRequest(
        var song_id: Int = 0,
        var is_like: Int = 0
)
