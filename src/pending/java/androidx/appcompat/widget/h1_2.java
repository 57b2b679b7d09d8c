/*
 * A Runnable that chooses one of several unrelated tasks from the int d and casts the payload e to
 * the type that task needs. The tasks include loading an emoji font and handing the metadata to a
 * callback, hiding a list of views, and moving overlay header tabs between a full row and an
 * expandable menu. Others recompute a Room live data value, complete or toggle callbacks, flush a
 * marked value to a store, and tear down call audio routing. No state is shared between branches;
 * each one works only on its own payload.
 */
package androidx.appcompat.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioFocusRequest;
import android.os.Trace;
import android.view.View;
import android.view.ViewGroup;

import audio.AudioRouter;
import audio.AudioRouting;
import audio.AudioStateKeeper;
import call.CallAudioSession;
import focus.AfterFocusTask;
import fontmeta.MetadataReader;
import fonts.FontResult;
import keyvalue.MarkedValueHolder;
import app.click.OverlayController;
import plugin.XRPluginCallback;
import transition.ViewVisibility;
import typeface.FontFiles;
import typeface.TypefaceFactory;
import ui.ToggleHandler;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;

/**
 * The payload e must have the type that the branch chosen by d expects, or run() throws
 * ClassCastException.
 */
public final class h1_2 implements Runnable {
    public final int d;
    public final Object e;

    public h1_2(int type, Object payload) {
        this.d = type;
        this.e = payload;
    }


