/*
 * Loads one tape from a library's repository and exposes two one-shot navigation events. The tape
 * is fetched by a liveData builder, navigateToTape mirrors it, and loadTape then copies the tape's
 * field states into library field states before posting its topic id. The UI clears each event
 * with its matching complete method.
 */
package com.zenvavo.calcreader.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.zenvavo.calcreader.data.database.settings.DatabaseLibraryFieldState
import com.zenvavo.calcreader.data.database.settings.DatabaseTape
import com.zenvavo.calcreader.data.database.settings.DatabaseTapeFieldState
import com.zenvavo.calcreader.service.ServiceLocator
import com.zenvavo.calcreader.service.repository.Repository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TapeViewModel(application: Application, libraryPath: String, tapeId: Long) : ViewModel() {
    private val repository: Repository = ServiceLocator.getLibraryManager(application, libraryPath).repository

    /**
     * The block runs only while the LiveData is observed, through navigateToTape, so tape.value
     * stays null until then.
     */
    private val tape = liveData {
        emit(repository.getTape(tapeId))
    }

    // LiveData for keeping track of navigation to a tape
    @Suppress("UNCHECKED_CAST")
    private val _navigateToTape = tape.map { it } as MutableLiveData<DatabaseTape?>
    val navigateToTape: LiveData<DatabaseTape?>
        get() = _navigateToTape

    /**
     * Each of the tape's field states becomes one new library field state, added one repository
     * call at a time; an empty list adds nothing.
     */
    private suspend fun copyFieldStates(tapeId: Long) {
        val fieldStates: List<DatabaseTapeFieldState> = repository.getAllTapeFieldStatesFromTape(tapeId)
        for (fieldState in fieldStates) {
            val libraryFieldState = DatabaseLibraryFieldState(fieldState.fieldState)
            repository.addLibraryFieldState(libraryFieldState)
        }
    }

    fun loadTape(): Job {
        return viewModelScope.launch {
            // If the tape has not been emitted yet, nothing is copied and no topic navigation
            // fires.
            val tapeVal = tape.value ?: return@launch
            copyFieldStates(tapeVal.id)
            // The topic id is set only after every copy has finished.
            _navigateToTopic.value = tapeVal.topicId
        }
    }

    fun onNavigateToTapeComplete() {
        _navigateToTape.value = null
    }

    // LiveData for navigation to a topic
    private val _navigateToTopic = MutableLiveData<Long?>()
    val navigateToTopic  : LiveData<Long?>
        get() = _navigateToTopic

    fun onNavigateToTopicComplete() {
        _navigateToTopic.value = null
    }

    class Factory(private val application: Application, private val libraryPath: String, private val tapeId: Long) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(TapeViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return TapeViewModel(application, libraryPath, tapeId) as T
            }
            // Any other requested class is rejected.
            throw IllegalArgumentException()
        }
    }
}
