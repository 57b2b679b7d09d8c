package app.calls2;

import com.alrilia.feature.calls.staging_area.StagingAreaFragment;

import do_.z_2;
import qo.a_2;

public final class MicStateAction implements a_2 {
   public final int kind;
   public final StagingAreaFragment fragment;

   public MicStateAction(StagingAreaFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      // Every kind, 0 or otherwise, sets the microphone to enabled on the fragment's view model.
      switch(this.kind) {
         case 0:
            this.fragment.getViewModel().setMicrophoneEnabled(Boolean.TRUE);
            return z_2.a;
         default:
            this.fragment.getViewModel().setMicrophoneEnabled(Boolean.TRUE);
            return z_2.a;
      }
   }
}
