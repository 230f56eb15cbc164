package com.peldaza.music.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.peldaza.music.api.view_model.LanguageViewModel
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

// Functionalities here are common to all app fragments.
open class BaseFragment : Fragment() {

    var mBus: EventBus? = null
    val languageViewModel by viewModel<LanguageViewModel>()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The bus reference is held only between onViewCreated and onDestroyView, so it is null
        // whenever the fragment has no view.
        mBus = EventBus.getDefault()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBus = null
    }

    /**
     * Handy shortcut convenience method to add a fragment to an activity.
     */
    protected fun addFragment(id: Int, fragment: Fragment, addToBackStack: Boolean): Int {
        // This uses the activity's manager rather than childFragmentManager, so added fragments
        // become siblings of this one. requireActivity throws if the fragment is detached.
        val supportFragmentManager =
            requireActivity().supportFragmentManager
        val fragmentTransaction = supportFragmentManager
            .beginTransaction()
            .add(id, fragment)

        // Existing fragments should be retained in the backstack.
        if (addToBackStack) fragmentTransaction.addToBackStack(null)

        return fragmentTransaction.commit()
    }



}