    @Override
    public final void run() {
        // Any d outside 0 to 9 falls to the default branch, which treats e as a CallAudioSession.
        switch (d) {
            case 0: {
                ((i1_2) this.e).a();
                throw null;
            } case 1: {
                final androidx.emoji2.text.g_2.b_2 loader = (androidx.emoji2.text.g_2.b_2) e;
                // If callback loader.h has already been cleared under the loader.d lock, loading
                // is skipped entirely and loader.b() is not called.
                synchronized (loader.d) {
                    if (loader.h == null) {
                        return;
                    }
                }
                try {
                    FontResult fontResult = loader.d();
                    int rc = fontResult.resultCode;
                    if (rc == 2) {
                        synchronized (loader.d) {
                        }
                    }
                    // Any result code other than 0 becomes a RuntimeException. The catch below
                    // reports it to callback.a, followed by loader.b().
                    if (rc != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + rc + ")");
                    }
                    androidx.emoji2.text.h_2 repo = null;
                    try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = loader.a;
                        // The typeface and the mapped font file are built separately from the same
                        // single result, and a null from either one aborts the load.
                        Typeface typeface = TypefaceFactory.impl.createFromFontResults(context, new FontResult[] {fontResult}, 0);
                        MappedByteBuffer buffer = FontFiles.mapFile(loader.a, fontResult.fileUri);
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            // Each beginSection is paired with an endSection in a finally block,
                            // so the trace sections stay balanced even when reading the metadata
                            // throws.
                            repo = new androidx.emoji2.text.h_2(typeface, MetadataReader.read(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read again under the lock because it may have been cleared
                    // while the font was loading outside the lock.
                    synchronized (loader.d) {
                        androidx.emoji2.text.d_2.h_2 callback = loader.h;
                        if (callback != null) {
                            callback.b(repo);
                        }
                    }
                    // loader.b() runs after a successful delivery and also after a failure has
                    // been reported.
                    loader.b();
                } catch (Throwable th) {
                    synchronized (loader.d) {
                        androidx.emoji2.text.d_2.h_2 callback = loader.h;
                        if (callback != null) {
                            callback.a(th);
                        }
                    }
                    loader.b();
                }
                return;
            } case 2: {
                final ArrayList<View> transitioningViews = (ArrayList) e;
                // 4 is the value of View.INVISIBLE, so every transitioning view is hidden but
                // still takes up layout space.
                ViewVisibility.setAll(4, transitioningViews);
                return;
            } case 3: {
                OverlayController overlayController = (OverlayController) e;
                final ViewGroup contentFullLayout = overlayController.contentFullLayout;
                if (contentFullLayout != null) {
                    final ViewGroup contentExpandedMenuList = overlayController.contentExpandedMenuList;
                    if (contentExpandedMenuList != null) {
                        View headerLayout = overlayController.headerLayout;
                        // The usable header width excludes horizontal padding. For example, a
                        // width of 400 with 16 padding on each side gives 368.
                        final int headerWidth = headerLayout.getWidth() - headerLayout.getPaddingLeft() - headerLayout.getPaddingRight();

                        // First, let's move all the children over, then we'll measure and resize.
                        while (contentExpandedMenuList.getChildCount() > 1) {
                            // Index count-2 is the child just before the menu's last child, so the
                            // last child stays in place. Each moved child is inserted at position
                            // 0, which keeps the order: menu [A, B, X] leaves full row [A, B, ...]
                            // and menu [X].
                            final int index = contentExpandedMenuList.getChildCount() - 2;
                            final View child = contentExpandedMenuList.getChildAt(index);
                            contentExpandedMenuList.removeViewAt(index);
                            contentFullLayout.addView(child, 0);
                        }
                        final View expandTab = overlayController.expandTab;
                        if (expandTab != null) {
                            expandTab.setVisibility(View.GONE);
                        }

                        // Measure the children
                        final View nextButton = overlayController.nextButton;
                        int totalWidth = OverlayController.measureWidth(nextButton);
                        // Only the full row's children before its last one are summed, after the
                        // width of nextButton.
                        final int childCount = contentFullLayout.getChildCount() - 1;
                        for (int i = 0; i < childCount; ++i) {
                            totalWidth += OverlayController.measureWidth(contentFullLayout.getChildAt(i));
                        }

                        // If the whole width is too large, push overflowing tabs into expandable menu
                        if (totalWidth > headerWidth) {
                            if (expandTab != null) {
                                expandTab.setVisibility(View.VISIBLE);
                                totalWidth += OverlayController.measureWidth(expandTab);
                            }
                            final ArrayList<View> views = new ArrayList<>();
                            // Remove tabs starting from the beginning, preserving the order.
                            for (int i = 0; i < childCount; ++i) {
                                final View child = contentFullLayout.getChildAt(i);
                                totalWidth -= OverlayController.measureWidth(child);
                                views.add(child);
                                if (totalWidth <= headerWidth) {
                                    break;
                                }
                            }
                            if (!views.isEmpty()) {
                                // The first n children are exactly the ones collected in views.
                                // Each is inserted before the menu's last child, which keeps their
                                // order and keeps that child at the end.
                                contentFullLayout.removeViews(0, views.size());
                                for (int i = 0; i < views.size(); ++i) {
                                    final View child = views.get(i);
                                    final int index = contentExpandedMenuList.getChildCount() - 1;
                                    contentExpandedMenuList.addView(child, index);
                                }
                            }
                        } else {
                            final View animatedView = overlayController.animatedView;
                            // When everything fits, the hide animator is cancelled before the show
                            // animator starts, so the two never run together. The show animator is
                            // not restarted if it has already started.
                            if (animatedView != null && animatedView.getVisibility() == View.VISIBLE) {
                                final ValueAnimator showNextButtonAnimator = overlayController.showNextButtonAnimator;
                                if (!showNextButtonAnimator.isStarted()) {
                                    overlayController.hideNextButtonAnimator.cancel();
                                    showNextButtonAnimator.start();
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 4: {
                final androidx.room.b0_2 liveData = (androidx.room.b0_2) e;

                // Because the flag s only flips once, the invalidation observer is registered only
                // once, however often this task runs.
                if (liveData.s.compareAndSet(false, true)) {
                    final androidx.room.InvalidationTracker invalidationTracker =
                            liveData.l.getInvalidationTracker();
                    final androidx.room.a0_2 observer = liveData.p;
                    invalidationTracker.a(new androidx.room.InvalidationTracker.e_2(invalidationTracker, observer));
                }

                boolean computed;
                // The outer loop retries when q is set again after the compute lock is released,
                // so an invalidation that arrives in that gap is not lost.
                do {
                    computed = false;
                    // compute can happen only in 1 thread but no reason to lock others.
                    if (liveData.r.compareAndSet(false, true)) {
                        // as long as it is invalid, keep computing.
                        try {
                            Object value = null;
                            // Each swap of q from true to false uses up one invalidation. If the
                            // query is invalidated during call(), the loop computes again and only
                            // the last value is published.
                            while (liveData.q.compareAndSet(true, false)) {
                                computed = true;
                                try {
                                    value = liveData.o.call();
                                } catch (Exception ex) {
                                    // A checked exception from the query is wrapped so it
                                    // propagates out of run(). The finally block still releases
                                    // the lock.
                                    throw new RuntimeException("Exception while computing database"
                                            + " live data.", ex);
                                }
                            }
                            if (computed) {
                                // A value is published only when at least one computation ran, so
                                // a run with nothing to do never posts null.
                                liveData.i(value);
                            }
                        } finally {
                            // release compute lock
                            liveData.r.set(false);
                        }
                    }
                } while (computed && liveData.q.get());
                return;
            }
            case 5: {
                XRPluginCallback cb = (XRPluginCallback) e;
                // A null callback is skipped; otherwise it completes with a null result.
                if (cb != null) {
                    cb.complete(null);
                }
                return;
            }
            case 6: {
                androidx.work.impl.background.systemalarm.c_2.c((androidx.work.impl.background.systemalarm.c_2) e);
                return;
            }
            case 7: {
                final View scrambleView = (View) e;
                // Focus is requested first. AfterFocusTask is posted to the view's message queue,
                // so it runs after this runnable returns.
                scrambleView.requestFocus();
                scrambleView.post(new AfterFocusTask(scrambleView));
                return;
            }
            case 8: {
                ((ToggleHandler) e).toggle(true);
                return;
            }
            case 9: {
                MarkedValueHolder holder = (MarkedValueHolder) e;
                String reference = null;
                boolean needsFlush = false;
                // The mark is tested and cleared under the holder.value lock while the reference
                // is kept. The store write happens outside the lock, so each mark leads to one
                // write.
                synchronized (holder.value) {
                    if (holder.value.isMarked()) {
                        reference = holder.value.getReference();
                        holder.value.set(reference, false);
                        needsFlush = true;
                    }
                }
                if (needsFlush) {
                    holder.store.write(holder.key, reference);
                }
                return;
            }
            default: {
                // The teardown depends on the router's state. ACTIVATED first restores the saved
                // audio settings and moves to STARTED. Both ACTIVATED and STARTED then stop device
                // monitoring and end in STOPPED. STOPPED only logs.
                final CallAudioSession session = (CallAudioSession) e;
                AudioRouter phoneAudioHandlerV2 = session.audioRouter;
                if (phoneAudioHandlerV2 != null) {
                    switch (phoneAudioHandlerV2.state) {
                        case ACTIVATED:
                            switch (phoneAudioHandlerV2.state) {
                                case ACTIVATED:
                                    phoneAudioHandlerV2.closeActiveDevice();
                                    AudioStateKeeper audioState = phoneAudioHandlerV2.audioState;
                                    audioState.audioManager.setMode(audioState.savedMode);
                                    audioState.audioManager.setMicrophoneMute(audioState.savedMicrophoneMute);
                                    // Saved mode, microphone mute and output are restored in that
                                    // order before audio focus is abandoned.
                                    audioState.restoreOutput(audioState.savedOutput);
                                    AudioFocusRequest focusRequest = audioState.focusRequest;
                                    if (focusRequest != null) {
                                        audioState.audioManager.abandonAudioFocusRequest(focusRequest);
                                    }
                                    // The focus request is cleared even when it was already null,
                                    // so a later activation starts without a stale request.
                                    audioState.focusRequest = null;
                                    phoneAudioHandlerV2.state = AudioRouting.State.STARTED;
                                    break;
                                default:
                                    break;
                            }
                            phoneAudioHandlerV2.deviceMonitor.stop();

                            phoneAudioHandlerV2.deviceListener = null;
                            phoneAudioHandlerV2.state = AudioRouting.State.STOPPED;
                            break;
                        case STARTED:
                            phoneAudioHandlerV2.deviceMonitor.stop();

                            phoneAudioHandlerV2.deviceListener = null;
                            phoneAudioHandlerV2.state = AudioRouting.State.STOPPED;
                            break;
                        case STOPPED:
                            // Stopping while already stopped is only logged. The state and the
                            // listener are left unchanged.
                            phoneAudioHandlerV2.logger.debug("AudioSwitch",
                                    "Redundant stop() invocation while already in the stopped state");
                            break;
                        default:
                            break;
                    }
                }
                // The session drops its router reference in every case, including when it was
                // already null.
                session.audioRouter = null;
                return;
            }
        }
    }
}
