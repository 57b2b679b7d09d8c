package startup

import android.net.Uri
import com.alrilia.feature.auth.api.SSOLoginResponse
import com.alrilia.feature.initial.InitialViewModel
import com.squareup.moshi.Moshi

/** A SAML2 redirect carries the sign-in result in "logins"; its workspaces are offered as after an OAuth2 login. */
internal suspend fun InitialViewModel.handleSaml2Login(uri: Uri) {
    // Nothing is emitted when the logins parameter is absent or parses to null.
    uri.getQueryParameter("logins")?.let { logins ->
        Moshi.Builder().build().adapter(SSOLoginResponse::class.java).fromJson(logins)
            ?.let { navigationChannel.emit(InitialViewModel.NavigationTarget.WorkspacesTarget(it.toLoginData())) }
    }
}
