/*
 * Wraps one of two calls in a Function1, chosen by kind. Kind 0 forwards to the
 * DestinationUsersDao default method for the inline editor and uses the argument as its
 * Continuation. Any other kind treats the argument as a RemoteFile and launches an
 * UploadManager$UploadJob on the manager's scope. owner, first, second and label are fixed at
 * construction and cast according to kind, so their types must match the kind or invoke throws
 * ClassCastException.
 */
package ui;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import com.alrilia.feature.files.api.model.RemoteFile;

import app.attachment2.AttachmentItem;
import app.upload.UploadManager;
import app.upload.UploadManager$UploadJob;

import java.io.File;
import java.util.List;

public final class DispatchFunction implements Function1 {
    public final int kind;
    public final Object first;
    public final String label;
    public final Object owner;
    public final Object second;

    public DispatchFunction(int dispatchFunction2Kind, Object owner, Object first, Object second, String label) {
        this.kind = dispatchFunction2Kind;
        this.owner = owner;
        this.label = label;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        String label = this.label;
        Object second = this.second;
        Object first = this.first;
        Object owner = this.owner;
        switch (kind) {
            // For kind 0, owner must be a MessageDao2, first a String and second a List.
            case 0:
                return DestinationUsersDao.DefaultImpls.getDestinationUsersForInlineEditor((MessageDao2) owner, label, (String) first, (List) second, (Continuation) obj);
            // Any kind other than 0 ends up here. A null file fails checkNotNullParameter, and the
            // Job that launch returns uses the empty context and default start.
            default:
                RemoteFile remoteFile = (RemoteFile) obj;
                Intrinsics.checkNotNullParameter(remoteFile, "it");
                return BuildersKt.launch(((UploadManager) owner).scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UploadManager$UploadJob(remoteFile, (AttachmentItem) second, (UploadManager) owner, (File) first, label, null));
        }
    }
}
