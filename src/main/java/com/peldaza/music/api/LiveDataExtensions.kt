/*
 * Filters nulls out of LiveData. nonNull wraps a source in a NonNullMediatorLiveData that forwards
 * only non-null values. The matching observe takes a plain lambda that also skips null, and both
 * must be called on the main thread.
 */
package com.peldaza.music.api

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

@MainThread
fun <T> LiveData<T>.nonNull(): NonNullMediatorLiveData<T> {
    val mediator: NonNullMediatorLiveData<T> =
        NonNullMediatorLiveData()
    // Null emissions are dropped, so the mediator keeps its last non-null value.
    mediator.addSource(this, Observer<T> {
        if (it != null) {
            mediator.setValue(it)
        }
    })
    return mediator
}

@MainThread
fun <T> NonNullMediatorLiveData<T>.observe(owner: LifecycleOwner, observer: (t: T) -> Unit) =
    observe(owner, Observer<T> {
        if (it != null) {
            observer(it)
        }
    })
