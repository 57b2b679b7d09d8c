/*
 * Moshi parses this event as six string fields. When it is handled, it repackages five of them,
 * together with the workspaceId in scope, into a DynamicMenuEvent.Changed. That event is then
 * pushed onto the parser's dynamicMenuChangedEvents through FlowEmitter.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass

import dynamicmenu.DynamicMenuEvent

import util.FlowEmitter

@JsonClass(generateAdapter = true)
data class DynamicMenuChangedEvent(
    val ty: String,
    val aId: String,
    val cId: String,
    val oA: String,
    val opt: String,
    val tid: String
) : Event() {

    /**
     * The source argument is not consulted, so the same event is emitted whatever it came from.
     */
    override fun handle(
        eventParser: EventParser,
        source: EventSource
    ) {
        // Forwards the change, together with the event's workspace, to the parser's dynamic menu stream
        val event = DynamicMenuEvent.Changed(
            workspaceId,
            aId,
            tid,
            cId,
            oA,
            opt
        )
        // Changed receives its arguments in the order workspaceId, aId, tid, cId, oA, opt, not the
        // field declaration order, so keep this order when editing either side.
        FlowEmitter.emit(eventParser.dynamicMenuChangedEvents, event)
    }
}
