/*
 * Turns each extractor Request into a blocking OkHttp call that sends only the method and URL, and
 * returns the status code and body text. The companion creates the single instance lazily on first
 * use.
 */
package com.peldaza.music.utils

import okhttp3.OkHttpClient
import org.schabi.newpipe.extractor.downloader.Downloader
import org.schabi.newpipe.extractor.downloader.Request
import org.schabi.newpipe.extractor.downloader.Response
import timber.log.Timber

/**
 * The one downloader that NewPipe fetches its pages through, on OkHttp. Requests carry no body.
 */
class CustomDownloader private constructor() : Downloader() {

    private val client = OkHttpClient()

    override fun execute(request: Request): Response {
        Timber.v("download %s %s", request.httpMethod, request.url)
        val call = client.newCall(
            okhttp3.Request.Builder().url(request.url).method(request.httpMethod, null).build()
        )
        call.execute().use {
            // use closes the response once the body is read; a missing body becomes an empty
            // string.
            return Response(it.code, it.body?.string() ?: "")
        }
    }

    companion object {
        private val downloader by lazy { CustomDownloader() }

        fun getInstance(): CustomDownloader = downloader
    }
}
