/*
 * Exposes paged flows of featured gifs and search results for a workspace.
 */
package app.gifs3

interface GifsRepository {
    fun getFeaturedGifs(workspaceId: String): FeaturedGifsFlow
    fun searchGifs(query: String, workspaceId: String): SearchGifsFlow
}
