/*
 * Runs a song search screen that queries YouTube through the NewPipe extractor and lists the
 * results as songs. Pressing the keyboard's search action clears resultArray and fetches the first
 * page on a background coroutine. It maps each stream item into a Song and hands the whole list to
 * searchViewModel, whose songList LiveData the fragment observes to refill the adapter. Scrolling
 * to the last fully visible row fetches the next page through the shared extractor and page fields
 * and appends to the same list. The adapter's add callback opens a bottom sheet that either stores
 * the song through playListSongViewModel or saves it to SharePreference and opens a playlist
 * picker.
 */
package com.peldaza.music.search

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldaza.music.R
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.getFormattedDuration
import com.peldaza.music.api.model.Song
import com.peldaza.music.api.nonNull
import com.peldaza.music.api.setSafeOnClickListener
import com.peldaza.music.api.toShortUrl
import com.peldaza.music.api.view_model.PlayListSongViewModel
import com.peldaza.music.api.view_model.SearchViewModel
import com.peldaza.music.base.BaseFragment
import com.peldaza.music.databinding.FragmentSearchBinding
import com.peldaza.music.play_list_select.PlayListSelectDialog
import com.peldaza.music.utils.KeyboardHeightObserver
import com.peldaza.music.utils.KeyboardHeightProvider
import com.google.gson.Gson
import com.kennyc.bottomsheet.BottomSheetListener
import com.kennyc.bottomsheet.BottomSheetMenuDialogFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.schabi.newpipe.extractor.Page
import org.schabi.newpipe.extractor.ServiceList
import org.schabi.newpipe.extractor.search.SearchExtractor
import org.schabi.newpipe.extractor.stream.StreamInfoItem
import timber.log.Timber
import java.util.Collections

/**
 * Implements KeyboardHeightObserver so the keyboard provider can report height changes back to it
 * while the fragment is resumed.
 */
class SearchFragment : BaseFragment(), KeyboardHeightObserver {

    companion object {

        fun newInstance(): SearchFragment {
            return SearchFragment()
        }
    }

    /**
     * Holds the view binding only between onCreateView and onDestroyView; binding uses !! and
     * throws if it is read outside that window, so code that may run later reads _binding instead.
     */
    private var _binding: FragmentSearchBinding? = null
    internal val binding get() = _binding!!
    /**
     * Created in setupAnimation, given this fragment as observer in onResume, unhooked in onPause
     * and closed in onDestroy.
     */
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    /**
     * Replaced by every new search, and reused by the scroll listener so later pages follow the
     * latest query.
     */
    var extractor: SearchExtractor? = null
    /**
     * Set to the first page's nextPage by a search and to each loaded page's nextPage by the
     * scroll listener.
     */
    var page: Page? = null
    // True while a page load runs, so scrolling on the last row starts no second load of it.
    @Volatile
    private var loading = false
    var adapter: SearchAdapter? = null

    /**
     * Koin creates both view models lazily on first access.
     */
    val searchViewModel: SearchViewModel by viewModel()
    val playListSongViewModel: PlayListSongViewModel by viewModel()

    /**
     * Set in setupAnimation and cleared in onDestroyView; every call uses ?., so hiding the
     * keyboard does nothing while it is null.
     */
    internal var inputMethodManager: InputMethodManager? = null


