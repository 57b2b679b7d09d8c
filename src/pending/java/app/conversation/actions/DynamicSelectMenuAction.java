/*
 * Wraps two deferred actions whose three stored objects change meaning with kind. Kind 0 submits
 * an option chosen in a dynamic select menu to its fragment, and any other kind builds a GIF
 * search paging source from two strings and a repository's gifsApi.
 */
package app.conversation.actions;

import app.gifs3.GifsRepositoryImpl;
import app.gifs3.GifsSearchPagingSource;
import com.alrilia.feature.conversation.DynamicSelectMenuFragment;
import com.alrilia.feature.conversation.data.blocks.BlockDynamicSelectMenu;
import com.alrilia.feature.conversation.data.blocks.Option;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DynamicSelectMenuAction implements Function0 {
    public final int kind;
    /**
     * Despite their names, these three fields hold a fragment, a menu block and an option only for
     * kind 0; for other kinds they hold the first string, the second string and a
     * GifsRepositoryImpl, and a type that does not match makes a cast in invoke throw
     * ClassCastException.
     */
    public final Object fragment;
    public final Object menu;
    public final Object option;

    public DynamicSelectMenuAction(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.fragment = obj;
        this.menu = obj2;
        this.option = obj3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.option;
        Object obj2 = this.menu;
        Object obj3 = this.fragment;
        switch (i) {
            case 0:
                DynamicSelectMenuFragment dynamicSelectMenuFragment = (DynamicSelectMenuFragment) obj3;
                BlockDynamicSelectMenu blockDynamicSelectMenu = (BlockDynamicSelectMenu) obj2;
                Option option = (Option) obj;
                int i2 = DynamicSelectMenuFragment.STATE_NONE;
                // A null menu block throws here, while the option is passed to submitSelection
                // without a check.
                Intrinsics.checkNotNull(blockDynamicSelectMenu);
                dynamicSelectMenuFragment.submitSelection(blockDynamicSelectMenu, option);
                return Unit.INSTANCE;
            default:
                String str = (String) obj3;
                String str2 = (String) obj2;
                GifsRepositoryImpl gifsRepositoryImpl = (GifsRepositoryImpl) obj;
                return new GifsSearchPagingSource(str, str2, gifsRepositoryImpl.gifsApi);
        }
    }
}
