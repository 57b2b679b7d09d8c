/*
 * Long-click handler for an emoji in the adapter. If the emoji has skin tones and the adapter
 * allows the picker, it inflates the picker layout, binds each tone option to the emoji, opens it
 * as a drop-down under the clicked view and shows the emoji alias wrapped in colons as a short
 * toast. It returns true only on that path, so any other long click is left unhandled. Popup
 * sizing is deferred to a PopupWidthUpdater posted on one of the option views.
 */
package app.recent.reactions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import binding.PopupSkinToneBinding;

import com.alrilia.R;
import com.alrilia.feature.emoji.Emoji;

public final class SkinToneLongClickListener implements View.OnLongClickListener {
    public final Emoji emoji;
    public final NavigationPagerAdapter owner;

    public SkinToneLongClickListener(NavigationPagerAdapter owner, Emoji emoji) {
        this.emoji = emoji;
        this.owner = owner;
    }

    // Opens the skin tone picker below the view, then shows the emoji's alias as a toast.
    public static final boolean onLongClick$lambda$9(Emoji emoji, NavigationPagerAdapter navigationPagerAdapter, View view) {
        cp.k_2.f("$item", emoji);
        cp.k_2.f("this$0", navigationPagerAdapter);
        boolean handled = false;
        // Both conditions must hold; otherwise nothing is shown and false lets other handlers take
        // the event.
        if (emoji.hasSkinTones && navigationPagerAdapter.skinTonePickerEnabled) {
            // The labeled block lets the success path jump past the throw to the toast.
            showPicker:
            {
                // Without a view or context the picker is skipped and control falls through to the
                // toast.
                if (view != null) {
                    Context context = view.getContext();
                    if (context != null) {
                        View root = LayoutInflater.from(context).inflate(R.layout.popup_skin_tone_picker, null, false);
                        // missingId always names the view about to be looked up, so the exception
                        // below reports the first one absent from the inflated layout.
                        int missingId = R.id.etvDark;
                        TextView etvDark = (TextView) k4.b_2.c(root, R.id.etvDark);
                        if (etvDark != null) {
                            missingId = R.id.etvLight;
                            TextView etvLight = (TextView) k4.b_2.c(root, R.id.etvLight);
                            if (etvLight != null) {
                                missingId = R.id.etvMedium;
                                TextView etvMedium = (TextView) k4.b_2.c(root, R.id.etvMedium);
                                if (etvMedium != null) {
                                    missingId = R.id.etvMediumDark;
                                    TextView etvMediumDark = (TextView) k4.b_2.c(root, R.id.etvMediumDark);
                                    if (etvMediumDark != null) {
                                        missingId = R.id.etvMediumLight;
                                        TextView etvMediumLight = (TextView) k4.b_2.c(root, R.id.etvMediumLight);
                                        if (etvMediumLight != null) {
                                            missingId = R.id.etvNoTone;
                                            TextView etvNoTone = (TextView) k4.b_2.c(root, R.id.etvNoTone);
                                            if (etvNoTone != null) {
                                                LinearLayout layout = (LinearLayout) root;
                                                PopupSkinToneBinding popupSkinToneBinding = new PopupSkinToneBinding(layout, etvDark, etvLight, etvMedium, etvMediumDark, etvMediumLight, etvNoTone);
                                                // Each option gets the same emoji with its own
                                                // suffix and index: 0 to 4 for the five tone views
                                                // from light to dark, and -1 for the no-tone view.
                                                navigationPagerAdapter.bindSkinToneView(etvNoTone, emoji, "", -1);
                                                navigationPagerAdapter.bindSkinToneView(etvLight, emoji, "🏻", 0);
                                                navigationPagerAdapter.bindSkinToneView(etvMediumLight, emoji, "🏼", 1);
                                                navigationPagerAdapter.bindSkinToneView(etvMedium, emoji, "🏽", 2);
                                                navigationPagerAdapter.bindSkinToneView(etvMediumDark, emoji, "🏾", 3);
                                                navigationPagerAdapter.bindSkinToneView(etvDark, emoji, "🏿", 4);
                                                // The holder receives the popup only after the task
                                                // is posted. The task runs later from the view's
                                                // queue, by which point the popup has been stored.
                                                cp.a0_2 objectRef = new cp.a0_2<>();
                                                PopupWidthUpdater popupWidthUpdater = new PopupWidthUpdater(popupSkinToneBinding, objectRef);
                                                etvDark.post(popupWidthUpdater);
                                                // -2 is WRAP_CONTENT for both width and height, and
                                                // true makes the popup focusable.
                                                PopupWindow popupWindow2 = new PopupWindow(layout, -2, -2, true);
                                                objectRef.d = popupWindow2;
                                                popupWindow2.setElevation(16.0f);
                                                popupWindow2.showAsDropDown(view);
                                                break showPicker;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached only when a lookup returned null; the message carries that
                        // view's resource name.
                        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
                    }
                }
            }
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(view.getContext(), ":" + emoji.alias + ":", 0).show();
            handled = true;
        }
        return handled;
    }

    @Override
    public final boolean onLongClick(View view) {
        return onLongClick$lambda$9(this.emoji, this.owner, view);
    }
}
