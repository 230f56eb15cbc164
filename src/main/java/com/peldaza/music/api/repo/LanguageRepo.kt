/*
 * Exposes the language lookup web service call as a single-value Flow and moves that call onto the
 * IO dispatcher.
 */
package com.peldaza.music.api.repo

import com.peldaza.music.api.request.LanguageRequest
import com.peldaza.music.api.response.LanguageResponse
import com.peldaza.music.api.retrofit.WebService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class LanguageRepo(private val webService: WebService) {

    /**
     * Calling data only builds the Flow; the request runs when the Flow is collected.
     */
    suspend fun data(request: LanguageRequest): Flow<LanguageResponse> = flow {
        emit(webService.get_language(request))
    }.flowOn(Dispatchers.IO)
}
