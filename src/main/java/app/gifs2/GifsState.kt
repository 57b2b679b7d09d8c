/*
 * The three modes that drive which GIF results are shown.
 */
package app.gifs2

internal sealed interface GifsState {
    data class Search(val query: String) : GifsState
    data object FeaturedGifs : GifsState
    data object Loading : GifsState
}
