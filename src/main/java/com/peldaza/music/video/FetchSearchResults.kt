/*
 * Runs a YouTube video search for the saved search key through the NewPipe extractor and turns the
 * first page of results, sorted by name, into Song rows appended to the activity's resultArray.
 * The whole list then goes to the search view model on the main thread, and the next-page marker
 * is stored on the activity. Any failure shows a toast instead.
 */
package com.peldaza.music.video

import android.widget.Toast
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.getFormattedDuration
import com.peldaza.music.api.model.Song
import com.peldaza.music.api.toShortUrl
import java.util.Collections
import org.schabi.newpipe.extractor.InfoItem
import org.schabi.newpipe.extractor.ServiceList
import org.schabi.newpipe.extractor.stream.StreamInfoItem

//Check the responses from YouTube
internal suspend fun VideoActivity.fetchSearchResults() {
    try {
        // Builds the extractor for the saved query, limited by the "videos" content filter.
        extractor = ServiceList.YouTube.getSearchExtractor(SharePreference.search_key, Collections.singletonList("videos"), "")
        extractor?.let { extractor ->
            extractor.fetchPage()
            val infoItems: List<InfoItem> = extractor.initialPage.items
            // Sorts the list with the sorting method.
            val sortedInfoItems: List<InfoItem> = infoItems.sortedBy { it.name }
            for (info in sortedInfoItems) {
                // This cast expects every result to be a stream item, and a failed cast ends up in
                // the catch below.
                val videoItem = info as StreamInfoItem
                //Add search results to the list
                val index = resultArray.size+1
                val title = videoItem.name.toString()
                val duration = (videoItem.duration.toInt().getFormattedDuration())
                resultArray.add(Song(index, 0, videoItem.url.toShortUrl(), title, 1, "", 0,
                    "", duration, 0, 0, 0,))
            }
            // Remembers where the following page of results starts.
            page = extractor.initialPage.nextPage
            //Display the searched videos in the recyclerview
            runOnUiThread{
                searchViewModel.addSong(resultArray)
            }
        }
    }
    catch (e: Exception){
            runOnUiThread {
                // A message containing "Unable to resolve host" shows the localized no-network
                // text, any other message is shown as it is, and a null message shows the generic
                // server error.
                if (e.message != null) {
                    // If there is no internet connection
                    if (e.message!!.contains(("Unable to resolve host"))) {
                        Toast.makeText(this, languageViewModel.getValue("no_net", this), Toast.LENGTH_SHORT).show()
                    } else
                        Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
                } else
                // No error message: show a generic server error
                    Toast.makeText(this, languageViewModel.getValue("server_error", this), Toast.LENGTH_SHORT).show()
            }
    }
}
