/*
 * Turns a navigation bundle into five required arguments for a dynamic select menu screen: three
 * non-null strings, a SourceType and a BlockDynamicSelectMenu. fromBundle checks each key in a
 * fixed order and throws on the first one that is missing or holds null, so an instance it returns
 * has all five entries in its arguments map. The getters read values back from that map by key and
 * cast them. equals, hashCode and toString compare, hash and print the same five values in the
 * same order.
 */
package app.conversation.actions;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.alrilia.feature.conversation.data.SourceType;
import com.alrilia.feature.conversation.data.blocks.BlockDynamicSelectMenu;

import java.io.Serializable;
import java.util.HashMap;

public final class DynamicSelectMenuFragmentArgs implements NavArgs {
   /**
    * Keys are the same strings as the bundle keys. A getter casts the stored value back to its
    * type, so a value of another type put under a key fails with ClassCastException when it is
    * read.
    */
   public final HashMap arguments = new HashMap();

   public static DynamicSelectMenuFragmentArgs fromBundle(Bundle bundle) {
      DynamicSelectMenuFragmentArgs args = new DynamicSelectMenuFragmentArgs();
      // Sets the class loader before any typed read so that the Parcelable or Serializable values
      // below can be unmarshalled with the app's own classes. Without it, reading those custom
      // classes from the bundle can fail.
      bundle.setClassLoader(DynamicSelectMenuFragmentArgs.class.getClassLoader());
      String value;
      // Keys are checked in the order channelId, appId, messageId, sourceType, dynamicSelectMenu,
      // and the first failure aborts. For example, a bundle lacking both appId and messageId
      // reports only appId.
      if (bundle.containsKey("channelId")) {
         value = bundle.getString("channelId");
         // A key that is present but holds null is rejected just like an absent key, only with a
         // different message.
         if (value == null) {
            throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
         }

         args.arguments.put("channelId", value);
      } else {
         throw new IllegalArgumentException("Required argument \"channelId\" is missing and does not have an android:defaultValue");
      }

      if (bundle.containsKey("appId")) {
         value = bundle.getString("appId");
         if (value == null) {
            throw new IllegalArgumentException("Argument \"appId\" is marked as non-null but was passed a null value.");
         }

         args.arguments.put("appId", value);
      } else {
         throw new IllegalArgumentException("Required argument \"appId\" is missing and does not have an android:defaultValue");
      }

      if (bundle.containsKey("messageId")) {
         value = bundle.getString("messageId");
         if (value == null) {
            throw new IllegalArgumentException("Argument \"messageId\" is marked as non-null but was passed a null value.");
         }

         args.arguments.put("messageId", value);
      } else {
         throw new IllegalArgumentException("Required argument \"messageId\" is missing and does not have an android:defaultValue");
      }

      if (bundle.containsKey("sourceType")) {
         // This test looks only at the SourceType class, never at the stored value, so it gives
         // the same result on every call.
         if (!Parcelable.class.isAssignableFrom(SourceType.class) && !Serializable.class.isAssignableFrom(SourceType.class)) {
            throw new UnsupportedOperationException(SourceType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
         }

         // Reads with the untyped Bundle.get and then casts. A value of another type under this
         // key throws ClassCastException here, not IllegalArgumentException.
         SourceType sourceType = (SourceType)bundle.get("sourceType");
         if (sourceType == null) {
            throw new IllegalArgumentException("Argument \"sourceType\" is marked as non-null but was passed a null value.");
         }

         args.arguments.put("sourceType", sourceType);
      } else {
         throw new IllegalArgumentException("Required argument \"sourceType\" is missing and does not have an android:defaultValue");
      }

      if (bundle.containsKey("dynamicSelectMenu")) {
         if (!Parcelable.class.isAssignableFrom(BlockDynamicSelectMenu.class) && !Serializable.class.isAssignableFrom(BlockDynamicSelectMenu.class)) {
            throw new UnsupportedOperationException(BlockDynamicSelectMenu.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
         } else {
            // Same untyped read and cast as for sourceType, so a wrongly typed value fails here
            // with ClassCastException.
            BlockDynamicSelectMenu menu = (BlockDynamicSelectMenu)bundle.get("dynamicSelectMenu");
            if (menu == null) {
               throw new IllegalArgumentException("Argument \"dynamicSelectMenu\" is marked as non-null but was passed a null value.");
            } else {
               args.arguments.put("dynamicSelectMenu", menu);
               // Only successful exit, reached after all five keys have been checked and stored.
               return args;
            }
         }
      } else {
         throw new IllegalArgumentException("Required argument \"dynamicSelectMenu\" is missing and does not have an android:defaultValue");
      }
   }

   /**
    * Returns null if the key was never put into arguments, for example on an instance not built by
    * fromBundle.
    */
   public final String getAppId() {
      return (String)this.arguments.get("appId");
   }

   public final String getChannelId() {
      return (String)this.arguments.get("channelId");
   }

   public final BlockDynamicSelectMenu getDynamicSelectMenu() {
      return (BlockDynamicSelectMenu)this.arguments.get("dynamicSelectMenu");
   }

   public final String getMessageId() {
      return (String)this.arguments.get("messageId");
   }

   public final SourceType getSourceType() {
      return (SourceType)this.arguments.get("sourceType");
   }

   @Override
   public final boolean equals(Object o) {
      // getClass is compared exactly. Because the class is final, this matches an instanceof test.
      if (this == o) {
         return true;
      } else if (o != null && DynamicSelectMenuFragmentArgs.class == o.getClass()) {
         DynamicSelectMenuFragmentArgs other = (DynamicSelectMenuFragmentArgs)o;
         // For each key, both maps must either hold the key or both lack it, and then the values
         // are compared with null equal to null. An entry stored with a null value therefore
         // differs from an absent entry.
         if (this.arguments.containsKey("channelId") != other.arguments.containsKey("channelId")) {
            return false;
         } else if (this.getChannelId() != null) {
            if (!this.getChannelId().equals(other.getChannelId())) {
               return false;
            }
         } else if (other.getChannelId() != null) {
            return false;
         }

         if (this.arguments.containsKey("appId") != other.arguments.containsKey("appId")) {
            return false;
         } else if (this.getAppId() != null) {
            if (!this.getAppId().equals(other.getAppId())) {
               return false;
            }
         } else if (other.getAppId() != null) {
            return false;
         }

         if (this.arguments.containsKey("messageId") != other.arguments.containsKey("messageId")) {
            return false;
         } else if (this.getMessageId() != null) {
            if (!this.getMessageId().equals(other.getMessageId())) {
               return false;
            }
         } else if (other.getMessageId() != null) {
            return false;
         }

         if (this.arguments.containsKey("sourceType") != other.arguments.containsKey("sourceType")) {
            return false;
         } else if (this.getSourceType() != null) {
            if (!this.getSourceType().equals(other.getSourceType())) {
               return false;
            }
         } else if (other.getSourceType() != null) {
            return false;
         }

         if (this.arguments.containsKey("dynamicSelectMenu") != other.arguments.containsKey("dynamicSelectMenu")) {
            return false;
         } else if (this.getDynamicSelectMenu() != null) {
            // All four earlier fields have matched by this point, so the menu comparison alone
            // decides the result.
            return this.getDynamicSelectMenu().equals(other.getDynamicSelectMenu());
         } else {
            return other.getDynamicSelectMenu() == null;
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Each absent or null value counts as 0. Presence of a key is ignored here, which still
      // keeps equal objects on equal hashes.
      int dynamicSelectMenuHash = 0;
      int channelIdHash;
      if (this.getChannelId() != null) {
         channelIdHash = this.getChannelId().hashCode();
      } else {
         channelIdHash = 0;
      }

      int appIdHash;
      if (this.getAppId() != null) {
         appIdHash = this.getAppId().hashCode();
      } else {
         appIdHash = 0;
      }

      int messageIdHash;
      if (this.getMessageId() != null) {
         messageIdHash = this.getMessageId().hashCode();
      } else {
         messageIdHash = 0;
      }

      int sourceTypeHash;
      if (this.getSourceType() != null) {
         sourceTypeHash = this.getSourceType().hashCode();
      } else {
         sourceTypeHash = 0;
      }

      if (this.getDynamicSelectMenu() != null) {
         dynamicSelectMenuHash = this.getDynamicSelectMenu().hashCode();
      }

      // Uses the usual 31-multiplier scheme seeded with 1, wrapping on int overflow. With
      // channelId hash 2 and everything else null, the result is 33·31⁴ = 33·923521 = 30476193.
      return ((((channelIdHash + 31) * 31 + appIdHash) * 31 + messageIdHash) * 31 + sourceTypeHash) * 31 + dynamicSelectMenuHash;
   }

   @Override
   public final String toString() {
      // Prints null for any key absent from the map.
      return "DynamicSelectMenuFragmentArgs{channelId=" + this.getChannelId() + ", appId=" + this.getAppId() + ", messageId=" + this.getMessageId() + ", sourceType=" + this.getSourceType() + ", dynamicSelectMenu=" + this.getDynamicSelectMenu() + "}";
   }
}
