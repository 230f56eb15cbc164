/*
 * Sends an order request through the repository and reports each outcome both to LiveData and to a
 * callback. An emission with result 1 goes to data and to completed(true, it). Any other result,
 * or an exception in the flow, posts its message to error and calls completed(false) with a fresh
 * EmptyResponse.
 */
package com.peldaza.music.api.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldaza.music.api.NonNullMediatorLiveData
import com.peldaza.music.api.repo.RequestRepo
import com.peldaza.music.api.request.OrderRequest
import com.peldaza.music.api.response.EmptyResponse
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class RequestViewModel(private val repository: RequestRepo):ViewModel() {
    /**
     * Mutable holders kept private; callers observe them only through the read-only data and error
     * properties.
     */
    private val _data = NonNullMediatorLiveData<EmptyResponse>()
    private val _error = NonNullMediatorLiveData<String>()

    val data: LiveData<EmptyResponse> get() = _data
    val error: LiveData<String> get() = _error

    fun getData(request: OrderRequest, completed:(success:Boolean,data:EmptyResponse) -> Unit){
        viewModelScope.launch {
            repository.data(request)
                .onStart { }
                .catch {
                    _error.postValue(it.message)
                    // Failures pass a new EmptyResponse rather than null, so callers always get a
                    // data argument.
                    completed(false,EmptyResponse())
                }
                .collect {
                    if (it.result==1){
                        _data.postValue(it)
                        completed(true,it)
                    }
                    else {
                        _error.postValue(it.message)
                        completed(false,EmptyResponse())
                    }
                }
        }

    }
}
