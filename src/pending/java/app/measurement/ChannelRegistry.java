/*
 * Registry of channel entries keyed by Integer id. It lazily creates a ChannelEntry bound to this
 * registry and its appId the first time an id is requested.
 */
package app.measurement;

import androidx.collection.ArrayMap;

import java.util.HashSet;

public final class ChannelRegistry extends MeasurementBase {
    public String appId;
    public Long firstTime;
    public Long lastTime;
    public ArrayMap channels;
    public HashSet names;

    @Override
    public final boolean isEnabled() {
        return false;
    }

    /**
     * Creates and stores an entry on the first lookup of an id, so repeat calls with that id
     * return the same instance; channels must be set before calling.
     */
    public final ChannelEntry getOrCreateChannel(Integer channelId) {
        ChannelEntry result;
        if (this.channels.containsKey(channelId)) {
            result = (ChannelEntry)this.channels.getOrDefault(channelId, (Object)null);
        } else {
            ChannelEntry created = new ChannelEntry(this, this.appId);
            this.channels.put(channelId, created);
            result = created;
        }

        return result;
    }

    protected ChannelRegistry() {
        super(null);
    }
}
