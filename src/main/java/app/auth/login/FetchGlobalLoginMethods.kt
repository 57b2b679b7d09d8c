/*
 * Publishes the fetched global auth methods, or an empty list whenever the call does not succeed.
 */
package app.auth.login

import result.Result

suspend fun SsoUrlBuilder.fetchGlobalLoginMethods() {
    val result = authService.getGlobalAuthMethods()
    globalLoginMethods.emit((result as? Result.Success)?.value ?: emptyList())
}
