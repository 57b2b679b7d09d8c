package app.richtext

import com.alrilia.feature.conversation.data.blocks.BlockActions
import vm.f0_2
import vm.t_2
import vm.y_2

class BlockActionsAdapter: t_2<Any?>() {
    /**
     * Always returns an empty BlockActions without reading from reader.
     */
    override fun b(reader: y_2): Any? {
        return BlockActions(null, emptyList())
    }

    override fun f(writer: f0_2, value: Any?) {
    }
}
