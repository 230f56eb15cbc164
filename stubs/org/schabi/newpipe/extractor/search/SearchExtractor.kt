// Stand-in for NewPipe extractor's SearchExtractor: pages of the stub server's video search, fetched through NewPipe's downloader.
package org.schabi.newpipe.extractor.search

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.IOException
import java.net.URLEncoder
import org.schabi.newpipe.extractor.InfoItem
import org.schabi.newpipe.extractor.NewPipe
import org.schabi.newpipe.extractor.Page
import org.schabi.newpipe.extractor.downloader.Request
import org.schabi.newpipe.extractor.stream.StreamInfoItem

/**
 * The search address is the system property music.search.url, else "video_search" under
 * music.server.url. Each page is a GET of <address>?query=<query>&page=<n>.
 */
class SearchExtractor(private val query: String) {

    /** Set by fetchPage. */
    lateinit var initialPage: InfoItemsPage
        private set

    fun fetchPage() {
        val address = System.getProperty("music.search.url")
            ?: (System.getProperty("music.server.url", "").trimEnd('/') + "/video_search")
        initialPage = getPage(Page(address + "?query=" + URLEncoder.encode(query, "UTF-8") + "&page=1"))
    }

    fun getPage(page: Page?): InfoItemsPage {
        val response = NewPipe.getDownloader().execute(Request("GET", page!!.url))
        if (response.responseCode != 200) throw IOException("HTTP ${response.responseCode} from ${page.url}")
        val json = Gson().fromJson(response.responseBody, JsonObject::class.java)
        val items = json.getAsJsonArray("data").map { it.asJsonObject }.map {
            StreamInfoItem(
                "https://www.youtube.com/watch?v=" + it.get("id").asString,
                it.get("title").asString,
                it.get("duration").asLong
            )
        }
        val next = json.get("next_page").asInt
        return InfoItemsPage(items, if (next == 0) null else Page(page.url.substringBefore("&page=") + "&page=$next"))
    }

    class InfoItemsPage(val items: List<InfoItem>, val nextPage: Page?)
}
