package com.peldaza.music.utils

interface KeyboardHeightObserver {
    /**
     * height is in pixels, 0 when the keyboard is closed; orientation is the activity's
     * Configuration orientation.
     */
    fun onKeyboardHeightChanged(height: Int, orientation: Int)
}
