/*
 * Function object that resolves an AlbumDao from Koin's root scope, reached through the given
 * ComponentCallbacks, passing along the optional qualifier and parameter supplier.
 */
package com.peldaza.music.video

import android.content.ComponentCallbacks
import com.peldaza.music.api.dao.AlbumDao
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class AlbumDaoLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> AlbumDao {
    /**
     * Nothing is cached here, so every call asks Koin again.
     */
    override fun invoke(): AlbumDao =
        callbacks.getKoin().scopeRegistry.rootScope.get(
            AlbumDao::class,
            qualifier,
            parameters,
        )
}
