/*
 * An l_2 that, by kind, writes one ChannelNameUpdate through a ChannelsRepository's dao or hands
 * tag replacement for a ChannelDao to DraftDao.DefaultImpls. key, first_value and second_value are
 * cast per branch on each call.
 */
package app.channel.data;

import do_.z_2;

import ro.j_2;
import ho.e_2;
import java.util.List;
import app.channel.update.ChannelNameUpdate;
import ui2.ChannelDao;
import ui.DraftDao;
import qo.l_2;

public final class PairedLambda implements l_2 {
    public final int kind;
    public final Object key;
    public final Object first_value;
    public final Object second_value;

    public PairedLambda(int kind, Object key, Object first_value, Object second_value) {
        this.kind = kind;
        this.key = key;
        this.first_value = first_value;
        this.second_value = second_value;
    }

    @Override
    public final Object b(Object item) {
        switch(this.kind) {
        case 0:
            j_2.f((z_2) item, "it");
            ChannelsRepository channelsRepository = (ChannelsRepository) this.key;
            // first_value and second_value become the update's two strings in that order, wrapped
            // in a one-element array.
            ChannelNameUpdate[] update = {new ChannelNameUpdate((String) this.first_value, (String) this.second_value)};
            channelsRepository.channelsDao.insertReactions(update);
            return z_2.a;
        default:
            e_2 continuation = (e_2) item;
            // Any kind other than 0 lands here, and the result of deleteAndInsertTags is returned
            // as is.
            return DraftDao.DefaultImpls.deleteAndInsertTags((ChannelDao) this.key, (List) this.first_value, (List) this.second_value, continuation);
        }
    }
}
