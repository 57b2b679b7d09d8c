/*
 * When run, reads the entry at index from the player's d array, calls F on it, and passes index,
 * that result and restart to O on the player's i0.
 */
package app.media;

import androidx.media3.exoplayer.h_2;

public final class RendererRunnable implements Runnable {

    public final h_2 player;
    public final int index;
    public final boolean restart;

    public RendererRunnable(h_2 player, int index, boolean restart) {
        this.player = player;
        this.index = index;
        this.restart = restart;
    }

    @Override
    public final void run() {
        player.i0.O(index, player.d[index].F(), restart);
    }
}
