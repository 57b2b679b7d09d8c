/*
 * Turns a ManageCakeWebViewIntent into an embedded redirect URL. handleIntent sets a string
 * resource id in pageState right away, then fetches a token on the IO dispatcher. On success it
 * publishes the built URL through redirectUrl; on failure it passes the error to postFailure.
 * Observers read both flows, and redirectUrl stays empty until a token arrives.
 */
package com.alrilia.feature.profile.manage_cake

import android.net.Uri

import androidx.lifecycle.viewModelScope

import app.cake.GetCakeTokenUseCase
import app.feature.handlers.Either
import app.ui.base.BaseViewModel

import com.alrilia.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ManageCakeWebViewModel(private val getCakeTokenUseCase: GetCakeTokenUseCase) : BaseViewModel() {

    /**
     * Starts empty and changes only after a successful token fetch, so a failure leaves it as it
     * was.
     */
    val redirectUrl = MutableStateFlow("")
    /**
     * Holds a string resource id; 0 means none has been set yet.
     */
    val pageState = MutableStateFlow(0)

    fun handleIntent(intent: ManageCakeWebViewIntent) {
        when (intent) {
            ManageCakeWebViewIntent.Account -> {
                pageState.value = R.string.profile_details_manage_cake_button
                viewModelScope.launch(Dispatchers.IO) {
                    when (val result = getCakeTokenUseCase.run()) {
                        is Either.Success -> {
                            val cakeToken = result.value
                            // appendQueryParameter encodes each value, so characters such as & or
                            // = in the token cannot break the query string.
                            redirectUrl.value =
                                Uri.parse("https://account.vendor.example/product-redirect")
                                    .buildUpon()
                                    .appendQueryParameter("token", cakeToken.token)
                                    .appendQueryParameter("orgId", cakeToken.organizationId)
                                    .appendQueryParameter("feature", "MANAGE_CAKE_ACCOUNT")
                                    .appendQueryParameter("viewMode", "EMBEDDED")
                                    .build()
                                    .toString()
                        }

                        is Either.Failure -> postFailure(result.error)
                    }
                }
            }
        }
    }
}
