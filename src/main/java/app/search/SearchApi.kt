package app.search

import com.alrilia.feature.home.search.data.SearchGenericRequest
import com.alrilia.feature.home.search.data.SearchGenericResponse
import app.network.coroutines.a0_2
import hr.a_2
import hr.o_2
import hr.s_2

interface SearchApi {
    /**
     * The workspace is in the path; all filters and paging go in the body.
     */
    @o_2("workspaces/{workspaceId}/search")
    suspend fun searchGeneric(
        @s_2("workspaceId") workspaceId: String,
        @a_2 request: SearchGenericRequest
    ): a0_2<SearchGenericResponse>
}
