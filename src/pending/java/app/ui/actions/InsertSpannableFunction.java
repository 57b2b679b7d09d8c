/*
 * Defers the insertion of styled text: when invoked, it fetches the holder's current builder and
 * inserts the stored text at the stored index, then returns Unit.
 */
package app.ui.actions;

import android.text.SpannableStringBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InsertSpannableFunction implements Function0 {
    public final SpannableHolder label;
    public final int index;
    public final SpannableStringBuilder text;

    public InsertSpannableFunction(SpannableHolder spannableHolder, int index, SpannableStringBuilder spannableStringBuilder) {
        this.label = spannableHolder;
        this.index = index;
        this.text = spannableStringBuilder;
    }

    @Override
    public final Object invoke() {
        // The index must lie between 0 and the builder's length at call time, or insert throws.
        int insertIndex = this.index;
        this.label.getBuilder().insert(insertIndex, this.text);
        return Unit.INSTANCE;
    }
}