    // Page loads add to it off the main thread while a new search clears it.
    val resultArray: MutableList<Song> = Collections.synchronizedList(ArrayList())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The adapter is created before the songList observer is registered, so the first list
     * delivered has a target.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycleview()
        setupClick()
        startSongListening()
        listenToSongErrors()
        setupAnimation()
        setHasOptionsMenu(true)
    }

    override fun onPause() {
        super.onPause()
        // Unhooked here and hooked again in onResume, so height callbacks reach the fragment only
        // while it is resumed.
        keyboardHeightProvider?.setKeyboardHeightObserver(null)
    }

    override fun onResume() {
        super.onResume()
        // The host must be a non-null AppCompatActivity; the cast or the !! throws otherwise.
        val actionBar = (activity as AppCompatActivity?)!!.supportActionBar
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setDisplayShowHomeEnabled(false)
            // Title and hint are read again on each resume, so they pick up the current value
            // stored under the search key.
            actionBar.title = languageViewModel.getValue("search" , requireContext())
        }
        binding.edSearchSong.hint = languageViewModel.getValue("search" , requireContext())
        keyboardHeightProvider?.setKeyboardHeightObserver(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_empty, menu)
        Timber.v("onCreateOptionsMenu is: search")
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

        }

        // Returning false for every item lets the selection go on to other handlers.
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        keyboardHeightProvider?.close()
    }

    // Loads the next result page once the last item is fully visible.
    private val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastCompletelyVisibleItemPosition =
                    (recyclerView.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition()
                        ?: 0

                // Example: with 20 items the load starts when position 19 is the last fully
                // visible one. With no items the layout manager reports -1, so -1 + 1 matches an
                // item count of 0, and the load then finds no page. loading is set before the
                // launch, so scroll events during the fetch start nothing.
                if (!loading && lastCompletelyVisibleItemPosition + 1 == (recyclerView.adapter?.itemCount ?: 0)) {
                    loading = true
                    GlobalScope.launch {
                        try {
                            // page is null before any search and after the last page, so
                            // scrolling then loads nothing.
                            if (extractor != null && page != null) {
                                // getPage does network work, which is why it runs inside the
                                // background coroutine.
                                val nextResults = extractor!!.getPage(page!!)
                                // Sorting by name applies to this page alone, so the new songs are
                                // appended after the earlier ones rather than merged into their
                                // order.
                                for (ex in nextResults.items.sortedBy { it.name }) {

                                    // Each item must be a StreamInfoItem; any other type throws
                                    // here and ends in the catch below, keeping the songs already
                                    // added from this page.
                                    ex as StreamInfoItem
                                    // Ids continue from the list size: with 20 songs already held,
                                    // the next one gets id 21.
                                    resultArray.add(
                                        Song(
                                            id = resultArray.size + 1,
                                            url = ex.url.toShortUrl(),
                                            name = ex.name,
                                            song_type = 1,
                                            song_time = ex.duration.toInt().getFormattedDuration()
                                        )
                                    )
                                    Timber.v("log_data2 ex.duration %s", ex.duration)
                                }

                                // A null nextPage marks the last page, after which scrolling loads
                                // nothing more.
                                page = nextResults.nextPage
                                Timber.v("log_data2 resultArray %s", resultArray.size)
                                // The whole accumulated list is passed on, not only the songs of
                                // this page.
                                searchViewModel.addSong(resultArray)
                            }
                        } catch (t: Exception) {
                            // activity is null once the fragment is detached, and then no toast is
                            // shown.
                            activity?.runOnUiThread {
                                if (!isAdded) return@runOnUiThread
                                if (t.message != null) {
                                    // A host-resolution failure shows the localized no_net text,
                                    // any other message is shown raw, and an error without a
                                    // message shows server_error.
                                    if (t.message!!.contains("Unable to resolve host")) {
                                        Toast.makeText(
                                            requireContext(),
                                            languageViewModel.getValue(
                                                "no_net",
                                                requireContext()
                                            ),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        Toast.makeText(requireContext(), t.message, Toast.LENGTH_SHORT)
                                            .show()
                                    }


                                } else {
                                    Toast.makeText(
                                        requireContext(),
                                        languageViewModel.getValue(
                                            "server_error",
                                            requireContext()
                                        ),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }

                            }
                        } finally {
                            // Cleared in finally, so after a failed load scrolling to the end
                            // again retries it.
                            loading = false
                        }
                    }

                }
            }
        }


    private val keyboardActionListener: TextView.OnEditorActionListener = object : TextView.OnEditorActionListener {

        override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                // A null text counts as empty; a blank query starts no search but still hides the
                // keyboard below.
                val text = binding.edSearchSong.text?.toString() ?: ""

                if (text.isNotBlank()) {
                    // Cleared on the main thread before launching, so ids of the new results start
                    // again at 1.
                    resultArray.clear()
                    binding.indeterminateBar?.visibility = View.VISIBLE

                    GlobalScope.launch {
                        try {
                            // Asks for the videos content filter; assigning extractor here also
                            // redirects later scroll loads to this query.
                            extractor =
                                ServiceList.YouTube.getSearchExtractor(
                                    text,
                                    listOf("videos"),
                                    ""
                                )

                            if (extractor != null) {
                                // fetchPage must run before initialPage is read.
                                extractor!!.fetchPage()
                                Timber.v(
                                    "log_data extractor.initialPage.items %s",
                                    extractor!!.initialPage.items.size
                                )
                                for (videoItem in extractor!!.initialPage.items.sortedBy{it.name}) {
                                    videoItem as StreamInfoItem

                                    resultArray.add(
                                        Song(
                                            id = resultArray.size+1,
                                            url = videoItem.url.toShortUrl(),
                                            name = videoItem.name,
                                            song_type = 1,
                                            song_time = videoItem.duration.toInt().getFormattedDuration()
                                        )
                                    )
                                    Timber.v("log_data duration %s", videoItem.duration)
                                }
                                // The scroll listener reads this token to fetch the second page.
                                page = extractor!!.initialPage.nextPage

                                // Posting the list through the view model lets the songList
                                // observer refresh the adapter on the main thread.
                                searchViewModel.addSong(resultArray)
                            }

                        } catch (t: Exception) {
                            // requireActivity throws once the fragment is detached, so the error
                            // toast is skipped then, also when it detaches before the toast runs.
                            if (isAdded) {
                                requireActivity().runOnUiThread {
                                    if (!isAdded) return@runOnUiThread
                                    if (t.message != null) {
                                        if (t.message!!.contains("Unable to resolve host")) {
                                            Toast.makeText(
                                                requireContext(),
                                                languageViewModel.getValue(
                                                    "no_net",
                                                    requireContext()
                                                ),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        } else {
                                            Toast.makeText(
                                                requireContext(),
                                                t.message,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            Timber.v("search_error is %s", t.message)
                                        }


                                    } else {
                                        Toast.makeText(
                                            requireContext(),
                                            languageViewModel.getValue(
                                                "server_error",
                                                requireContext()
                                            ),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }

                                }
                            }

                        }

                        // This runs after both success and failure, so the progress bar is hidden
                        // after every attempt, unless the view is gone by then.
                        activity?.runOnUiThread {
                            if (isAdded) {
                                // _binding is read with ?. because the view may be destroyed while
                                // the search was running.
                                _binding?.indeterminateBar?.visibility = View.GONE
                            }

                        }
                    }

                    // Stored right after the launch, so the query is saved whether or not the
                    // search later succeeds.
                    SharePreference.search_key = binding.edSearchSong.text?.toString() ?: ""

                }


                // view is the edited TextView passed to the listener, so its window token hides
                // the keyboard for that field.
                inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
                binding.edSearchSong.clearFocus()
            }
            // Returning true for every action id consumes the editor action even when it is not a
            // search.
            return true
        }
    }


    /**
     * Both the delete button and the outer layout clear the query, hide the keyboard and hide the
     * delete button.
     */
    private fun setupClick() {
        binding.imbDeleteSearch.setSafeOnClickListener {
            binding.edSearchSong.setText("")
            inputMethodManager?.hideSoftInputFromWindow(binding.edSearchSong.windowToken, 0)
            binding.imbDeleteSearch.visibility = View.INVISIBLE
        }

        binding.constraintLayout.setSafeOnClickListener {
            binding.edSearchSong.setText("")
            inputMethodManager?.hideSoftInputFromWindow(binding.edSearchSong.windowToken, 0)
            binding.imbDeleteSearch.visibility = View.INVISIBLE

        }
    }

    private fun setupAnimation() {
        inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // A view made again replaces the provider of the last one, which is closed first.
        keyboardHeightProvider?.close()
        // The provider needs the activity, so it is built here after the view exists rather than
        // in a field initializer.
        keyboardHeightProvider = KeyboardHeightProvider(requireActivity())
        // start is posted so it runs once the layout is attached to a window.
        binding.constraintLayout.post {
            keyboardHeightProvider!!.start()
        }
    }


    /**
     * Only heights above 100 change anything, and then they only show the delete button; it is
     * hidden again solely by the click handlers.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        if (height > 100) {
            binding.imbDeleteSearch.visibility = View.VISIBLE
        }
    }

    private fun download(song: Song){
        
    }

    /**
     * Receives the song from the adapter and offers two actions for it in a bottom sheet.
     */
    private fun add(song: Song){
        val cb= object : BottomSheetListener {
            override fun onSheetShown(bottomSheet: BottomSheetMenuDialogFragment, `object`: Any?) {

            }

            override fun onSheetItemSelected(
                bottomSheet: BottomSheetMenuDialogFragment,
                item: MenuItem,
                `object`: Any?
            ) {
                when (item.itemId) {
                    R.id.like -> {
                        // The toast is shown as soon as insertData returns.
                        playListSongViewModel.insertData(song,0)
                        Toast.makeText(
                            requireContext(),
                            languageViewModel.getValue(
                                "song_added",
                                requireContext()
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    R.id.add -> {

                        // The song's id and its Gson JSON are stored before the playlist picker
                        // opens.
                        SharePreference.song_id = song.id
                        SharePreference.song_json = Gson().toJson(song)
                        PlayListSelectDialog.show(viewLifecycleOwner,requireContext())


                    }
                }
            }

            override fun onSheetDismissed(
                bottomSheet: BottomSheetMenuDialogFragment,
                `object`: Any?,
                dismissEvent: Int
            ) {

            }

        }
        // The titles are set by position, so the order of items in list_sheet_song decides which
        // text lands on which entry.
        BottomSheetMenuDialogFragment.Builder(
            requireContext(),
            sheet = R.menu.list_sheet_song,
            listener = cb,
            `object` = "song object",

            ).dark()
            .also {
                it.menuItems[0].title = languageViewModel.getValue("add_likelist", requireContext())
                it.menuItems[1].title = languageViewModel.getValue("add_playlist", requireContext())
            }
            .show(childFragmentManager)




    }

    private fun setupRecycleview() {


        // Passes the two handlers as function references, so the adapter calls back into this
        // fragment.
        adapter = SearchAdapter(
            ::download,
            ::add
        )
        binding.recyclerViewCard.adapter = adapter
        binding.recyclerViewCard.addOnScrollListener(scrollListener)
        // The search listener is attached here together with the list setup.
        binding.edSearchSong.setOnEditorActionListener(keyboardActionListener)
    }

    /**
     * Observes with viewLifecycleOwner, so updates stop when the view is destroyed and start again
     * with a new view.
     */
    private fun startSongListening() {
        searchViewModel.songList
            .nonNull()
            .observe(
                viewLifecycleOwner,
                Observer {
                    adapter?.submitList(it)
                    adapter?.notifyDataSetChanged()
                    Timber.v("log_data songlist size %s", it.size)

                }
            )
    }

    /**
     * Error messages from the view model are only logged, never shown to the user.
     */
    private fun listenToSongErrors() {
        searchViewModel.getToastMessage()
            .nonNull()
            .observe(
                viewLifecycleOwner,
                Observer {
                    Timber.v("apierror %s", it)

                }
            )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view model's own bundle is merged into the fragment's saved state.
        outState.putAll(searchViewModel.getVMDataToSave())
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // savedInstanceState is null on a fresh start and is handed to restoreVMData unchanged.
        searchViewModel.restoreVMData(savedInstanceState)
    }

    /**
     * References to the adapter and keyboard service are dropped before super, and _binding after
     * it, so coroutines that outlive the view find null and skip UI work.
     */
    override fun onDestroyView() {
        adapter = null
        inputMethodManager = null
        super.onDestroyView()
        _binding = null
    }
}
