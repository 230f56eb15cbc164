/*
 * Sends an order request through the web service inside a cold Flow that runs on the IO
 * dispatcher.
 */
package com.peldaza.music.api.repo

import com.peldaza.music.api.request.OrderRequest
import com.peldaza.music.api.response.EmptyResponse
import com.peldaza.music.api.retrofit.WebService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RequestRepo(private val webService: WebService) {

    /**
     * The Flow emits the one EmptyResponse the call returns, then completes.
     */
    suspend fun data(request: OrderRequest): Flow<EmptyResponse> = flow {
        emit(webService.request(request))
    }.flowOn(Dispatchers.IO)
}
