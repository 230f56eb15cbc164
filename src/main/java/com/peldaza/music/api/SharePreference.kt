/*
 * Keeps app settings and playback state in the Kotpref preference file named lightly_settings.
 * Each property reads and writes its own key and returns its given default, an empty string or a
 * number, when the key is unset.
 */
package com.peldaza.music.api

import com.chibatching.kotpref.KotprefModel

object SharePreference : KotprefModel() {
    override val kotprefName: String
        get() = "lightly_settings"

    var token by stringPref("", "token")

    var language_code by stringPref("", "language_code")
    var firebase_token by stringPref("", "firebase_token")
    var equalizer by intPref(0, "equalizer")
    /**
     * Unlike the other int settings, which default to 0, this one defaults to 1.
     */
    var load_like by intPref(1, "load_like")
    var search_key by stringPref("", "search_key")

    var play_from by intPref(0, "play_from")
    var play_album_id by intPref(0, "play_album_id")
    var play_song_id by intPref(0, "play_song_id")
    var my_album_id by intPref(0, "my_album_id")
    var album_id by intPref(0, "album_id")
    var song_id by intPref(0, "song_id")
    var song_json by stringPref("", "song_json")
    var repeat_mode by intPref(0, "repeat_mode")
}
