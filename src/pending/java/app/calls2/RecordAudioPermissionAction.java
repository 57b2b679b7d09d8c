/*
 * Runs one of two audio-permission steps for a staging-area fragment. Kind 0 records the
 * permission as granted in the fragment's view model; any other kind passes the RECORD_AUDIO
 * permission name and null to the fragment's recordAudioPermissionLauncher.
 */
package app.calls2;

import com.alrilia.feature.calls.staging_area.StagingAreaFragment;

import do_.z_2;
import qo.a_2;

public final class RecordAudioPermissionAction implements a_2 {
   public final int kind;
   public final StagingAreaFragment fragment;

   public RecordAudioPermissionAction(StagingAreaFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
         case 0:
            this.fragment.getViewModel().setAudioPermissionGranted(Boolean.TRUE);
            return z_2.a;
         default:
            this.fragment.recordAudioPermissionLauncher.a("android.permission.RECORD_AUDIO", null);
            return z_2.a;
      }
   }
}
