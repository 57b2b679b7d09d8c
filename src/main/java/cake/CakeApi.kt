package cake

import com.alrilia.feature.cake.api.model.CakeTokenRequest
import com.alrilia.feature.cake.api.model.CakeTokenResponse

import retrofit2.Response as Response2

import retrofit2.http.Body as BodyParam
import retrofit2.http.POST as HttpPost

interface CakeApi {
    /**
     * Posts the request body to the cake exchange endpoint and returns a CakeTokenResponse.
     */
    @HttpPost("integrations/cake/exchange")
    suspend fun exchangeCakeToken(@BodyParam request: CakeTokenRequest): Response2<CakeTokenResponse>
}
