/*
 * Pairs an album id with a song id, and both default to zero.
 */
package com.peldaza.music.api.request

class PlayListSongRequest (
        var album_id: Int = 0,
        var song_id: Int = 0
)
