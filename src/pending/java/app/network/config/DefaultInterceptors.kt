/*
 * Fills the inherited interceptors list at construction with three sequence rules, in the order
 * space, symbol, then object.
 */
package app.network.config

import app.editor.rules.ObjectSequenceRule
import app.editor.rules.SpaceSequenceRule
import app.editor.rules.SymbolSequenceRule

class DefaultInterceptors : InterceptorHolder() {
    init {
        interceptors.add(SpaceSequenceRule())
        interceptors.add(SymbolSequenceRule())
        interceptors.add(ObjectSequenceRule())
    }
}
