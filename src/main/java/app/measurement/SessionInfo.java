/*
 * Holds one named string value with its timestamp, time-to-live and expiry flag. Only active can
 * change after construction, and both constructors start it as false.
 */
package app.measurement;

public final class SessionInfo {
   public final String name;
   public final String value;
   public final long timestamp;
   public boolean active;
   public final boolean expired;
   public final long timeToLive;

   /**
    * The short form stores a time-to-live of 0 and expired as false.
    */
   public SessionInfo(long timestamp, String key, String value) {
       this(timestamp, 0, key, value, false);
   }

   public SessionInfo(long timestamp, long timeToLive, String key, String value, boolean expired) {
       this.name = key;
       this.value = value;
       this.timestamp = timestamp;
       this.active = false;
       this.expired = expired;
       this.timeToLive = timeToLive;
   }
}
