package cake

import com.alrilia.feature.cake.api.model.CakeTokenRequest
import com.alrilia.feature.cake.api.model.CakeTokenResponse

import app.network.coroutines.Response2

import apiannotations.BodyParam
import apiannotations.HttpPost

interface CakeApi {
    /**
     * Posts the request body to the cake exchange endpoint and returns a CakeTokenResponse.
     */
    @HttpPost("integrations/cake/exchange")
    suspend fun exchangeCakeToken(@BodyParam request: CakeTokenRequest): Response2<CakeTokenResponse>
}
