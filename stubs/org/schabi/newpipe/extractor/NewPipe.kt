// Stand-in for NewPipe extractor's NewPipe: keeps the downloader that every search page is fetched through.
package org.schabi.newpipe.extractor

import org.schabi.newpipe.extractor.downloader.Downloader

object NewPipe {
    @Volatile
    private var current: Downloader? = null

    @JvmStatic
    fun init(d: Downloader) {
        current = d
    }

    @JvmStatic
    fun getDownloader(): Downloader = checkNotNull(current) { "NewPipe.init was not called" }
}
