/*
 * Navigation directions to the calls screen, carrying one call-intent value under the key
 * join_call_args. The constructor fills the shared arguments map, getArguments turns that map into
 * a Bundle for the androidx Navigation component, and getActionId names the navigation action to
 * run. equals, hashCode and toString all read the value back through getJoinCallArgs, so two
 * instances match when their stored values are equal or both null.
 */
package app.calls2;

import android.os.Bundle;
import android.os.Parcelable;

import com.alrilia.R;
import com.alrilia.feature.calls.CallIntentData;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ToCallsFragmentArgs implements NavDirections {
   public final HashMap arguments;

   /**
    * There is no null check here, so a null value is still stored under the key. Every instance
    * built by this constructor therefore has the key present.
    */
   public ToCallsFragmentArgs(CallIntentData joinCallArgs) {
      this.arguments = new HashMap();
      this.arguments.put("join_call_args", joinCallArgs);
   }

   @Override
   public final Bundle getArguments() {
      Bundle var2 = new Bundle();
      if (this.arguments.containsKey("join_call_args")) {
         CallIntentData var1 = (CallIntentData)this.arguments.get("join_call_args");
         // Parcelable is used when CallIntentData implements it. A null value also takes this
         // path, since casting null succeeds for any type.
         if (Parcelable.class.isAssignableFrom(CallIntentData.class) || var1 == null) {
            var2.putParcelable("join_call_args", Parcelable.class.cast(var1));
         } else {
            if (!Serializable.class.isAssignableFrom(CallIntentData.class)) {
               throw new UnsupportedOperationException(CallIntentData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }

            var2.putSerializable("join_call_args", Serializable.class.cast(var1));
         }
      }

      return var2;
   }

   @Override
   public final int getActionId() {
      return R.id.toCallsFragment;
   }

   public final CallIntentData getJoinCallArgs() {
      return (CallIntentData)this.arguments.get("join_call_args");
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }

      if (o != null && ToCallsFragmentArgs.class == o.getClass()) {
         ToCallsFragmentArgs that = (ToCallsFragmentArgs)o;
         if (this.arguments.containsKey("join_call_args") != that.arguments.containsKey("join_call_args")) {
            return false;
         }

         if (getJoinCallArgs() != null ? !getJoinCallArgs().equals(that.getJoinCallArgs()) : that.getJoinCallArgs() != null) {
            return false;
         }

         return true;
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // With a null value this gives (0 + 31) * 31 = 961 plus the action ID, and int overflow
      // wraps silently.
      return ((getJoinCallArgs() != null ? getJoinCallArgs().hashCode() : 0) + 31) * 31 + R.id.toCallsFragment;
   }

   @Override
   public final String toString() {
      return "ToCallsFragment(actionId=2131363487){joinCallArgs=" + getJoinCallArgs() + "}";
   }
}
