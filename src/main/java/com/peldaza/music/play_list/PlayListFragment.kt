/*
 * Shows the user's playlists in a single-column list and lets them open, create, rename or delete
 * one. onViewCreated builds the adapter, starts observing playListViewModel.data and sets click
 * handlers, and onResume refreshes the localized texts and action bar title. Opening a playlist,
 * or the "like" row with id 0, stores that id in SharePreference.my_album_id and then navigates.
 * The view binding is only usable between onCreateView and onDestroyView.
 */
package com.peldaza.music.play_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.peldaza.music.R
import com.peldaza.music.api.SharePreference
import com.peldaza.music.api.model.PlayList
import com.peldaza.music.api.nonNull
import com.peldaza.music.api.request.PlayListUpdateRequest
import com.peldaza.music.api.setSafeOnClickListener
import com.peldaza.music.api.toShortString
import com.peldaza.music.api.view_model.PlayListViewModel
import com.peldaza.music.base.BaseFragment
import com.peldaza.music.databinding.FragmentPlayListBinding
import com.peldaza.music.dialog.AddDialog
import com.peldaza.music.play_list_select.PlayListSelectDialog
import com.kennyc.bottomsheet.BottomSheetListener
import com.kennyc.bottomsheet.BottomSheetMenuDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class PlayListFragment : BaseFragment() {

    private var _binding: FragmentPlayListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    lateinit var adapter: PlayListAdapter


    /**
     * Used to observe the list and to delete, while renaming goes through albumViewModel.
     */
    val playListViewModel: PlayListViewModel by viewModel()

    val albumViewModel: PlayListViewModel by viewModel()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPlayListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needed so onCreateOptionsMenu is called and inflates menu_empty.
        setHasOptionsMenu(true)
        // Must run before startAlbumListening, because the observer calls adapter.submitList and
        // the lateinit adapter would throw if unset.
        setupRecycleview()
        startAlbumListening()
        setupClick()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view is not kept while the fragment lives on.
        _binding = null
    }


    private fun setupClick() {
        binding.constraintLayoutLike.setSafeOnClickListener {
            // Id 0 marks the "like" entry instead of a real playlist.
            SharePreference.my_album_id = 0
            findNavController().navigate(R.id.action_FirstFragment_to_SecondFragment)
        }

        binding.constraintLayoutNew.setSafeOnClickListener {
            addData()
        }

    }


    private fun loadLanguage() {

        // Called from onResume, so texts are set again each time the screen returns to the
        // foreground.
        binding.textViewName.text = languageViewModel.getValue("new_playlist", requireContext())
        (activity as AppCompatActivity).supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(false)
            // The localized title is cut to 30 characters by toShortString.
            title = languageViewModel.getValue("your_playlist", requireContext()).toShortString(30)
        }

    }

    override fun onResume() {
        super.onResume()
        loadLanguage()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_empty, menu)
        Timber.v("onCreateOptionsMenu is: play list ")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // No items are handled here, so every selection falls through to the default handling.
        when (item.itemId) {
        }
        return super.onOptionsItemSelected(item)
    }


    private fun addData() {
        AddDialog.show(requireContext(), "") {
            // Id 0 in the request creates a new playlist; it goes through PlayListSelectDialog's
            // shared view model, and the toast shows right after the call without waiting for a
            // result.
            PlayListSelectDialog.playListViewModel.updateData(PlayListUpdateRequest(0, it))
            Toast.makeText(requireContext(), languageViewModel.getValue("playlist_added", requireContext()), Toast.LENGTH_SHORT).show()
        }
    }


    private fun openActivity(item: PlayList) {


        // Logs the previous id before it is overwritten.
        Timber.v("album_id %s", SharePreference.my_album_id)
        SharePreference.my_album_id = item.id
        findNavController().navigate(R.id.action_FirstFragment_to_SecondFragment)
    }

    private fun deleteAlbum(item: PlayList) {
        val listener: BottomSheetListener = object : BottomSheetListener {
            override fun onSheetShown(bottomSheetMenuDialogFragment: BottomSheetMenuDialogFragment, obj: Any?) {
            }

            override fun onSheetItemSelected(bottomSheetMenuDialogFragment: BottomSheetMenuDialogFragment, menuItem: MenuItem, obj: Any?) {
                when (menuItem.itemId) {

                    R.id.edit -> {
                        // The dialog is pre-filled with the current name, and the entered text is
                        // sent with item.id so the existing playlist is renamed.
                        AddDialog.show(requireContext(), item.name, clickListener = {
                            albumViewModel.updateData(PlayListUpdateRequest(item.id, it))
                            Toast.makeText(requireContext(), languageViewModel.getValue("playlist_renamed", requireContext()), Toast.LENGTH_SHORT).show()
                        })
                    }

                    R.id.delete -> {
                        // The toast appears immediately after the delete request, not after it
                        // completes.
                        playListViewModel.deleteData(item.id)
                        Toast.makeText(requireContext(), languageViewModel.getValue("playlist_removed", requireContext()), Toast.LENGTH_SHORT).show()
                    }


                }
            }

            override fun onSheetDismissed(bottomSheetMenuDialogFragment: BottomSheetMenuDialogFragment, obj: Any?, dismissEvent: Int) {}
        }

        val builder = BottomSheetMenuDialogFragment.Builder(
                requireContext(),
                sheet = R.menu.list_sheet_playlist_list,
                listener = listener,
                `object` = "song object"
        ).dark()
        // Indexes 0 and 1 require list_sheet_playlist_list to hold at least two items, in
        // edit-then-delete order, to match the ids handled above.
        builder.menuItems[0].title = languageViewModel.getValue("edit_playlist", requireContext())
        builder.menuItems[1].title = languageViewModel.getValue("delete_playlist", requireContext())
        builder.show(childFragmentManager)
    }

    private fun setupRecycleview() {
        // The first callback opens a playlist and the second shows the edit and delete sheet.
        adapter = PlayListAdapter(::openActivity, ::deleteAlbum)


        binding.recyclerViewCard.apply {
            adapter = this@PlayListFragment.adapter
            // A span count of 1 gives one item per row.
            layoutManager = GridLayoutManager(requireContext(), 1)
        }
    }

    /**
     * nonNull skips null emissions, and viewLifecycleOwner stops delivery once the view is
     * destroyed; the list is sorted by name with natural String order, so "b", "A", "a" becomes
     * "A", "a", "b".
     */
    private fun startAlbumListening() = playListViewModel.data.nonNull().observe(viewLifecycleOwner, { list ->

        adapter.submitList(list.sortedWith(compareBy<PlayList> { it.name }.thenByDescending { it.name }))
        Timber.v("fetchx songlist_size %s", list.size)


    })
}
