/*
 * Describes which toolbar items a formatting bar shows and in what order. Both ToolbarLayout and
 * ItemList pass their input through buildItemList, which drops actions with no layout and repeated
 * actions. The primary list ends up with exactly one SpacerItem and the secondary list with none.
 * ToolbarLayout builds its primary list first and passes it to the secondary build, so secondary
 * items leave out actions already in the primary list. addLayoutItem inflates one item's layout
 * into a parent view.
 */
package com.alrilia.azteceditor.toolbar

import android.view.LayoutInflater
import android.widget.LinearLayout

sealed class ToolbarItems {

    /**
     * @property items The primary items, holding exactly one [SpacerItem].
     * @property secondaryItems The secondary items, without those already present in [items].
     */
    class ToolbarLayout(
        items: ArrayList<LayoutItem>,
        secondaryItems: ArrayList<LayoutItem>,
    ) : ToolbarItems() {
        internal val items = buildItemList(items, isAutomatic = true, emptyList())
        /**
         * Property initialisers run in declaration order, so this.items is already built when it
         * is read here.
         */
        internal val secondaryItems = buildItemList(secondaryItems, isAutomatic = false, this.items)
    }

    class ItemList(vararg layoutItems: LayoutItem) : ToolbarItems() {
        internal val items = buildItemList(layoutItems.toList(), isAutomatic = true, emptyList())
    }

    sealed interface LayoutItem {
        val layout: Int?
    }

    object SpacerItem : LayoutItem {
        override val layout: Int?
            get() = null
    }

    companion object {

        /**
         * This list has no SpacerItem, so buildItemList appends one after PREFORMAT.
         */
        val defaultItemList = ItemList(
            FormatAction.BOLD,
            FormatAction.ITALIC,
            FormatAction.STRIKETHROUGH,
            FormatAction.CODE,
            FormatAction.QUOTE,
            FormatAction.PREFORMAT,
        )
        /**
         * No secondary action here repeats a primary one, so all five secondary actions stay,
         * provided each has a layout. The primary spacer stays between HORIZONTAL_RULE and HTML.
         */
        val defaultToolbarLayout = ToolbarLayout(
            arrayListOf(
                FormatAction.LINK,
                FormatAction.UNDERLINE,
                FormatAction.STRIKETHROUGH,
                FormatAction.ALIGN_LEFT,
                FormatAction.ALIGN_CENTER,
                FormatAction.ALIGN_RIGHT,
                FormatAction.HORIZONTAL_RULE,
                SpacerItem,
                FormatAction.HTML,
            ), arrayListOf(
                FormatAction.HEADING,
                FormatAction.LIST,
                FormatAction.QUOTE,
                FormatAction.BOLD,
                FormatAction.ITALIC
            )
        )

        fun buildItemList(
            items: List<LayoutItem>,
            isAutomatic: Boolean,
            listOfUsedItems: List<LayoutItem>,
        ): ArrayList<LayoutItem> {
            var isAddedSpacer = false
            // filterIsInstance drops spacers. Seeding the set with the used actions marks them as
            // seen, which removes both repeats within items and actions already in
            // listOfUsedItems.
            val checkedItems = listOfUsedItems.filterIsInstance<FormatAction>().toMutableSet()
            val layoutItems = ArrayList<LayoutItem>()
            for (item in items) {
                when (item) {
                    is FormatAction -> {
                        // An action with a null layout is dropped and not marked as seen.
                        if (item.layout != null && !checkedItems.contains(item)) {
                            checkedItems.add(item)
                            layoutItems.add(item)
                        }
                    }

                    is SpacerItem -> {
                        // With isAutomatic false every spacer is dropped. Otherwise only the first
                        // is kept, at its original position.
                        if (isAutomatic && !isAddedSpacer) {
                            layoutItems.add(item)
                            isAddedSpacer = true
                        }
                    }
                }
            }
            // A list with no spacer gets one appended; for example, [BOLD, ITALIC] with layouts
            // becomes [BOLD, ITALIC, SpacerItem].
            if (isAutomatic && !isAddedSpacer) {
                layoutItems.add(SpacerItem)
            }
            return layoutItems
        }

        fun LayoutItem.addLayoutItem(
            parent: LinearLayout,
            inflater: LayoutInflater,
            position: Int,
        ) {
            // SpacerItem's layout is null, so it inflates nothing. Inflating with a null root
            // ignores the layout's root layout_ attributes, so addView gives the view the parent's
            // default layout params.
            val layoutRes = layout
            if (layoutRes != null) {
                val view = inflater.inflate(layoutRes, null)
                parent.addView(view, position)
            }
        }
    }
}
