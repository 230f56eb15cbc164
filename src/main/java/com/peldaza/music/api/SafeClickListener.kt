/*
 * Debounces view clicks: the callback runs only when at least defaultInterval ms (1000 by default)
 * have passed since the last accepted click.
 */
package com.peldaza.music.api

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private var defaultInterval: Int = 1000,
    private val onSafeClick: (View) -> Unit
) : View.OnClickListener {
    private var lastTimeClicked: Long = 0
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        // Only accepted clicks reset the timer, so rapid taps do not extend the lockout.
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeClick(v)
    }
}
