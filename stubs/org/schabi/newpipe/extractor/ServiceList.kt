// Stand-in for NewPipe extractor's ServiceList and StreamingService: YouTube hands out extractors for the stub server's video search.
package org.schabi.newpipe.extractor

import org.schabi.newpipe.extractor.search.SearchExtractor

object ServiceList {
    @JvmField
    val YouTube = StreamingService()
}

class StreamingService {
    /** The stub search has only videos, so the filters change nothing. */
    fun getSearchExtractor(query: String, contentFilter: List<String>, sortFilter: String): SearchExtractor =
        SearchExtractor(query)
}
