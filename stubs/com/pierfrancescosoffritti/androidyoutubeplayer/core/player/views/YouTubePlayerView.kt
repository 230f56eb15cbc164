// Stand-in for android-youtube-player 10's YouTubePlayerView: nothing plays; it reports ready when attached, PLAYING on a load, ENDED on endVideo(), and shows the video id.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener

class YouTubePlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), LifecycleEventObserver {

    private val listeners = ArrayList<AbstractYouTubePlayerListener>()
    private val fullScreenListeners = ArrayList<YouTubePlayerFullScreenListener>()
    private val idView = TextView(context)
    private val action1 = ImageView(context)
    private val action2 = ImageView(context)
    private val uiController = PlayerUiController(this, action1, action2)
    private var ready = false
    private var fullScreen = false

    /** The id of the video last loaded or cued, as shown. */
    val videoId: String get() = idView.text.toString()

    /**
     * Unlike the library's player, which drives an embedded web player, this one only records the
     * id and tells listeners the new state at once, on the calling thread; startSeconds is
     * ignored.
     */
    private val player = object : YouTubePlayer {
        override fun loadVideo(videoId: String, startSeconds: Float) {
            idView.text = videoId
            report(PlayerConstants.PlayerState.PLAYING)
        }

        override fun cueVideo(videoId: String, startSeconds: Float) {
            idView.text = videoId
            report(PlayerConstants.PlayerState.VIDEO_CUED)
        }

        override fun play() = report(PlayerConstants.PlayerState.PLAYING)
    }

    init {
        addView(idView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(action1, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(action2, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // onReady fires once, on the first attach, and only for listeners added by then; the
        // library fires it when its web player has loaded.
        if (!ready) {
            ready = true
            listeners.toList().forEach { it.onReady(player) }
        }
    }

    /** Nothing plays, so lifecycle events change nothing. */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {}

    /** The video has played to its end: listeners get ENDED. */
    fun endVideo() = report(PlayerConstants.PlayerState.ENDED)

    private fun report(state: PlayerConstants.PlayerState) {
        listeners.toList().forEach { it.onStateChange(player, state) }
    }

    fun addYouTubePlayerListener(listener: AbstractYouTubePlayerListener): Boolean = listeners.add(listener)

    fun addFullScreenListener(listener: YouTubePlayerFullScreenListener): Boolean = fullScreenListeners.add(listener)

    fun getPlayerUiController(): PlayerUiController = uiController

    fun isFullScreen(): Boolean = fullScreen

    /**
     * Here only the flag changes and listeners are told; the library also resizes the view to fill
     * its parent.
     */
    fun enterFullScreen() {
        if (!fullScreen) {
            fullScreen = true
            fullScreenListeners.toList().forEach { it.onYouTubePlayerEnterFullScreen() }
        }
    }

    fun exitFullScreen() {
        if (fullScreen) {
            fullScreen = false
            fullScreenListeners.toList().forEach { it.onYouTubePlayerExitFullScreen() }
        }
    }

    /**
     * Here release only drops listeners and the view stays usable, while the library's release
     * destroys its web player.
     */
    fun release() {
        listeners.clear()
        fullScreenListeners.clear()
    }
}

/** The player's controls: two custom action buttons, views added beside them, and a menu. */
class PlayerUiController internal constructor(
    private val playerView: FrameLayout, private val action1: ImageView, private val action2: ImageView
) {
    val menu: YouTubePlayerMenu? = YouTubePlayerMenu()
    private val addedViews = ArrayList<View>()

    /** Places [view] in the player's top end corner, shown and hidden with the other controls. */
    fun addView(view: View): PlayerUiController {
        addedViews.add(view)
        playerView.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        return this
    }

    fun setCustomAction1(icon: Drawable, clickListener: View.OnClickListener) {
        action1.setImageDrawable(icon)
        action1.setOnClickListener(clickListener)
    }

    fun setCustomAction2(icon: Drawable, clickListener: View.OnClickListener) {
        action2.setImageDrawable(icon)
        action2.setOnClickListener(clickListener)
    }

    fun showUi(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        (listOf(action1, action2) + addedViews).forEach { it.visibility = visibility }
    }
}

/** The player's menu, which is never open here. */
class YouTubePlayerMenu {
    fun dismiss() {}
}
