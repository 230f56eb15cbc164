/*
 * Shows a searchable, paged list of songs that can be added to the album whose id is in
 * SharePreference.my_album_id. Search, clear, first load and scroll-to-end each ask
 * SongListViewModel for data, and every list it posts to dataSelect is stored in songList, sorted
 * by id descending and stripped of songs the DAO already has for that album before the adapter
 * gets it. add() inserts a song and resubmits the stored list through the same filter, so the
 * added song drops out without a new fetch. The keyboard height provider is created in onCreate,
 * gets this activity as observer only between onResume and onPause, and is closed in onDestroy.
 */
package com.peldaza.music.song_select

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldaza.music.R
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.dao.PlayListSongDao
import com.peldaza.music.api.hideKeyboard
import com.peldaza.music.api.isCodeFail
import com.peldaza.music.api.model.Song
import com.peldaza.music.api.nonNull
import com.peldaza.music.api.request.SongOpenRequest
import com.peldaza.music.api.setSafeOnClickListener
import com.peldaza.music.api.view_model.PlayListSongViewModel
import com.peldaza.music.api.view_model.SongListViewModel
import com.peldaza.music.base.BaseActivity
import com.peldaza.music.databinding.ActivitySongSelectBinding
import com.peldaza.music.utils.KeyboardHeightObserver
import com.peldaza.music.utils.KeyboardHeightProvider
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class SongSelectActivity : BaseActivity(), KeyboardHeightObserver {
  private var inputMethodManager: InputMethodManager? = null
  private var keyboardHeightProvider: KeyboardHeightProvider? = null
  private lateinit var binding: ActivitySongSelectBinding
  val songListViewModel by viewModel<SongListViewModel>()
  private val playlistSongDao: PlayListSongDao by inject()
  private val playListSongViewModel by viewModel<PlayListSongViewModel>()
  private lateinit var songAdapter: SongSelectAdapter
  /**
   * Holds the last unfiltered list from dataSelect, so add() can rebuild what is shown without
   * asking the view model again.
   */
  private var songList: List<Song> = mutableListOf()
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivitySongSelectBinding.inflate(layoutInflater)
    val view = binding.root
    setContentView(view)
    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE

    setSupportActionBar(binding.toolbar)
    supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayShowHomeEnabled(true)
    supportActionBar?.title = ""

    // setupRecycleview runs first because it initializes the lateinit songAdapter that the
    // observer and add() submit to, and setupAnimation must run here because onResume dereferences
    // keyboardHeightProvider with !!.
    setupRecycleview()
    loadData()
    setupAnimation()
    setupLanguage()
    setupClick()
    startSongListening()
    listenToErrorCode()
    listenToSongErrors()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      finish()
      // finish() only schedules the close, so the layout is still there for hiding the keyboard
      // afterward.
      hideKeyboard(binding.constraintLayout, applicationContext)
    }
    return super.onOptionsItemSelected(item)
  }

  private fun setupLanguage() {
    binding.edSearchSong.hint = languageViewModel.getValue("search", this)
    binding.edSearchSong.setText("")
  }


  private fun setupClick() {
    binding.imbDeleteSearch.setSafeOnClickListener {
      binding.edSearchSong.setText("")
      (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(binding.edSearchSong.windowToken, 0)
      // Clearing the search reloads page 1 of the whole list through getData("").
      songListViewModel.getData("")
      binding.imbDeleteSearch.visibility = View.INVISIBLE
    }
    // Tapping the background resets the search exactly like the delete button.
    binding.constraintLayout.setSafeOnClickListener {
      binding.edSearchSong.setText("")
      (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(binding.edSearchSong.windowToken, 0)
      songListViewModel.getData("")
      binding.imbDeleteSearch.visibility = View.INVISIBLE
    }
  }

  private fun setupAnimation() {
    inputMethodManager =
      getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    /* Setup the keyboard height provider and start it once the layout is attached */
    keyboardHeightProvider = KeyboardHeightProvider(this)
    binding.constraintLayout.post {
      keyboardHeightProvider!!.start()
    }
  }

  private val scrollListener: RecyclerView.OnScrollListener =
    object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // A layout manager that is not a LinearLayoutManager gives 0. With 20 items, a fully
        // visible position 19 gives 19 + 1 == 20, so the next page is requested. With an empty
        // list, the position is -1, so -1 + 1 == 0 also matches.
        val lastCompletelyVisibleItemPosition =
          (recyclerView.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition() ?: 0
        if (lastCompletelyVisibleItemPosition + 1 == (recyclerView.adapter?.itemCount ?: 0)) {
          songListViewModel.loadMoreDataOpen(SongOpenRequest())
        }
      }
    }
  /**
   * A search action restarts from page 1 with the current text, and null text becomes an empty
   * query. The listener returns true for every action id, so all editor actions are consumed, not
   * only search.
   */
  private val keyboardActionListener = TextView.OnEditorActionListener { v, actionId, event ->
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      songListViewModel.loadDataOpen(
        SongOpenRequest(
          1,
          binding.edSearchSong.text?.toString() ?: ""
        )
      )
      inputMethodManager?.hideSoftInputFromWindow(v.windowToken, 0)
      binding.edSearchSong.clearFocus()
    }
    true
  }

  /**
   * The chosen song id is saved before the insert, the toast text comes from the language view
   * model, and the list is rebuilt from songList rather than from the adapter's current contents.
   */
  fun add(item: Song) {
    SharePreference.song_id = item.id
    playListSongViewModel.insertData(item, SharePreference.my_album_id)
    Toast.makeText(this, languageViewModel.getValue("song_added", this), Toast.LENGTH_SHORT).show()
    this.songAdapter.submitList(songList
      .sortedByDescending { it.id }
      .filter {
        // Each song is checked with a separate DAO lookup against the current album id; a non-null
        // result means it is already in the album and is hidden.
        playlistSongDao.load(
          it.id,
          SharePreference.my_album_id
        ) == null
      })
  }

  private fun loadData() {
    songListViewModel.loadDataOpen(SongOpenRequest(1, ""))
  }

  private fun setupRecycleview() {
    songAdapter = SongSelectAdapter({ download(it) }) { add(it) }
    binding.recyclerViewCard.adapter = songAdapter

    binding.recyclerViewCard.addOnScrollListener(scrollListener)

    binding.edSearchSong.setOnEditorActionListener(keyboardActionListener)
  }

  private fun startSongListening() {
    // The same sort and album filter as add() is applied, and it runs once per song on every
    // emission, so a 50-song page means 50 DAO lookups.
    songListViewModel.dataSelect.nonNull().observe(this) {
      this.songList = it
      this.songAdapter.submitList(it
        .sortedByDescending { song -> song.id }
        .filter { song ->
          playlistSongDao.load(
            song.id,
            SharePreference.my_album_id
          ) == null
        })
      Timber.v("fetchx songlist_size %s", it.size)
    }
  }

  private fun listenToErrorCode() {
    // init() is called before the error_code observer is attached.
    songListViewModel.init()
    songListViewModel.error_code.nonNull().observe(this) { error_code: Int ->
      if (error_code.isCodeFail()) {
        // failed api call
        Timber.v("apierror %s", error_code)
      }
    }
  }

  private fun listenToSongErrors() {
    songListViewModel.error.nonNull().observe(this) {
    }
  }

  private fun download(item: Song) {
  }

  override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
    // Only heights above 100 show the clear button; a smaller height never hides it, since that
    // happens only through the two clear actions.
    if (height > 100) { //keyboard is opening or open
      binding.imbDeleteSearch.visibility = View.VISIBLE
    }
  }

  override fun onPause() {
    super.onPause()
    /* Remove the keyboard listener before going in background */
    keyboardHeightProvider!!.setKeyboardHeightObserver(null)
  }

  override fun onResume() {
    super.onResume()
    /* Re-attach the keyboard listener */
    keyboardHeightProvider!!.setKeyboardHeightObserver(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    // The provider is closed here because it was started in onCreate; the !! relies on
    // setupAnimation having run.
    keyboardHeightProvider!!.close()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // The view model's own bundle is merged into outState, and restoreVMData reads it back from
    // the same bundle in onRestoreInstanceState.
    outState.putAll(songListViewModel.getVMDataToSave())
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    songListViewModel.restoreVMData(savedInstanceState)
  }
}
