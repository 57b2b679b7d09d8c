package app.util

import app.users.CommonUtils

/**
 * The state and nonce of a sign-on request travel base64-encoded: the redirect's state is checked against the
 * base64 form of the stored one, and the stored nonce is sent back in that form (startup/DeepLinkCoroutine).
 */
fun String.toQueryValue(): String = CommonUtils.base64Encode(this)
