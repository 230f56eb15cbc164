/*
 * Loads more search results into VideoActivity when the list reaches its final row. A coroutine
 * fetches the stored page from the activity's extractor, appends each item to resultArray as a
 * Song, saves the next page and passes the whole array to searchViewModel on the UI thread.
 * Failures become toasts.
 */
package com.peldaza.music.video

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldaza.music.api.getFormattedDuration
import com.peldaza.music.api.model.Song
import com.peldaza.music.api.toShortUrl
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.schabi.newpipe.extractor.stream.StreamInfoItem
import timber.log.Timber

class VideoActivityScrollListener(private val activity: VideoActivity): RecyclerView.OnScrollListener() {
    // True while a page load runs, so scrolling on the last row starts no second load of it.
    @Volatile
    private var loading = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Positions are zero-based: with 20 rows and row 19 fully visible, count is 20. An empty
        // list gives -1 + 1 = 0, which matches zero items.
        val count = ((recyclerView.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition() ?: 0) + 1
        val totalItem = recyclerView.adapter?.itemCount ?: 0
        if(!loading && count == totalItem) {
            loading = true
            // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, so any view
            // work below goes through runOnUiThread.
            GlobalScope.launch {
                try {
                    if(activity.extractor != null && activity.page != null) {
                        Timber.v("log_data2 extractor.initialPage.items %s", activity.extractor!!.initialPage.items.size)
                        val nextResults = activity.extractor!!.getPage(activity.page)
                        nextResults.items.sortedWith(InfoItemNameComparator()).forEach {
                            val videoItem = it as StreamInfoItem
                            // Ids continue from the array size, so after 20 songs the next one is
                            // 21. An item that is not a StreamInfoItem throws here and ends up in
                            // the catch.
                            activity.resultArray.add(Song(activity.resultArray.size +1, 0,videoItem.url.toShortUrl(), videoItem.name, 1, "", 0, "", videoItem.duration.toInt().getFormattedDuration(), 0, 0, 0))
                        }
                        // Once nextPage is null, the check above skips every later load.
                        activity.page = nextResults.nextPage
                        activity.runOnUiThread {
                            Timber.v("log_data2 resultArray %s", activity.resultArray.size)
                            activity.searchViewModel.addSong(activity.resultArray)
                        }
                    }
                } catch (e: Exception) {
                    activity.runOnUiThread {
                        e.message?.let {
                            // A host lookup failure shows the localized no_net text, a null
                            // message shows the server_error text, and any other failure shows its
                            // raw message.
                            if(it.contains("Unable to resolve host")) {
                                Toast.makeText(activity, activity.languageViewModel.getValue("no_net", activity), Toast.LENGTH_SHORT).show()
                            } else Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
                         } ?: run {
                            Toast.makeText(activity, activity.languageViewModel.getValue("server_error", activity), Toast.LENGTH_SHORT).show()
                        }
                    }
                } finally {
                    loading = false
                }
            }
        }
    }
}
