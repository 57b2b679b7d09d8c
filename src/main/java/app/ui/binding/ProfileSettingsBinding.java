/*
 * Collects every view of a profile settings screen into public final fields: rows, sections,
 * labels, values, two lists, a switch, a toolbar, an avatar status view and an action button. The
 * caller builds all of them and passes them to the single constructor. getRoot returns the outer
 * ConstraintLayout, and the other screen code reads the children straight from the fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class ProfileSettingsBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * An inner layout of the same type as rootView; getRoot never returns this one.
     */
    public final ConstraintLayout container;

    /**
     * listPrimary and listSecondary share a type, so only the constructor argument order tells
     * them apart.
     */
    public final RecyclerView listPrimary;

    public final RecyclerView listSecondary;

    public final AvatarStatusView avatarStatus;

    public final LinearLayout sectionA;

    public final MaterialSwitch toggle;

    public final MaterialToolbar toolbar;

    /**
     * The labels are AppCompatTextView and the values are TextView. Because an AppCompatTextView
     * is a TextView, a label can be passed into a value parameter and still compile, but not the
     * other way round.
     */
    public final AppCompatTextView labelOne;

    /**
     * Typed as plain View, so any view class can be passed here.
     */
    public final View divider;

    public final AppCompatTextView labelTwo;

    public final LinearLayout rowThree;

    public final TextView valueThree;

    public final LinearLayout rowOne;

    public final LinearLayout rowFour;

    public final TextView valueFour;

    public final AppCompatButton actionButton;

    public final AppCompatTextView labelThree;

    public final LinearLayout rowTwo;

    public final AppCompatTextView labelSeven;

    public final TextView valueSeven;

    public final TextView titleText;

    public final TextView valueTwo;

    public final AppCompatTextView labelSix;

    public final TextView valueFive;

    public final ImageView image;

    public final AppCompatTextView labelFour;

    public final LinearLayout sectionD;

    public final LinearLayout sectionE;

    public final LinearLayout sectionB;

    public final TextView valueOne;

    public final LinearLayout sectionC;

    public final TextView valueSix;

    public final AppCompatTextView labelFive;

    /**
     * The parameter order differs from the field order, and many parameters share a type: the nine
     * row and section LinearLayouts, the value TextViews, and the label AppCompatTextViews. A
     * shifted argument within any of these groups compiles and binds the wrong view, so callers
     * must follow this exact sequence.
     */
    public ProfileSettingsBinding(ConstraintLayout rootView,
            AppCompatButton actionButton, AvatarStatusView avatarStatus,
            ImageView image, LinearLayout rowOne, LinearLayout rowTwo,
            LinearLayout rowThree, LinearLayout rowFour,
            ConstraintLayout container, LinearLayout sectionA,
            LinearLayout sectionB, LinearLayout sectionC,
            LinearLayout sectionD, LinearLayout sectionE,
            RecyclerView listPrimary, RecyclerView listSecondary,
            MaterialSwitch toggle, MaterialToolbar toolbar,
            TextView titleText, AppCompatTextView labelOne,
            AppCompatTextView labelTwo, TextView valueOne,
            TextView valueTwo, TextView valueThree, TextView valueFour,
            AppCompatTextView labelThree, TextView valueFive,
            AppCompatTextView labelFour, AppCompatTextView labelFive,
            TextView valueSix, AppCompatTextView labelSix,
            AppCompatTextView labelSeven, TextView valueSeven,
            View divider) {
        // Each field takes the parameter of the same name exactly once. The order of these
        // assignments has no effect, because no assignment reads another field.
        this.rootView = rootView;
        this.container = container;
        this.listPrimary = listPrimary;
        this.listSecondary = listSecondary;
        this.avatarStatus = avatarStatus;
        this.sectionA = sectionA;
        this.toggle = toggle;
        this.toolbar = toolbar;
        this.labelOne = labelOne;
        this.divider = divider;
        this.labelTwo = labelTwo;
        this.rowThree = rowThree;
        this.valueThree = valueThree;
        this.rowOne = rowOne;
        this.rowFour = rowFour;
        this.valueFour = valueFour;
        this.actionButton = actionButton;
        this.labelThree = labelThree;
        this.rowTwo = rowTwo;
        this.labelSeven = labelSeven;
        this.valueSeven = valueSeven;
        this.titleText = titleText;
        this.valueTwo = valueTwo;
        this.labelSix = labelSix;
        this.valueFive = valueFive;
        this.image = image;
        this.labelFour = labelFour;
        this.sectionD = sectionD;
        this.sectionE = sectionE;
        this.sectionB = sectionB;
        this.valueOne = valueOne;
        this.sectionC = sectionC;
        this.valueSix = valueSix;
        this.labelFive = labelFive;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
