package com.peldaza.music.utils

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Puts one NavHostFragment per graph in the container. The selected tab's host is attached and the
 * others are detached, so each tab keeps its own back stack. The id of each graph must equal the id
 * of its menu item. The LiveData holds the NavController of the selected tab.
 */
fun BottomNavigationView.setupWithNavController2(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
): LiveData<NavController> {
    val selectedNavController = MutableLiveData<NavController>()
    // Host tag by graph id; after a recreate the hosts are found again by their tags
    val tags = mutableMapOf<Int, String>()

    fun select(host: NavHostFragment, now: Boolean) {
        val transaction = fragmentManager.beginTransaction()
        tags.values.mapNotNull { fragmentManager.findFragmentByTag(it) }
            .filter { it != host }
            .forEach { transaction.detach(it) }
        transaction.attach(host).setPrimaryNavigationFragment(host).setReorderingAllowed(true)
        if (now) transaction.commitNow() else transaction.commit()
        selectedNavController.value = host.navController
    }

    navGraphIds.forEachIndexed { index, navGraphId ->
        val tag = "bottomNavigation#$index"
        val host = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
            ?: NavHostFragment.create(navGraphId).also {
                fragmentManager.beginTransaction().add(containerId, it, tag).commitNow()
            }
        tags[host.navController.graph.id] = tag
    }
    tags[selectedItemId]?.let { select(fragmentManager.findFragmentByTag(it) as NavHostFragment, true) }

    setOnNavigationItemSelectedListener { item ->
        val tag = tags[item.itemId]
        if (tag == null || fragmentManager.isStateSaved) {
            false
        } else {
            select(fragmentManager.findFragmentByTag(tag) as NavHostFragment, false)
            true
        }
    }

    // A deep link in the intent opens the tab whose graph handles it
    tags.forEach { (graphId, tag) ->
        val host = fragmentManager.findFragmentByTag(tag) as NavHostFragment
        if (host.navController.handleDeepLink(intent) && selectedItemId != graphId) {
            selectedItemId = graphId
        }
    }
    return selectedNavController
}
