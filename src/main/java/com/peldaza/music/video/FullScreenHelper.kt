package com.peldaza.music.video

import android.app.Activity
import android.view.View

/**
 * Hides the given views and the system bars for full screen, and shows them again on exit.
 */
class FullScreenHelper(private val activity: Activity, private val views: Array<View?>) {

    fun enterFullScreen() {
        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        views.forEach { it?.visibility = View.GONE }
    }

    fun exitFullScreen() {
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        views.forEach { it?.visibility = View.VISIBLE }
    }
}
