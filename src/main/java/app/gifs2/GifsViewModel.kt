/*
 * Drives the GIF picker. uiState picks the source: Loading shows 21 blank placeholder items,
 * FeaturedGifs loads the featured feed and Search loads query results for the active workspace.
 * results switches to the matching paging flow and drops the previous one. searchGif debounces
 * typing by cancelling the earlier job, showing Loading for 500 ms, and then setting the final
 * state.
 */
package app.gifs2

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.gifs3.GifsRepository
import app.ui.base.BaseViewModel
import app.workspace.WorkspacePreferences
import gif.GifItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class GifsViewModel(
    private val gifsRepository: GifsRepository,
    private val workspaceContext: WorkspacePreferences
) : BaseViewModel() {
    
    /**
     * Receives one Unit per search call. Its single replayed value lets a late collector still see
     * that a search happened.
     */
    val requests = MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_LATEST)
    
    val uiState = MutableStateFlow<GifsState>(GifsState.Loading)
    
    // Placeholder items shown while loading.
    private val pagingData: PagingData<GifItem> =
        PagingData.from(List(21) { GifItem(0L, "", "", emptyList()) })
    
    init {
        // Replaces the initial Loading at once, so the featured feed is the first real source.
        uiState.update { GifsState.FeaturedGifs }
    }
    
    /**
     * flatMapLatest cancels the old repository flow on each state change. Lazily starts on the
     * first collector, with the placeholders as the first value.
     */
    val results = uiState
        .flatMapLatest { state ->
            when (state) {
                GifsState.Loading -> flowOf(pagingData)
                // A missing workspace id becomes an empty string.
                GifsState.FeaturedGifs -> gifsRepository.getFeaturedGifs(workspaceContext.activeWorkspaceId ?: "")
                is GifsState.Search -> gifsRepository.searchGifs(state.query, workspaceContext.activeWorkspaceId ?: "")
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = pagingData
        )
    
    private var job: Job? = null
    
    fun searchGif(query: String) {
        // Typing "ca" then "cat" within 500 ms cancels the first job during its delay, so only
        // Search("cat") is applied.
        job?.cancel()
        job = viewModelScope.launch {
            requests.emit(Unit)
            
            // Debounce non-blank queries while showing the loading state.
            if (!query.isBlank()) {
                uiState.update { GifsState.Loading }
                delay(500L)
            }
            // Skips the final update if this job was cancelled.
            if (isActive) {
                uiState.update { if (query.isBlank()) GifsState.FeaturedGifs else GifsState.Search(query) }
            }
        }
    }
}
