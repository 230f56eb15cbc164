package com.peldaza.music.base

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.peldaza.music.api.view_model.LanguageViewModel
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

// Functionalities here are common to all app activities.
open class BaseActivity : AppCompatActivity(),
    ConnectivityReceiver.ConnectivityReceiverListener {

    var mBus: EventBus? = null
    val languageViewModel by viewModel<LanguageViewModel>()
    var connectivityReceiver = ConnectivityReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBus = EventBus.getDefault()

        // Registered in onCreate and unregistered in onDestroy, so the receiver stays active for
        // the whole activity lifetime, not only while visible.
        registerReceiver(
            connectivityReceiver, IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        mBus = null
        unregisterReceiver(connectivityReceiver)
        // The static slot lets go of a destroyed activity that was the last one resumed.
        if (ConnectivityReceiver.connectivityReceiverListener === this)
            ConnectivityReceiver.connectivityReceiverListener = null
    }

    override fun onResume() {
        super.onResume()
        // The listener is one static slot, so the activity resumed most recently receives every
        // connectivity callback.
        ConnectivityReceiver.connectivityReceiverListener = this

    }

    /**
     * Callback is invoked on any network connectivity change
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        Timber.v("onNetworkConnectionChanged isConnected %s", isConnected)
        showMessage(isConnected)
    }

    /**
     * Does nothing by default; subclasses override it to react to connectivity changes.
     */
    open fun showMessage(isConnected: Boolean) {

    }


    /**
     * Handy shortcut convenience method to add a fragment to an activity.
     */
    protected fun addFragment(id: Int, fragment: Fragment, addToBackStack: Boolean): Int {
        val fragmentTransaction = supportFragmentManager
            .beginTransaction()
            .add(id, fragment)

        // existing Fragments should be retained in the backstack.
        if (addToBackStack) fragmentTransaction.addToBackStack(null)

        // The result is the back stack entry id when addToBackStack was true, otherwise a negative
        // number.
        return fragmentTransaction.commit()
    }

}
