package app.ui.actions

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** The leading whitespace or punctuation before the url in this text (see [getUrlPrefix]). */
fun String.getUrlPrefix(): String = app.ui.actions.getUrlPrefix(this)

/** False for null; else [isNotBareWww] of this text. */
@OptIn(ExperimentalContracts::class)
fun String?.isNotBareWww(): Boolean {
    contract { returns(true) implies (this@isNotBareWww != null) }
    return this != null && app.ui.actions.isNotBareWww(this)
}

/** False for null; else [isTrustedDomain] of this text. */
@OptIn(ExperimentalContracts::class)
fun String?.isTrustedDomain(): Boolean {
    contract { returns(true) implies (this@isTrustedDomain != null) }
    return this != null && app.ui.actions.isTrustedDomain(this)
}
