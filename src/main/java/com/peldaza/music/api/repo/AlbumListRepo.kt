/*
 * Wraps one album-list web service call in a cold Flow whose single emission is produced on the IO
 * dispatcher.
 */
package com.peldaza.music.api.repo

import com.peldaza.music.api.request.SongOpenRequest
import com.peldaza.music.api.response.AlbumListResponse
import com.peldaza.music.api.retrofit.WebService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AlbumListRepo(private val webService: WebService) {

    /**
     * Each collection makes the call once, and any exception it throws reaches the collector.
     */
    suspend fun data(request: SongOpenRequest): Flow<AlbumListResponse> = flow {
        emit(webService.album_list_open(request))
    }.flowOn(Dispatchers.IO)
}
