/*
 * Holds the outer MotionLayout that getRoot returns, the nested MotionLayout loudestTiles, and a
 * single CallTileView. Callers must still pass seven non-null CallTileView arguments. Because
 * firstTile and tile share a type, swapping them compiles and silently changes which view the tile
 * field exposes.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.alrilia.feature.calls.custom.CallTileView;

public final class CallTilesBinding implements ViewBinding {
  public final @NonNull MotionLayout rootView;

  public final @NonNull MotionLayout loudestTiles;

  public final @NonNull CallTileView tile;

  // Only the root, the inner motion layout and the second tile are kept.
  public CallTilesBinding(@NonNull MotionLayout rootView, @NonNull MotionLayout loudestTiles,
      @NonNull CallTileView firstTile, @NonNull CallTileView tile,
      @NonNull CallTileView thirdTile, @NonNull CallTileView fourthTile,
      @NonNull CallTileView fifthTile, @NonNull CallTileView sixthTile,
      @NonNull CallTileView seventhTile) {
    this.rootView = rootView;
    this.loudestTiles = loudestTiles;
    this.tile = tile;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }
}
