/*
 * Shows three lists (albums, top songs and new songs) and offers a menu action for sending a song
 * request. Each list has its own adapter, fed by one LiveData of AlbumListViewModel through
 * nonNull(). onViewCreated builds the adapters, then attaches the observers, then asks the view
 * model to load, and that order lets every emission reach a ready adapter. The texts come from
 * languageViewModel and are set again on each onResume. Tapping an album writes its id to
 * SharePreference before navigating, so the id is in place when the next screen opens.
 */
package com.peldaza.music.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.peldaza.music.R
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.model.Album
import com.peldaza.music.api.nonNull
import com.peldaza.music.api.request.OrderRequest
import com.peldaza.music.api.request.SongOpenRequest
import com.peldaza.music.api.toShortString
import com.peldaza.music.api.view_model.AlbumListViewModel
import com.peldaza.music.api.view_model.RequestViewModel
import com.peldaza.music.base.BaseFragment
import com.peldaza.music.databinding.FragmentAlbumBinding
import com.peldaza.music.dialog.RequestDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 * Albums, top songs and new songs of the server. The lists show what Room holds; loadData syncs
 * the server's lists into Room.
 */
class AlbumFragment : BaseFragment() {
    /**
     * Cleared in onDestroyView because the fragment can outlive its view, and holding the binding
     * would keep the destroyed view tree alive.
     */
    private var _binding: FragmentAlbumBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding: FragmentAlbumBinding get() = _binding!!
    /**
     * All three adapters are set in setupRecycleview, so reading them before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: AlbumAdapter
    lateinit var adapterTop: SongAdapterNew
    lateinit var adapterNew: SongAdapterNew
    /**
     * Both view models are resolved lazily by Koin on first access and are scoped to this
     * fragment.
     */
    private val albumListViewModel: AlbumListViewModel by viewModel()
    private val requestViewModel: RequestViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here, because the fragment manager adds the returned view to the container
        // itself.
        _binding = FragmentAlbumBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call, onCreateOptionsMenu is never invoked and the request action does not
        // appear.
        setHasOptionsMenu(true)
        setupRecycleview()
        // The observers call submitList on the adapters, so they must start after setupRecycleview
        // has created them.
        startAlbumListening()
        // This runs every time the view is rebuilt, so each rebuild triggers a fresh sync.
        albumListViewModel.loadData(SongOpenRequest())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // The texts are refreshed on every resume, so a language change made on another screen
        // shows up when the user returns.
        loadLanguage()
    }

    private fun loadLanguage() {
        binding.textViewAlbum.text = languageViewModel.getValue("album", requireContext())
        binding.textViewTop.text = languageViewModel.getValue("top_song", requireContext())
        binding.textViewNew.text = languageViewModel.getValue("new_song", requireContext())
        (activity as AppCompatActivity).supportActionBar?.apply {
            // The action bar belongs to the activity, so the up arrow and home icon are switched
            // off here explicitly.
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(false)
            title = languageViewModel.getValue("album", requireContext()).toShortString(30)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_request, menu)
        // findItem returns null when the inflated menu lacks the item, and the safe call then
        // skips the rename.
        menu.findItem(R.id.action_request)?.title = languageViewModel.getValue("request_song", requireContext())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_request -> {
                request()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Sends the song name typed in RequestDialog to the server and shows the outcome.
     */
    private fun request() {
        // The context is captured once because the Toast runs later in a callback, and
        // requireContext there would throw if the fragment had detached meanwhile.
        val context = requireContext()
        RequestDialog.show(context, "") { text ->
            requestViewModel.getData(OrderRequest(text)) { success, _ ->
                Toast.makeText(
                    context,
                    languageViewModel.getValue(if (success) "request_sent" else "request_failed", context),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Called by AlbumHolder: the album's songs are shown by SongFragment, which reads album_id.
     */
    fun openActivity(album: Album) {
        // The id is stored before navigate, so it is already set when the destination reads it.
        SharePreference.album_id = album.id
        findNavController().navigate(R.id.action_albumFragment_to_songFragment)
    }

    private fun setupRecycleview() {
        // The adapter reaches the fragment only through a WeakReference, so the adapter does not
        // keep a removed fragment alive.
        adapter = AlbumAdapter(WeakReference(this))
        adapterTop = SongAdapterNew()
        adapterNew = SongAdapterNew()
        binding.recyclerViewCard.apply {
            adapter = this@AlbumFragment.adapter
            // The album and top rows scroll horizontally. The new-song list uses the default
            // vertical orientation.
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }
        binding.recyclerViewTop.apply {
            adapter = adapterTop
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }
        binding.recyclerViewNew.apply {
            adapter = adapterNew
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    private fun startAlbumListening() {
        // The observers are bound to viewLifecycleOwner, so they are removed in onDestroyView and
        // do not pile up when the view is rebuilt.
        albumListViewModel.data.nonNull().observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
            Timber.v("check_datax album_size %s", it.size)
        })
        albumListViewModel.dataTop.nonNull().observe(viewLifecycleOwner, Observer {
            adapterTop.submitList(it)
        })
        albumListViewModel.dataNew.nonNull().observe(viewLifecycleOwner, Observer {
            adapterNew.submitList(it)
        })
    }
}
