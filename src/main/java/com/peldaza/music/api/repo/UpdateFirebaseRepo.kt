/*
 * Passes a Firebase token update to the web service inside a single-emission Flow run on the IO
 * dispatcher.
 */
package com.peldaza.music.api.repo

import com.peldaza.music.api.request.UpdateFirebaseRequest
import com.peldaza.music.api.response.EmptyResponse
import com.peldaza.music.api.retrofit.WebService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UpdateFirebaseRepo(private val webService: WebService) {

    /**
     * Because the Flow is cold, collecting it twice sends the update twice.
     */
    suspend fun data(request: UpdateFirebaseRequest): Flow<EmptyResponse> = flow {
        emit(webService.update_firebase_token(request))
    }.flowOn(Dispatchers.IO)
}
