// Stand-in for android-youtube-player 10's YouTubePlayerUtils: loads a video while the lifecycle is resumed, else cues it.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils

import androidx.lifecycle.Lifecycle
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

object YouTubePlayerUtils {
    @JvmStatic
    fun loadOrCueVideo(youTubePlayer: YouTubePlayer, lifecycle: Lifecycle, videoId: String, startSeconds: Float) {
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            youTubePlayer.loadVideo(videoId, startSeconds)
        } else {
            youTubePlayer.cueVideo(videoId, startSeconds)
        }
    }
}
