package listener

import com.alrilia.feature.auth.login.manual.AuthConfigItem

/**
 * Receives the sign-in option picked from the list of a workspace's auth configs.
 */
interface AuthSelectListener {
    fun onSamlConfigItemClicked(item: AuthConfigItem)

    fun onOAuth2ConfigItemClicked(item: AuthConfigItem)

    /**
     * An item with a SAML config takes the SAML path; any other item is treated as OAuth2.
     */
    fun onAuthSelected(item: AuthConfigItem) {
        if (item.samlConfig != null) {
            onSamlConfigItemClicked(item)
        } else {
            onOAuth2ConfigItemClicked(item)
        }
    }
}
