/*
 * Declares the server API as a Retrofit interface. Each suspend function POSTs its request object
 * as the body to a path relative to the Retrofit base URL and returns the parsed response. Being
 * suspend functions, they must be called from a coroutine, and a non-success HTTP status surfaces
 * as an exception rather than as a response.
 */
package com.peldaza.music.api.retrofit

import com.peldaza.music.api.request.AlbumDetailRequest
import com.peldaza.music.api.request.LanguageRequest
import com.peldaza.music.api.request.OrderRequest
import com.peldaza.music.api.request.SongOpenRequest
import com.peldaza.music.api.request.SongViewRequest
import com.peldaza.music.api.request.UpdateFirebaseRequest
import com.peldaza.music.api.response.AlbumListResponse
import com.peldaza.music.api.response.EmptyResponse
import com.peldaza.music.api.response.LanguageResponse
import com.peldaza.music.api.response.SongListResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface WebService {
    @POST("song_list_open")
        suspend fun song_list_open(@Body request: SongOpenRequest): SongListResponse

    @POST("album_list_open")
    suspend fun album_list_open(@Body request: SongOpenRequest): AlbumListResponse

    @POST("album_detail_open")
    suspend fun album_detail_open(@Body request: AlbumDetailRequest): SongListResponse

    @POST("song_view")
    suspend fun song_view(@Body request: SongViewRequest): EmptyResponse

    @POST("update_firebase")
    suspend fun update_firebase_token(@Body request: UpdateFirebaseRequest): EmptyResponse

    @POST("request")
    suspend fun request(@Body request: OrderRequest):  EmptyResponse

    /**
     * The Kotlin name differs from the path it posts to, get_text_list, just as
     * update_firebase_token posts to update_firebase.
     */
    @POST("get_text_list")
    suspend fun get_language(@Body request: LanguageRequest): LanguageResponse

}
