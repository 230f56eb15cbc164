/*
 * Function object that resolves a PlayListDao from Koin's root scope when invoked, forwarding the
 * optional qualifier and parameter supplier unchanged.
 */
package com.peldaza.music.video

import android.content.ComponentCallbacks
import com.peldaza.music.api.dao.PlayListDao
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PlayListDaoLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PlayListDao {
    /**
     * No result is kept, so each invocation performs a fresh Koin lookup.
     */
    override fun invoke(): PlayListDao =
        callbacks.getKoin().scopeRegistry.rootScope.get(
            PlayListDao::class,
            qualifier,
            parameters,
        )
}
