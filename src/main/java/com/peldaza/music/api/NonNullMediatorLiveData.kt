package com.peldaza.music.api

import androidx.lifecycle.MediatorLiveData

/**
 * A MediatorLiveData that nonNull() feeds with non-null values only.
 */
class NonNullMediatorLiveData<T> : MediatorLiveData<T>()
