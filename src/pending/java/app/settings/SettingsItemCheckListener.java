/*
 * Checked-change listener tied to one settings screen and one DaySchedule item.
 */
package app.settings;

import android.widget.CompoundButton;

import com.alrilia.feature.settings.DaySchedule;

import runtime.Intrinsics;

public final class SettingsItemCheckListener implements CompoundButton.OnCheckedChangeListener {

   public final SettingsScreen screen;

   public final DaySchedule item;

   public SettingsItemCheckListener(SettingsScreen screen, DaySchedule item) {
      this.screen = screen;
      this.item = item;
   }

   /**
    * Checks that both captured fields are non-null; neither the button nor the new checked state
    * is read.
    */
   @Override
   public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
      Intrinsics.checkNotNullParameter("this$0", this.screen);
      Intrinsics.checkNotNullParameter("$item", this.item);
   }
}
