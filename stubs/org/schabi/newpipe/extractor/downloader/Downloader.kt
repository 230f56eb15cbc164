// Stand-in for NewPipe extractor's Downloader, Request and Response: the app's CustomDownloader runs each request.
package org.schabi.newpipe.extractor.downloader

abstract class Downloader {
    abstract fun execute(request: Request): Response
}

class Request(val httpMethod: String, val url: String)

class Response(val responseCode: Int, val responseBody: String)
