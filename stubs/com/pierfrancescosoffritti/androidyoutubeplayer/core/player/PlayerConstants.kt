// Stand-in for android-youtube-player 10's PlayerConstants: player states and errors.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player

class PlayerConstants {
    enum class PlayerState { ENDED, PLAYING, VIDEO_CUED }

    enum class PlayerError { UNKNOWN }
}
