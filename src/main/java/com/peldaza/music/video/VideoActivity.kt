/*
 * Plays a song's video in an embedded YouTube player and shows a list of songs below it that the
 * player can step through. onCreate reads the song and its source settings from the launching
 * intent, then uses play_from to choose where the list comes from: an album request, a paged
 * search or a live-song query. It then wires the player, the list and two LiveData observers that
 * fill songList. The current song is kept in two places, song and SharePreference.play_song_id;
 * every method that switches songs updates both before loading the video. When a video ends,
 * SharePreference.repeat_mode picks what plays next; the activity also handles full screen,
 * picture-in-picture and an EventBus event that closes it.
 */
package com.peldaza.music.video

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.peldaza.music.R
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.dao.AlbumDao
import com.peldaza.music.api.dao.PlayListDao
import com.peldaza.music.api.model.QueryLiveSong
import com.peldaza.music.api.model.Song
import com.peldaza.music.api.nonNull
import com.peldaza.music.api.request.AlbumDetailRequest
import com.peldaza.music.api.request.PlayListSongRequest
import com.peldaza.music.api.request.SongViewRequest
import com.peldaza.music.api.setSafeOnClickListener
import com.peldaza.music.api.toShortString
import com.peldaza.music.api.view_model.PlayListSongViewModel
import com.peldaza.music.api.view_model.SearchViewModel
import com.peldaza.music.api.view_model.SongListViewModel
import com.peldaza.music.api.view_model.SongViewViewModel
import com.peldaza.music.base.BaseActivity
import com.peldaza.music.databinding.ActivityVideoBinding
import com.peldaza.music.main.Events
import com.peldaza.music.main.MainActivity
import com.peldaza.music.play_list_select.PlayListSelectDialog
import com.google.gson.Gson
import com.kennyc.bottomsheet.BottomSheetListener
import com.kennyc.bottomsheet.BottomSheetMenuDialogFragment
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.schabi.newpipe.extractor.Page
import org.schabi.newpipe.extractor.search.SearchExtractor
import timber.log.Timber
import java.util.Collections

class VideoActivity : BaseActivity() {

    companion object {

        /**
         * Keys for the extras that getIntent writes and loadData reads back; the song travels as a
         * Gson JSON string and is rebuilt with Gson on arrival.
         */
        val KEY_SONG = "song"
        val KEY_ALBUM = "album"
        val KEY_PLAY_FROM = "play_from"

        /**
         * play_from drives both the list source in loadData and the toolbar title in setupSong;
         * play_album_id is the album or playlist id those two read.
         */
        fun getIntent(context: Context, song: Song, play_album_id: Int, play_from: Int): Intent =
            Intent(context, VideoActivity::class.java)
                .putExtra(KEY_SONG, Gson().toJson(song))
                .putExtra(KEY_ALBUM, play_album_id)
                .putExtra(KEY_PLAY_FROM, play_from)
    }

    private lateinit var binding: ActivityVideoBinding

    /**
     * Built in onCreate with the toolbar and repeat button, which it hides and shows when the
     * player's full-screen listener fires.
     */
    lateinit var fullScreenHelper: FullScreenHelper

    /**
     * The song now in the player; kept equal to SharePreference.play_song_id by next, previous,
     * random and list taps.
     */
    var song: Song? = null
    var play_album_id = 0
    var play_from = 0

    /**
     * Set in onReady and again on every state change; null before the player is ready and after
     * onDestroy, so download ignores taps in those windows.
     */
    var youTube: YouTubePlayer? = null

    private val albumDao: AlbumDao by inject()
    private val playListDao: PlayListDao by inject()

    private val songListViewModel: SongListViewModel by viewModel()
    internal val searchViewModel: SearchViewModel by viewModel()
    val songViewViewModel: SongViewViewModel by viewModel()
    val playListSongViewModel: PlayListSongViewModel by viewModel()
    /**
     * The list that next, previous and random choose from; each matching observer replaces it
     * whole. While it is still empty, those three methods do nothing.
     */
    private var songList: List<Song> = ArrayList()
    /**
     * Created in setupRecycleview, which must run before any observer or player callback touches
     * it.
     */
    lateinit var adapter: VideoAdapter

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityVideoBinding.inflate(layoutInflater)

