/*
 * One click listener class serves two callers, chosen by type. Type 0 treats target as a category
 * view holder and hands its data to the callback. Any other type treats target as file user info
 * and hands over its user id.
 */
package app.recent.reactions;

import android.view.View;

import com.alrilia.feature.fenvaro.ui.FilePreviewUserInfoView;

import emoji.CategoryData;

import files.preview.FileUserInfo;

public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final bp.l_2 callback;
    public final Object target;

    public ItemClickListener(int type, Object target, bp.l_2 callback) {
        this.type = type;
        this.callback = callback;
        this.target = target;
    }

    public static final void onClick$lambda$1(FileUserInfo fileUserInfo, bp.l_2 function1, View view) {
        int stability = FilePreviewUserInfoView.stability;
        cp.k_2.f("$onUserInfoClick", function1);
        cp.k_2.f("$userInfo", fileUserInfo);
        function1.c(fileUserInfo.userId);
    }

    private final void onClick$lambda$0(bp.l_2 onItemClick, CategoryAdapter.CategoryViewHolder this$0, View view) {
        cp.k_2.f("$onItemClick", onItemClick);
        cp.k_2.f("this$0", this$0);
        CategoryData categoryData = this$0.data;
        // When data is missing, throw null raises a NullPointerException, as the language defines,
        // and the callback is not called.
        if (categoryData != null) {
            onItemClick.c(categoryData);
        } else {
            cp.k_2.l("data");
            throw null;
        }
    }

    @Override
    public final void onClick(View view) {
        // If type and target do not match, the cast fails with a ClassCastException.
        switch (this.type) {
            case 0:
                onClick$lambda$0(this.callback, (CategoryAdapter.CategoryViewHolder) this.target, view);
                return;
            default:
                onClick$lambda$1((FileUserInfo) this.target, this.callback, view);
                return;
        }
    }
}
