/*
 * Retrofit interface that, from a coroutine, posts a CakeTokenRequest body to
 * integrations/cake/exchange and returns the raw Response of CakeTokenResponse.
 */
package cake

import com.alrilia.feature.cake.api.model.CakeTokenRequest
import com.alrilia.feature.cake.api.model.CakeTokenResponse

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.POST

interface CakeApi {
    @POST("integrations/cake/exchange")
    suspend fun exchangeCakeToken(@Body request: CakeTokenRequest): Response<CakeTokenResponse>
}
