/*
 * Function object that obtains a PlayListSongViewModel through Koin's Android view-model support,
 * forwarding the optional qualifier, optional saved-state supplier, owner supplier and optional
 * parameters.
 */
package com.peldaza.music.video

import android.os.Bundle
import androidx.activity.ComponentActivity
import com.peldaza.music.api.view_model.PlayListSongViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PlayListSongViewModelLookup(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PlayListSongViewModel {
    /**
     * The owner supplier decides which ViewModelStore holds the instance, so calls with the same
     * owner share one view model while that store lives.
     */
    override fun invoke(): PlayListSongViewModel =
        activity.getKoin().getViewModel(
            qualifier,
            state,
            owner,
            PlayListSongViewModel::class,
            parameters,
        )
}
