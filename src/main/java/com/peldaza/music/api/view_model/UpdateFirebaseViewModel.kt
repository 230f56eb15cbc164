package com.peldaza.music.api.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldaza.music.api.repo.UpdateFirebaseRepo
import com.peldaza.music.api.request.UpdateFirebaseRequest
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

class UpdateFirebaseViewModel(private val repository: UpdateFirebaseRepo) : ViewModel() {

    /**
     * Sends the device id and push token; the reply carries only a status, which is logged.
     */
    fun getData(request: UpdateFirebaseRequest) {
        viewModelScope.launch {
            repository.data(request)
                .catch { Timber.v("update_firebase fail %s", it.message) }
                .collect { Timber.v("update_firebase result %s", it.result) }
        }
    }
}
