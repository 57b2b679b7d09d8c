/*
 * Text view that sets its line height from Material text attributes when the theme flag
 * textAppearanceLineHeightEnabled is true or unset. The constructor falls back to the view's text
 * appearance only when it finds no line height on the view itself. readDp performs every lookup.
 * applyLineHeightFromAppearance is shared by the constructor and setTextAppearance, so changing
 * the appearance later re-applies its line height.
 */
package ui.typography;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.alrilia.R;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public final class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attrs) {
        // The context is wrapped before super so that getContext below returns the themed context,
        // which every later lookup uses.
        super(MaterialThemeOverlay.wrap(context, attrs, android.R.attr.textViewStyle, 0), attrs, android.R.attr.textViewStyle);
        Context themedContext = getContext();
        int defaultLineHeight = -1;

        boolean isLineHeightEnabled = MaterialAttributes.resolveBoolean(themedContext, R.attr.textAppearanceLineHeightEnabled, true);
        if (!isLineHeightEnabled) return;

        Resources.Theme theme = themedContext.getTheme();
        final int mTextViewDefStyleAttr = android.R.attr.textViewStyle;
        int mDefStyleRes = 0;

        TypedArray a = theme.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.MaterialTextView, mTextViewDefStyleAttr, mDefStyleRes);
        // -1 means neither index 1 nor index 2 holds a dimension.
        int lineHeight = readDp(themedContext, a, 1, 2);
        a.recycle();

        // A line height set on the view wins; otherwise the one from its text appearance is used.
        if (lineHeight == defaultLineHeight) {
            a = theme.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.MaterialTextView, mTextViewDefStyleAttr, mDefStyleRes);
            // Index 0 holds a resource id; -1 means no appearance is referenced, and then nothing
            // is applied.
            int defaultTextAppearanceResId = a.getResourceId(0, -1);
            a.recycle();
            if (defaultTextAppearanceResId != -1) {
                applyLineHeightFromAppearance(defaultTextAppearanceResId, theme);
            }
        }
    }

    // Returns the first of the given dimensions that is set, resolving theme attribute references.
    public static int readDp(Context context, TypedArray a, int... indices) {
        int px = -1;
        // The loop stops at the first px >= 0, so a set value of 0 also ends it; with index 1
        // unset and 20px at index 2, it returns 20.
        for (int i = 0; i < indices.length && px < 0; i++) {
            int index = indices[i];
            TypedValue value = new TypedValue();
            // A value of type TYPE_ATTRIBUTE holds a theme attribute id in data, and that
            // attribute is looked up in the context's theme.
            if (a.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
                int styleAttr = value.data;
                Resources.Theme theme = context.getTheme();
                TypedArray themeStyle = theme.obtainStyledAttributes(new int[]{styleAttr});
                px = themeStyle.getDimensionPixelSize(0, -1);
                themeStyle.recycle();
            } else {
                px = a.getDimensionPixelSize(index, -1);
            }
        }
        return px;
    }

    public final void applyLineHeightFromAppearance(int appearanceResId, Resources.Theme theme) {
        TypedArray a = theme.obtainStyledAttributes(appearanceResId, com.google.android.material.R.styleable.MaterialTextAppearance);
        int lineHeight = readDp(getContext(), a, 1, 2);
        a.recycle();
        // A line height of 0 is accepted; only readDp's -1 default is skipped.
        if (lineHeight >= 0 ) {
            setLineHeight(lineHeight);
        }
    }
    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        Context themedContext = context;
        // The flag and the theme come from the passed context, while readDp resolves attribute
        // references against the view's own context.
        boolean isLineHeightEnabled = MaterialAttributes.resolveBoolean(themedContext, R.attr.textAppearanceLineHeightEnabled, true);

        if (isLineHeightEnabled) {
            applyLineHeightFromAppearance(resId, context.getTheme());
        }
    }

}