        val view = binding.root
        setContentView(view)

        // Subscribes onMessageEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this)


        // Views that FullScreenHelper hides while the player is in full screen.
        val views: Array<View?> = arrayOf(
            binding.toolbar,
            binding.imageViewRepeat,
        )
        fullScreenHelper = FullScreenHelper(this, views)

        // Order matters: loadData sets song and play_from before setupSong builds the title, and
        // setupRecycleview creates adapter and reads play_from before the observers can deliver a
        // list.
        loadData()
        setupSong()

        initYouTubePlayerView()
        setupRecycleview()
        startSongListening()
        startSongSearchListening()

        setupClick()

    }

    /**
     * Runs when the user leaves the screen with Home or a similar action; on API 24+ devices with
     * the picture-in-picture feature, the video keeps playing in a small window.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                enterPictureInPictureMode()
            }
        }

    }

    /**
     * Requires the intent to carry extras: the !! reads throw otherwise, and a missing int key
     * reads as 0.
     */
    private fun loadData() {
        if (intent.extras != null) {
            song = Gson().fromJson(intent.extras!!.getString(KEY_SONG), Song::class.java)
        }
        song?.let {
            // Stored so setPlayNext and setPlayPrevious can find the song's position in songList
            // by id.
            SharePreference.play_song_id = it.id
            Timber.v("check_firebase song.url is %s", it.url)
        }
        play_album_id = intent.extras!!.getInt(KEY_ALBUM)
        play_from = intent.extras!!.getInt(KEY_PLAY_FROM)


        Timber.v("check_firebase play_album_id is %s", play_album_id)
        Timber.v("check_firebase play_from is %s", play_from)
        Timber.v("check_firebase play_song_id is %s", SharePreference.play_song_id)

        // 4 loads an album's songs by id, 3 runs a search on SharePreference.search_key, and any
        // other value asks for a live-song list with that same number. Only the observer that
        // matches the same branch later accepts the result.
        when (play_from) {
            4 -> {
                songListViewModel.loadData(AlbumDetailRequest(play_album_id))
            }

            3 -> {
                // A blank search key starts no load, so the list stays empty. Results are cleared
                // first so a new search does not add to old ones, and the fetch runs in a
                // coroutine off the main thread.
                if (SharePreference.search_key.isNotBlank()) {
                    resultArray.clear()
                    GlobalScope.launch {
                        fetchSearchResults()
                    }
                }
            }

            else -> {
                songListViewModel.getDataVideo(QueryLiveSong(play_from))
            }
        }
    }

    /**
     * Public search paging state; nothing in this class assigns or reads these, so their values
     * come from code outside it.
     */
    var page: Page? = null
    var extractor: SearchExtractor? = null
    // Page loads add to it off the main thread while the list reads it.
    val resultArray: MutableList<Song> = Collections.synchronizedList(ArrayList())

    /**
     * Each tap moves the repeat mode 0 → 1 → 2 → 0 and sets the matching icon. onStateChange reads
     * the mode when a video ends: 0 plays next, 1 plays a random song, any other value replays.
     * Any stored value other than 0 or 1 goes back to 0.
     */
    private fun setupClick() {

        binding.imageViewRepeat.setSafeOnClickListener {
            SharePreference.repeat_mode = when (SharePreference.repeat_mode) {
                0 -> {
                    binding.imageViewRepeat.setImageResource(R.drawable.ic_shuffle)
                    1
                }
                1 -> {
                    binding.imageViewRepeat.setImageResource(R.drawable.ic_repeat_one)
                    2
                }

                else -> {
                    binding.imageViewRepeat.setImageResource(R.drawable.ic_repeat)
                    0
                }
            }

        }

    }

    /**
     * Back first leaves full screen. If this activity is the only one in its task, it starts
     * MainActivity with a "url" extra of "screen_chat" instead of closing the app; otherwise it
     * just finishes.
     */
    override fun onBackPressed() {
        if (binding.youTubePlayerView.isFullScreen())
            binding.youTubePlayerView.exitFullScreen()
        else if (isTaskRoot) {
            val intent = Intent(applicationContext, MainActivity::class.java)
            intent.putExtra("url", "screen_chat")
            startActivity(intent)
        } else {
            finish()
        }
    }

    /**
     * On rotation it closes the player's menu and follows the new orientation into or out of full
     * screen; menu!! throws if the UI controller has no menu.
     */
    override fun onConfigurationChanged(newConfiguration: Configuration) {
        super.onConfigurationChanged(newConfiguration)

        binding.youTubePlayerView.getPlayerUiController().menu!!.dismiss()

        if (newConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.youTubePlayerView.enterFullScreen()
        } else if (newConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.youTubePlayerView.exitFullScreen()
        }
    }


    /**
     * Adds previous and next buttons to the player UI, bound to the player passed in from onReady;
     * each !! throws if its drawable cannot be loaded.
     */
    private fun addCustomActionsToPlayer(youTubePlayer: YouTubePlayer) {

        val rewindIcon = ContextCompat.getDrawable(this, R.drawable.ic_skip_previous)
        // fetching the icon from the drawables folder.
        val forwardIcon = ContextCompat.getDrawable(this, R.drawable.ic_skip_next)


        binding.youTubePlayerView.getPlayerUiController().setCustomAction1(rewindIcon!!) {
            setPlayPrevious(youTubePlayer)
        }

        binding.youTubePlayerView.getPlayerUiController().setCustomAction2(forwardIcon!!) {
            setPlayNext(youTubePlayer)
        }

    }

    private fun setupSong() {
        // 1 with id 0 shows the liked-list label, 1 with another id shows that playlist's name,
        // and 4 and 0 show the album's name. Each falls back to a generic string when the lookup
        // returns null, and any other play_from, including the search source 3, gets the search
        // label. When a row is found, its DAO is queried twice.
        val title = when (play_from) {
            1 -> if (play_album_id == 0) getString(R.string.your_like) else {
                if (playListDao.load(play_album_id) != null) {
                    playListDao.load(play_album_id)!!.name
                } else {
                    getString(R.string.your_playlist)
                }
            }
            4 -> if (albumDao.load(play_album_id) != null) {
                albumDao.load(play_album_id)!!.name
            } else {
                getString(R.string.your_album)
            }
            0 -> if (albumDao.load(play_album_id) != null) {
                albumDao.load(play_album_id)!!.name
            } else {
                getString(R.string.your_album)
            }
            else -> getString(R.string.search)
        }

        // Cut to 12 characters by toShortString before it is shown.
        binding.toolbar.setTitle(title.toShortString(12))

        setSupportActionBar(binding.toolbar)


        supportActionBar?.apply {
            // The Up button shows a picture-in-picture icon, but pressing it goes through
            // onOptionsItemSelected to onBackPressed.
            setHomeAsUpIndicator(R.drawable.ic_picture_in_picture_24dp)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }


        Timber.v("check_play PLAYING 2")
        // Matches the icon to the stored mode at startup, using the same mapping setupClick cycles
        // through.
        when (SharePreference.repeat_mode) {
            0 -> binding.imageViewRepeat.setImageResource(R.drawable.ic_repeat)
            1 -> binding.imageViewRepeat.setImageResource(R.drawable.ic_shuffle)
            else -> binding.imageViewRepeat.setImageResource(R.drawable.ic_repeat_one)
        }


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Delivered on the main thread; any SongPlayed post closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Events.SongPlayed) {
        finish()
        Timber.v("check_play event.song.id %s", event.song.id)
    }


    private fun initYouTubePlayerView() {
        // Ties the player view to this activity's lifecycle so the view follows the activity's
        // lifecycle changes.
        lifecycle.addObserver(binding.youTubePlayerView)

        initPictureInPicture()

        binding.youTubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {

            override fun onReady(youTubePlayer: YouTubePlayer) {
                // The video loads and the full-screen listener is attached only when song is
                // non-null; the custom buttons are added in every case. A later onReady would
                // attach yet another full-screen listener.
                this@VideoActivity.youTube = youTubePlayer
                song?.let {

                    Timber.v("check_play is %s", it.name)
                    // Starts at 0 seconds. Given the lifecycle, the library plays the video when
                    // the activity is resumed and only cues it otherwise.
                    YouTubePlayerUtils.loadOrCueVideo(
                        youTubePlayer,
                        lifecycle,
                        it.url,
                        0f
                    )
                    addFullScreenListenerToPlayer()
                }

                addCustomActionsToPlayer(youTube!!)
            }


            override fun onError(
                youTubePlayer: YouTubePlayer,
                error: PlayerConstants.PlayerError
            ) {
                super.onError(youTubePlayer, error)
                // song!! here and in onStateChange assumes a song came in the intent; without one,
                // these callbacks throw.
                Timber.v("check_play onError %s", song!!.name)


            }

            override fun onStateChange(
                youTubePlayer: YouTubePlayer,
                state: PlayerConstants.PlayerState
            ) {
                super.onStateChange(youTubePlayer, state)
                Timber.v("check_play onStateChange %s", song!!.name)
                youTube = youTubePlayer

                // At the end of a video, the stored repeat mode chooses next, random or replay of
                // the same video.
                if (state == PlayerConstants.PlayerState.ENDED) {

                    when (SharePreference.repeat_mode) {
                        0 -> setPlayNext(youTube!!)
                        1 -> setPlayRandom(youTube!!)
                        else -> youTube!!.play()
                    }

                }

                // Fires on every PLAYING state, including after a pause, and sends a
                // SongViewRequest with the current song's url each time.
                if (state == PlayerConstants.PlayerState.PLAYING) {
                    if (song != null) {
                        songViewViewModel.getData(SongViewRequest(song!!.url))
                    }
                }
            }
        })
    }

    /**
     * Any index can come up, including the current song, which then plays again. The adapter is
     * refreshed so rows redraw against the new play_song_id.
     */
    private fun setPlayRandom(youTubePlayer: YouTubePlayer) {
        if (songList.isNotEmpty()) {
            val randomIndex = songList.indices.random()
            song = songList[randomIndex]
            song?.let {
                SharePreference.play_song_id = it.id
                YouTubePlayerUtils.loadOrCueVideo(
                    youTubePlayer,
                    lifecycle,
                    it.url,
                    0f
                )
                adapter.notifyDataSetChanged()
            }
        }

    }

    /**
     * Finds the current song by play_song_id and moves one ahead, wrapping at the end. With 3
     * songs and the current one at index 2: 2+1=3, which wraps to 0. If the id is missing, index
     * stops at size, wraps to 0 and becomes 1, so the second song plays; a one-song list gives 0.
     */
    private fun setPlayNext(youTubePlayer: YouTubePlayer) {
        if (songList.isNotEmpty()) {
            var index = 0
            for (item in songList) {
                if (item.id == SharePreference.play_song_id) {
                    break
                }
                index++
            }
            if (index >= songList.size) index -= songList.size
            index += 1
            if (index >= songList.size) index -= songList.size

            song = songList[index]

            song?.let {
                SharePreference.play_song_id = it.id
                YouTubePlayerUtils.loadOrCueVideo(
                    youTubePlayer,
                    lifecycle,
                    it.url,
                    0f
                )
                adapter.notifyDataSetChanged()
            }
        }

    }

    /**
     * Same search, but one step back. Current at index 0: -1+size gives the last song. If the id
     * is missing, index wraps to 0, then -1 gives the last song as well.
     */
    private fun setPlayPrevious(youTubePlayer: YouTubePlayer) {
        if (songList.isNotEmpty()) {
            var index = 0
            for (item in songList) {
                if (item.id == SharePreference.play_song_id) {
                    break
                }
                index++
            }
            if (index >= songList.size) index -= songList.size
            index -= 1
            if (index < 0) index += songList.size

            song = songList[index]
            song?.let {
                SharePreference.play_song_id = it.id
                YouTubePlayerUtils.loadOrCueVideo(
                    youTubePlayer,
                    lifecycle,
                    it.url,
                    0f
                )
                adapter.notifyDataSetChanged()
            }
        }

    }

    private fun setupRecycleview() {
        // Row taps go to download, which plays the song, and row menus go to add. Only the search
        // source gets the scroll listener.
        adapter = VideoAdapter(this::download, this::add)
        binding.recyclerViewCard.adapter = adapter

        if (play_from == 3)
            // scrollListener is a property initializer, so it is already built when onCreate
            // reaches this line, even though it is declared further down.
            binding.recyclerViewCard.addOnScrollListener(scrollListener)

    }


    /**
     * Plays the tapped song; does nothing until the player is ready. It updates song and
     * play_song_id so next and previous continue from the tapped song.
     */
    private fun download(item: Song) {
        if (youTube != null) {
            SharePreference.play_song_id = item.id
            song = item
            Timber.v("song_name is %s", item.name)
            youTube?.let {
                YouTubePlayerUtils.loadOrCueVideo(
                    it,
                    lifecycle,
                    item.url,
                    0f
                )
            }

            adapter.notifyDataSetChanged()

        }

    }

    fun add(item: Song) {
        // play_from 2 gets a sheet whose like item removes the song from list 0; every other
        // source gets a sheet whose like item adds it to list 0. That is the list setupSong titles
        // as the liked list.
        if (play_from != 2) {

            val context = this

            val listener = object : BottomSheetListener {
                override fun onSheetDismissed(
                    bottomSheet: BottomSheetMenuDialogFragment,
                    `object`: Any?,
                    dismissEvent: Int
                ) {
                    // No implementation required
                }

                override fun onSheetItemSelected(
                    bottomSheet: BottomSheetMenuDialogFragment,
                    menuItem: MenuItem,
                    `object`: Any?
                ) {
                    when (menuItem.itemId) {
                        R.id.add -> {
                            // The id and JSON are left in SharePreference for
                            // PlayListSelectDialog, which is shown right after.
                            SharePreference.song_id = item.id
                            SharePreference.song_json = Gson().toJson(item)
                            PlayListSelectDialog.show(this@VideoActivity, this@VideoActivity)
                        }

                        R.id.like -> {

                            if (item.song_type == 0){
                                // Inserts into list 0, the liked list, and shows a localized
                                // confirmation.
                                playListSongViewModel.insertData(item, 0)
                                Toast.makeText(
                                    this@VideoActivity,
                                    languageViewModel.getValue(
                                        "song_added",
                                        this@VideoActivity
                                    ),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }else{
                                playListSongViewModel.insertData(item, 0)
                                Toast.makeText(
                                    this@VideoActivity,
                                    languageViewModel.getValue(
                                        "song_added",
                                        this@VideoActivity
                                    ),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                        }
                    }
                }

                override fun onSheetShown(
                    bottomSheet: BottomSheetMenuDialogFragment,
                    `object`: Any?
                ) {
                    // No implementation required
                }
            }


            val builder = BottomSheetMenuDialogFragment
                .Builder(
                    context = context,
                    sheet = R.menu.list_sheet_song,
                    listener = listener,
                    `object` = "song object"
                )
                .dark()

            // Titles are set by position, so the sheet's menu must have at least two items, in the
            // order these labels expect.
            builder.menuItems[0].setTitle(
                languageViewModel.getValue(
                    "add_likelist",
                    this
                )
            )
            builder.menuItems[1].setTitle(
                languageViewModel.getValue(
                    "add_playlist",
                    this
                )
            )
            builder.show(supportFragmentManager)


        } else {

            val context = this

            val listener = object : BottomSheetListener {
                override fun onSheetDismissed(
                    bottomSheet: BottomSheetMenuDialogFragment,
                    `object`: Any?,
                    dismissEvent: Int
                ) {
                    // No implementation required
                }

                override fun onSheetItemSelected(
                    bottomSheet: BottomSheetMenuDialogFragment,
                    menuItem: MenuItem,
                    `object`: Any?
                ) {
                    when (menuItem.itemId) {
                        R.id.add -> {
                            SharePreference.song_id = item.id
                            SharePreference.song_json = Gson().toJson(item)
                            PlayListSelectDialog.show(this@VideoActivity, this@VideoActivity)
                        }

                        R.id.like -> {
                            // Removes the song from list 0 by its id.
                            playListSongViewModel.deleteData(
                                PlayListSongRequest(
                                    0,
                                    item.id
                                )
                            )
                            Toast.makeText(
                                this@VideoActivity,
                                languageViewModel.getValue(
                                    "song_removed",
                                    this@VideoActivity
                                ),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                override fun onSheetShown(
                    bottomSheet: BottomSheetMenuDialogFragment,
                    `object`: Any?
                ) {
                    // No implementation required
                }
            }


            val builder = BottomSheetMenuDialogFragment
                .Builder(
                    context = context,
                    sheet = R.menu.list_sheet_like,
                    listener = listener,
                    `object` = "song object"
                )
                .dark()
            builder.menuItems[0].setTitle(
                languageViewModel.getValue(
                    "delete_likelist",
                    this
                )
            )
            builder.menuItems[1].setTitle(
                languageViewModel.getValue(
                    "add_playlist",
                    this
                )
            )
            builder.show(supportFragmentManager)
        }

    }


    /**
     * Takes lists from the album or live source only when play_from is not 3, replacing both the
     * adapter's items and songList.
     */
    private fun startSongListening() {
        songListViewModel.data.nonNull().observe(this, object : Observer<List<Song>> {
            override fun onChanged(data: List<Song>?) {
                data?.let {
                    if (play_from != 3) {
                        adapter.submitList(data)
                        songList = data
                        Timber.v("check_search_key songList %s", songList.size)
                    }
                }
            }
        })
    }


    private fun startSongSearchListening() {
        // Search results are taken only when play_from is 3. Each result list goes to the adapter,
        // is followed by a full redraw and replaces songList.
        searchViewModel.songList.nonNull().observe(this, object : Observer<List<Song>> {
            override fun onChanged(data: List<Song>?) {
                data?.let {
                    if (play_from == 3) {
                        adapter.submitList(data)
                        adapter.notifyDataSetChanged()

                        songList = data
                        Timber.v("check_search_key songList %s", songList.size)
                    }
                }
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the search view model's state in the bundle so onRestoreInstanceState can give it
        // back.
        outState.putAll(searchViewModel.getVMDataToSave())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        searchViewModel.restoreVMData(savedInstanceState)
    }

    private val scrollListener = VideoActivityScrollListener(this)

    private fun initPictureInPicture() {
        // Adds a picture-in-picture button to the player's controls, which calls minimize.
        val pictureInPictureIcon = ImageView(this)
        pictureInPictureIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_picture_in_picture_24dp))
        pictureInPictureIcon.setOnClickListener { minimize() }
        binding.youTubePlayerView.getPlayerUiController().addView(pictureInPictureIcon)
    }

    /**
     * Enters picture-in-picture with default parameters when the feature is present; otherwise it
     * shows an explanatory dialog.
     */
    internal fun minimize() {
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            enterPictureInPictureMode(PictureInPictureParams.Builder().build())
        } else {
            AlertDialog.Builder(this).setTitle("Can't enter picture in picture mode")
                .setMessage("In order to enter picture in picture mode you need a SDK version >= N.")
                .show()
        }
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)

        // In picture-in-picture, the repeat button is hidden and the player goes full screen with
        // its controls off; leaving it restores all three. The GONE state also tells the
        // full-screen listener not to lock landscape here.
        if (isInPictureInPictureMode) {
            binding.imageViewRepeat.visibility = View.GONE
            binding.youTubePlayerView.enterFullScreen()
            binding.youTubePlayerView.getPlayerUiController().showUi(false)
        } else {
            binding.imageViewRepeat.visibility = View.VISIBLE
            binding.youTubePlayerView.exitFullScreen()
            binding.youTubePlayerView.getPlayerUiController().showUi(true)
        }


    }

    private fun addFullScreenListenerToPlayer() {
        // Entering full screen hides the helper's views and locks landscape, but only when the
        // repeat button is visible, so not in picture-in-picture. Exiting always restores the
        // views and locks portrait.
        binding.youTubePlayerView.addFullScreenListener(object : YouTubePlayerFullScreenListener {
            override fun onYouTubePlayerEnterFullScreen() {
                Timber.v("check_full screen onYouTubePlayerEnterFullScreen")
                if (binding.imageViewRepeat.visibility != View.GONE) {
                    fullScreenHelper.enterFullScreen()
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }

            }

            override fun onYouTubePlayerExitFullScreen() {
                Timber.v("check_full screen onYouTubePlayerExitFullScreen")
                fullScreenHelper.exitFullScreen()
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        })
    }

    override fun onDestroy() {
        // Unregisters from EventBus and releases the player; clearing youTube makes later download
        // calls do nothing.
        super.onDestroy()
        EventBus.getDefault().unregister(this);
        binding.youTubePlayerView.release()
        youTube = null

    }


}
