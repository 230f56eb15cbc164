/*
 * Supplies a ViewModelOwner that uses the activity as both its store owner and its saved-state
 * registry owner.
 */
package com.peldaza.music.video

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

internal class ViewModelOwnerLookup(
    private val activity: ComponentActivity,
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(activity, activity)
}
