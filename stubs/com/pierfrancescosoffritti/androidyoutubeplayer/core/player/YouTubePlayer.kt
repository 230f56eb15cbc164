// Stand-in for android-youtube-player 10's YouTubePlayer: the player handed to listeners.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player

interface YouTubePlayer {
    fun loadVideo(videoId: String, startSeconds: Float)

    fun cueVideo(videoId: String, startSeconds: Float)

    fun play()
}
