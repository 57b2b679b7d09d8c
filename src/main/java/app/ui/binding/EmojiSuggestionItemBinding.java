/*
 * Inflates one emoji suggestion row for a recycler view and binds its caption and value text
 * views. The static inflate method checks each required child before building the binding, so a
 * binding exists only once both views were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmojiSuggestionItemBinding implements ViewBinding {

    public final LinearLayout result;

    public final TextView caption;
    public final TextView value;

    public EmojiSuggestionItemBinding(
            LinearLayout result, TextView caption,
            TextView value) {
        this.result = result;
        this.caption = caption;
        this.value = value;
    }

    @Override
    public final View getRoot() {
        return result;
    }

    /**
     * Inflates with attachToRoot set to false, because the recycler view adds item views itself.
     * id is reassigned before each lookup, so it always names the view being searched for.
     */
    public static EmojiSuggestionItemBinding inflate(final LayoutInflater inflater, final RecyclerView recyclerView) {
        final View rootView = inflater.inflate(R.layout.emoji_suggestion_item, recyclerView, false);
        int id = R.id.caption;
        final TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            id = R.id.emoji_value;
            final TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView2 != null) {
                // The root is cast to LinearLayout, so a layout with a different root type fails
                // here with a ClassCastException.
                return new EmojiSuggestionItemBinding((LinearLayout) rootView, textView, textView2);
            }
        }
        // Reached when either lookup returns null. For example, if the caption is found but the
        // emoji value is not, id already holds the value's id and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
