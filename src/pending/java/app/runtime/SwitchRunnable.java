/*
 * Packs a target and an integer kind into one Runnable so that many argument-free deferred calls
 * share a class; run casts the target to the type its case expects and performs one action. Kinds
 * 1, 2 and 13 have no case, so they, negative kinds and any kind above 17 all reach the
 * SurfaceTextureHelper default. Some cases drop errors on purpose while others rethrow them, so
 * the thread the runnable is posted to decides where failures surface.
 */
package app.runtime;

import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alrilia.feature.custom_views.EditTextContainerView;

import app.click.OverlayController;

import aztec.AztecTextCompanion;

import content.ContextHolder;

import kotlinrt.Intrinsics;

import media.LoadingMediaPeriod;
import media.PeriodSource;

/** Runs one of several actions on the target, chosen by kind. */
public final class SwitchRunnable implements Runnable {

    public final int kind;
    public final Object target;

    /**
     * Kind comes first here, the reverse of ArgRunnable's target-first constructor.
     */
    public SwitchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object t = target;
        switch (kind) {
            case 0: {
                MessageEditingAudience this$0 = (MessageEditingAudience) t;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                try {
                    MessageEditingAudience.performPendingAction(this$0);
                    return;
                } catch (IllegalStateException e) {
                    // Only this exact message, thrown when a fragment action runs after its state
                    // was saved, is dropped; the same exception type with any other text is
                    // rethrown.
                    if (!Intrinsics.areEqual(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                    return;
                } catch (NullPointerException e2) {
                    // In the same way, only a null FragmentHostCallback in getHandler is ignored,
                    // so the pending action is skipped silently when that host is missing, and any
                    // other null pointer still propagates.
                    if (!Intrinsics.areEqual(e2.getMessage(),
                            "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e2;
                    }
                    return;
                }
            }
            case 3: {
                androidx.emoji2.text.d_2.f_2 callback = (androidx.emoji2.text.d_2.f_2) t;
                callback.a.b();
                return;
            }
            case 4: {
                LoadingMediaPeriod period = (LoadingMediaPeriod) t;
                // A released period is left alone, so no further loading is requested after
                // release.
                if (!period.released) {
                    PeriodSource.Callback callback = period.callback;
                    // getClass fails with a NullPointerException if the callback is null rather
                    // than calling through it.
                    callback.getClass();
                    callback.requestContinueLoading(period);
                    return;
                }
                return;
            }
            case 5: {
                androidx.media3.ui.b_2 controlView = (androidx.media3.ui.b_2) t;
                int i = androidx.media3.ui.b_2.B0;
                controlView.f(false);
                return;
            }
            case 6: {
                OverlayController controller = (OverlayController) t;
                controller.animation.start();
                // The animation starts at once, and delayedTask is posted on the same handler to
                // run 2000 ms, two seconds, later.
                controller.handler.postDelayed(controller.delayedTask, 2000L);
                return;
            }
            case 7: {
                android.gov.nist.javax.sdp.a_2.c(t);
                Intrinsics.checkNotNullParameter(null, "this$0");
                throw null;
            }
            case 8: {
                androidx.room.r_2 client = (androidx.room.r_2) t;
                Intrinsics.checkNotNullParameter(client, "this$0");
                androidx.room.p_2.c_2 observer = client.f;
                // A set observer is passed to d on client.b, while an unset one raises the
                // uninitialized-property error for "observer".
                if (observer != null) {
                    client.b.d(observer);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("observer");
                    throw null;
                }
            }
            case 9: {
                android.gov.nist.javax.sdp.a_2.c(t);
                Intrinsics.checkNotNullParameter(null, "this$0");
                throw null;
            }
            case 10: {
                androidx.room.t_2 this$0 = (androidx.room.t_2) t;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                throw null;
            }
            case 11: {
                androidx.work.impl.background.systemalarm.c_2.d((androidx.work.impl.background.systemalarm.c_2) t);
                return;
            }
            case 12: {
                ((com.google.android.material.carousel.CarouselLayoutManager) t).l1();
                return;
            }
            case 14: {
                ((com.google.android.material.timepicker.f_2) t).z();
                return;
            }
            case 15: {
                com.alrilia.azteceditor.AztecText editor = (com.alrilia.azteceditor.AztecText) t;
                AztecTextCompanion companion = com.alrilia.azteceditor.AztecText.Companion;
                Object token = ContextHolder.token;
                InputMethodManager imm = ContextHolder.ColorResolver.getService(
                        editor.getContext(), InputMethodManager.class);
                // The keyboard is requested only when the input method service is available; flag
                // 0 asks for no extra behavior.
                if (imm != null) {
                    imm.showSoftInput(editor, 0);
                    return;
                }
                return;
            }
            case 16: {
                EditTextContainerView editTextContainerView = (EditTextContainerView) t;
                // Stores the text view's current x and y as the start position, read when this
                // runs rather than when it was posted.
                editTextContainerView.startX = ((TextView) editTextContainerView.binding.textView).getX();
                editTextContainerView.startY = ((TextView) editTextContainerView.binding.textView).getY();
                return;
            }
            case 17: {
                livekit.org.webrtc.EglBase14Impl.EglConnection eglConnection =
                        (livekit.org.webrtc.EglBase14Impl.EglConnection) t;
                livekit.org.webrtc.EglBase14Impl.EglConnection.b(eglConnection);
                return;
            }
            default: {
                livekit.org.webrtc.SurfaceTextureHelper.a((livekit.org.webrtc.SurfaceTextureHelper) t);
                return;
            }
        }
    }
}
