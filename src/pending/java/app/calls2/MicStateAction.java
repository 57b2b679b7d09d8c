/*
 * Wraps a staging-area fragment and a kind code as a Kotlin no-argument callback, so that invoking
 * it turns on the microphone in the fragment's view model and returns Unit.
 */
package app.calls2;

import com.alrilia.feature.calls.staging_area.StagingAreaFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MicStateAction implements Function0<Unit> {
   public final int kind;
   /**
    * getViewModel is called on each invoke, so the view model the fragment holds at that moment
    * receives the change.
    */
   public final StagingAreaFragment fragment;

   public MicStateAction(StagingAreaFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final Unit invoke() {
      // Every kind, 0 or otherwise, sets the microphone to enabled on the fragment's view model.
      switch(this.kind) {
         case 0:
            this.fragment.getViewModel().setMicrophoneEnabled(Boolean.TRUE);
            return Unit.INSTANCE;
         default:
            this.fragment.getViewModel().setMicrophoneEnabled(Boolean.TRUE);
            return Unit.INSTANCE;
      }
   }
}
