// Stand-in for android-youtube-player 10's YouTubePlayerFullScreenListener.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners

/**
 * Told when the player enters or leaves full screen.
 */
interface YouTubePlayerFullScreenListener {
    fun onYouTubePlayerEnterFullScreen()

    fun onYouTubePlayerExitFullScreen()
}
