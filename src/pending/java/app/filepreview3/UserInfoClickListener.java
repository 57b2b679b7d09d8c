/*
 * Click handler that passes the stored file user's userId to a callback, reading the id from
 * userInfo at click time.
 */
package app.filepreview3;

import android.view.View;

import androidx.annotation.NonNull;

import files.preview.FileUserInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UserInfoClickListener implements View.OnClickListener {

    public final FileUserInfo userInfo;
    public final Function1<String, Unit> listener;

    /**
     * OpenUserProfileAction is stored as a Function1<String, Unit>, so it must be that function
     * type for this assignment to compile.
     */
    public UserInfoClickListener(@NonNull FileUserInfo fileUserInfo, @NonNull OpenUserProfileAction onUserInfoClick) {

        listener = onUserInfoClick;
        userInfo = fileUserInfo;
    }

    @Override
    public void onClick(View view) {
        listener.invoke(userInfo.userId);
    }
}
