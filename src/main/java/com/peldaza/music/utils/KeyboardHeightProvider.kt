package com.peldaza.music.utils

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.peldaza.music.databinding.PopupwindowBinding

/**
 * Measures the soft keyboard with a zero-width popup over the activity that is resized by the
 * keyboard: its visible frame ends where the keyboard starts. Changes go to the observer.
 */
class KeyboardHeightProvider(private val activity: Activity) {
    private val popupView: View = PopupwindowBinding.inflate(activity.layoutInflater).root
    private val popupWindow = PopupWindow(popupView, 0, ViewGroup.LayoutParams.MATCH_PARENT)
    private var observer: KeyboardHeightObserver? = null
    private var keyboardHeight = 0

    init {
        popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupView.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            popupView.getWindowVisibleDisplayFrame(rect)
            // With no keyboard the frame reaches the screen height, so the difference is 0.
            val height = activity.resources.displayMetrics.heightPixels - rect.bottom
            if (height != keyboardHeight) {
                keyboardHeight = height
                observer?.onKeyboardHeightChanged(height, activity.resources.configuration.orientation)
            }
        }
    }

    /**
     * Shows the popup; the activity's views must be attached, so callers post this.
     */
    fun start() {
        val parentView: View = activity.findViewById(android.R.id.content)
        if (!popupWindow.isShowing && parentView.windowToken != null) {
            popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    fun close() {
        observer = null
        popupWindow.dismiss()
    }

    fun setKeyboardHeightObserver(observer: KeyboardHeightObserver?) {
        this.observer = observer
    }
}
