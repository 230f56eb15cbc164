/*
 * Holds event classes; SongPlayed carries the Song that was played.
 */
package com.peldaza.music.main

import com.peldaza.music.api.model.Song

class Events {
    class SongPlayed(val song: Song)
}
