/*
 * Holds a string LiveData, with no value yet, that MainActivity observes.
 */
package com.bravolor.mainmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel() {
    val _data: LiveData<String> = MutableLiveData()
}
