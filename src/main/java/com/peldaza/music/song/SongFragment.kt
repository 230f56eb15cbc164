/*
 * Shows the songs of one album in a list, with the album's name and cover above it, and lets the
 * user add a song to a like list or a play list from a bottom sheet. onViewCreated sets up the
 * adapter and the observers on songListViewModel. onResume then asks that view model to load
 * again, and the songs come back through the dataAlbum observer. The header and action bar are
 * filled from the album that albumDao returns for SharePreference.album_id. The binding is valid
 * only between onCreateView and onDestroyView.
 */
package com.peldaza.music.song

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.peldaza.music.R
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.dao.AlbumDao
import com.peldaza.music.api.isCodeFail
import com.peldaza.music.api.loadImageCenterCrop
import com.peldaza.music.api.model.Album
import com.peldaza.music.api.model.Song
import com.peldaza.music.api.nonNull
import com.peldaza.music.api.request.AlbumDetailRequest
import com.peldaza.music.api.toShortString
import com.peldaza.music.api.view_model.PlayListSongViewModel
import com.peldaza.music.api.view_model.SongListViewModel
import com.peldaza.music.base.BaseFragment
import com.peldaza.music.databinding.FragmentSongBinding
import com.peldaza.music.play_list_select.PlayListSelectDialog
import com.google.gson.Gson
import com.kennyc.bottomsheet.BottomSheetListener
import com.kennyc.bottomsheet.BottomSheetMenuDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class SongFragment: BaseFragment()
{
    private var _binding: FragmentSongBinding?=null
    /**
     * Throws once onDestroyView has cleared _binding, so use it only while the view exists.
     */
    private val binding:FragmentSongBinding get()=_binding!!
    lateinit var adapter: SongAdapter
    private val songListViewModel: SongListViewModel by viewModel()
    private val albumDao: AlbumDao by inject()
    /**
     * Replaced on each loadData; it is null when albumDao has no album for the stored id, and then
     * the header and action bar are left as they were.
     */
    var album:Album?=null
    val playListSongViewModel: PlayListSongViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState:Bundle?):View
    {
        _binding= FragmentSongBinding.inflate(inflater,container,false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view,savedInstanceState)
        setHasOptionsMenu(true)
        setupRecycleview()
        startSongListening()
        listenToErrorCode()
        listenToSongErrors()

        Timber.v("check_datax onViewCreated")
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view tree; any later access through binding
        // throws.
        _binding=null
    }

    override fun onResume() {
        super.onResume()
        // Loading on every resume refreshes both the song list and the header when the user comes
        // back to this screen.
        loadData()
    }
    private fun download(item: Song)
    {
    }
    /**
     * Opens a bottom sheet built from list_sheet_song; the chosen song is captured by the listener
     * so each menu action acts on it.
     */
    private fun add(item: Song)
    {
        BottomSheetMenuDialogFragment.Builder(context = requireContext(), sheet = R.menu.list_sheet_song, `object` = "song object",
            listener = object: BottomSheetListener {
                override fun onSheetDismissed(bottomSheetMenuDialogFragment: BottomSheetMenuDialogFragment, `object`: Any?, dismissEvent: Int)
                {

                }
                override fun onSheetItemSelected(bottomSheetMenuDialogFragment: BottomSheetMenuDialogFragment , menuItem: MenuItem, `object`: Any?)
                {
                    when(menuItem.itemId)
                    {
                        R.id.like->
                        {
                            // Adds the song through playListSongViewModel, then shows a
                            // confirmation whose text comes from languageViewModel.
                            playListSongViewModel.insertData(item, 0)
                            Toast.makeText(requireContext(),languageViewModel.getValue("song_added",requireContext()),Toast.LENGTH_SHORT).show()

                        }
                        R.id.add->{
                            // The song is stored in SharePreference before the dialog opens, so
                            // its id and Gson JSON are already in place when
                            // PlayListSelectDialog.show runs.
                            SharePreference.song_id=item.id
                            SharePreference.song_json=Gson().toJson(item)
                            PlayListSelectDialog.show(viewLifecycleOwner,requireContext())
                        }
                    }

                }
                override fun onSheetShown(bottomSheetMenuDialogFragment:BottomSheetMenuDialogFragment, `object`: Any?) {

                }
            }).dark().also {
                // Titles are set by position, so the menu needs at least two items: the first is
                // the like action and the second the playlist action.
                it.menuItems[0].title=languageViewModel.getValue("add_likelist",requireContext())
                it.menuItems[1].title=languageViewModel.getValue("add_playlist",requireContext())
            }.show(childFragmentManager)
    }

    private fun loadData() {
        // Nothing is returned here; the loaded songs reach the adapter through the dataAlbum
        // observer.
        songListViewModel.loadData(AlbumDetailRequest())
        Timber.v("songlistx loadData %s",SharePreference.album_id)
        album=albumDao.load(SharePreference.album_id)
        album?.let{
            binding.textViewAlbum.setText(it.name)
            binding.imageViewAlbum.loadImageCenterCrop(it.image)
            (activity as AppCompatActivity).supportActionBar?.let {
                it.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
                it.setDisplayHomeAsUpEnabled(true)
                it.setDisplayShowHomeEnabled(true)
                it.setTitle(album!!.name.toShortString(15))
            }
        }
    }

    private fun setupRecycleview() {
        // The adapter gets references to download and add.
        adapter = SongAdapter(::download,::add)

        binding.recyclerViewCard.adapter = adapter

    }

    private fun startSongListening() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and resume with a
        // new view.
        songListViewModel.dataAlbum.nonNull().observe(viewLifecycleOwner, Observer {
            when (it) {
                else -> {
                    // Each emitted list fully replaces what the adapter shows.
                    adapter.submitList(it)
                    Timber.v("check_datax songlist_size %s",it.size)
                }
            }

        })
    }
    private fun listenToErrorCode() {
        // init runs before the error_code observer is attached.
        songListViewModel.init()
        songListViewModel.error_code.nonNull().observe(viewLifecycleOwner, Observer {
            it.isCodeFail()
        })
    }

    private fun listenToSongErrors() {
        songListViewModel.error.nonNull().observe(viewLifecycleOwner, Observer {
            Timber.v("apierror %s", it)
        })
    }
}
