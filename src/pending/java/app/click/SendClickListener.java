/*
 * When the player passes its K(29) check, the click rebuilds the parameters from V() with a c0_2
 * override made from mediaItem and the indices in trackInfo.b. It also passes trackInfo.a.b.c to
 * i, applies the result through w, reports trackInfo.c to owner.A and dismisses J.
 */
package app.click;

import android.view.View;

import c2.d0_2;

import za.j0_2;

public final class SendClickListener implements View.OnClickListener {
    public final androidx.media3.ui.c_2.k_2 owner;
    public final c2.y_2 player;
    public final c2.b0_2 mediaItem;
    public final androidx.media3.ui.c_2.j_2 trackInfo;

    public SendClickListener(androidx.media3.ui.c_2.k_2 owner, c2.y_2 player, c2.b0_2 mediaItem, androidx.media3.ui.c_2.j_2 trackInfo) {
        this.owner = owner;
        this.player = player;
        this.mediaItem = mediaItem;
        this.trackInfo = trackInfo;
    }

    @Override
    public final void onClick(View view) {
        androidx.media3.ui.c_2.k_2 owner = this.owner;
        c2.y_2 player = this.player;
        // If the check fails, the click does nothing and J stays open.
        if (player.K(29)) {
            d0_2.b_2 builder = player.V().a();
            androidx.media3.ui.c_2.j_2 trackInfo = this.trackInfo;
            j0_2 trackIndices = za.s_2.B(trackInfo.b);
            c2.b0_2 mediaItem = this.mediaItem;
            player.w(builder.e(new c2.c0_2(mediaItem, trackIndices)).i(trackInfo.a.b.c).a());
            owner.A(trackInfo.c);
            owner.this$0.J.dismiss();
        }
    }
}
