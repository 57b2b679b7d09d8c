/*
 * Inflates the group call layout, keeps the local participant tile and tiles 1 to 5 in a
 * fixed-order list, and binds participants to those tiles by index. Tiles 6, 7 and 9 are only
 * looked up, so a layout without them fails at construction; they are not kept. Tapping the root
 * asks the first tile, the local participant's, to check its hint, and releaseAll frees the
 * binding's tile and every listed tile. imageLoader is read at bind time, so a value set later
 * reaches only tiles bound later.
 */
package com.alrilia.feature.calls.custom

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.CallTilesBinding
import calls.group.ParticipantEventListener
import com.alrilia.R
import ei.participant.Participant2

class CallTilesLayout(
  context: Context, attributeSet: AttributeSet?
) : MotionLayout(context, attributeSet) {

  private val binding: CallTilesBinding
  private val tileViews: ArrayList<CallTileView> = arrayListOf()
  private var inPictureInPictureMode: Boolean = false
  var imageLoader: ParticipantEventListener? = null

  init {
    val inflater = LayoutInflater.from(context)
    val layout = inflater.inflate(R.layout.group_call_layout, this, false)
    addView(layout)

    val rootLayout = layout as MotionLayout
    val localParticipantTile = findRequiredView<CallTileView>(layout, R.id.localParticipantTile)
    val centerTile = findRequiredView<CallTileView>(layout, R.id.screenShareOrPinnedTile)
    val tile1 = findRequiredView<CallTileView>(layout, R.id.tile1)
    val tile2 = findRequiredView<CallTileView>(layout, R.id.tile2)
    val tile3 = findRequiredView<CallTileView>(layout, R.id.tile3)
    val tile4 = findRequiredView<CallTileView>(layout, R.id.tile4)
    val tile5 = findRequiredView<CallTileView>(layout, R.id.tile5)
    findRequiredView<CallTileView>(layout, R.id.tile6)
    findRequiredView<CallTileView>(layout, R.id.tile7)
    findRequiredView<CallTileView>(layout, R.id.tile9)

    binding = CallTilesBinding(
      rootLayout,
      rootLayout,
      centerTile,
      localParticipantTile,
      tile1,
      tile2,
      tile3,
      tile4,
      tile5
    )

    // This order defines the index used by bindTiles and the click handler: 0 is the local
    // participant, 1 to 5 are tile1 to tile5.
    tileViews.apply {
      add(localParticipantTile)
      add(tile1)
      add(tile2)
      add(tile3)
      add(tile4)
      add(tile5)
    }

    // Only index INITIAL_TILE_INDEX (0) matches, so each tap calls checkShowHideHint on the local
    // participant tile alone.
    rootLayout.setOnClickListener {
      tileViews.forEachIndexed { i, tileView ->
        if (i == INITIAL_TILE_INDEX) {
          tileView.checkShowHideHint()
        }
      }
    }
  }

  // Looks up a direct child of the inflated layout, failing the same way generated view bindings do.
  private fun <T : View> findRequiredView(root: View, id: Int): T =
    ViewBindings.findChildViewById<T>(root, id)
      ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

  fun releaseAll() {
    binding.tile.release()
    tileViews.forEach(CallTileView::release)
  }

  fun isPortrait(): Boolean =
    resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

  fun bindTiles(tiledParticipants: List<Participant2>) {
    // Tile i shows participant i; with three participants, tiles 0 to 2 are bound and 3 to 5
    // released, and participants past the sixth are not shown.
    tileViews.forEachIndexed { i, tileView ->
      tiledParticipants.getOrNull(i).also {
        if (it != null) {
          tileView.bind(it, imageLoader)
        } else {
          tileView.release()
        }
      }
    }
  }

  fun setPictureInPictureMode(inPictureInPictureMode: Boolean) {
    this.inPictureInPictureMode = inPictureInPictureMode
  }

  companion object {
    const val INITIAL_TILE_INDEX: Int = 0
  }
}
