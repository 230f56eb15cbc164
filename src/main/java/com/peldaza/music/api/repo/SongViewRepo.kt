/*
 * Reports a song view to the web service as a cold Flow whose call runs on the IO dispatcher.
 */
package com.peldaza.music.api.repo

import com.peldaza.music.api.request.SongViewRequest
import com.peldaza.music.api.response.EmptyResponse
import com.peldaza.music.api.retrofit.WebService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SongViewRepo(private val webService: WebService) {

    /**
     * Only the upstream call moves to IO; the collector keeps its own coroutine context.
     */
    suspend fun data(request: SongViewRequest): Flow<EmptyResponse> = flow {
        emit(webService.song_view(request))
    }.flowOn(Dispatchers.IO)
}
