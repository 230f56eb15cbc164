/*
 * Passes each connectivity broadcast to the one listener held in the shared companion slot,
 * reporting connected whenever the system has an active network.
 */
package com.peldaza.music.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class ConnectivityReceiver : BroadcastReceiver() {


    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts that arrive while the slot is empty are dropped.
        if (connectivityReceiverListener != null)
            connectivityReceiverListener!!.onNetworkConnectionChanged(isConnectedOrConnecting(context))
    }

    private fun isConnectedOrConnecting(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Any active network counts as connected; its capabilities are not checked.
        return connectivityManager.activeNetwork != null
    }

    interface ConnectivityReceiverListener {
        fun onNetworkConnectionChanged(isConnected: Boolean)
    }

    companion object {

        var connectivityReceiverListener: ConnectivityReceiverListener? = null
    }
}
