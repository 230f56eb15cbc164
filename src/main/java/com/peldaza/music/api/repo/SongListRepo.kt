/*
 * Maps each of two request types to its own web service call returning a SongListResponse; both
 * come back as cold Flows whose call runs on the IO dispatcher.
 */
package com.peldaza.music.api.repo

import com.peldaza.music.api.request.AlbumDetailRequest
import com.peldaza.music.api.request.SongOpenRequest
import com.peldaza.music.api.response.SongListResponse
import com.peldaza.music.api.retrofit.WebService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SongListRepo(private val webService: WebService) {

    /**
     * Overload resolution on the argument type picks this call for a SongOpenRequest and the album
     * detail call for an AlbumDetailRequest.
     */
    suspend fun data(request: SongOpenRequest): Flow<SongListResponse> = flow {
        emit(webService.song_list_open(request))
    }.flowOn(Dispatchers.IO)

    suspend fun data(request: AlbumDetailRequest): Flow<SongListResponse> = flow {
        emit(webService.album_detail_open(request))
    }.flowOn(Dispatchers.IO)
}
