/*
 * Reads a parcelable file item or static select menu out of a Bundle under fixed keys, returning
 * it as a plain Object.
 */
package app.attachments;

import android.os.Bundle;

import com.alrilia.feature.conversation.FileItem;
import com.alrilia.feature.conversation.data.blocks.BlockStaticSelectMenu;

public final class BundleExtras {
    public static Object getExtraFileItem(Bundle bundle) {
        return bundle.getParcelable("extra_file_item", FileItem.class);
    }

    public static Object getStaticSelectMenu(Bundle bundle) {
        return bundle.getParcelable("ARG_STATIC_SELECT_MENU", BlockStaticSelectMenu.class);
    }
}
