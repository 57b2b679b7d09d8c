/*
 * Packs three callbacks into one l_2 whose b picks its work by kind: kind 0 marks a channel
 * unread, kind 1 reacts to a send result, and any other kind forwards a continuation to a nested
 * l_2. value and nested_value hold each branch's inputs and are cast on every call, so a
 * mismatched pairing fails only when b runs.
 */
package app.channel.data;

import com.google.android.gms.internal.measurement.l9_2;
import com.alrilia.feature.conversation.MessagesViewModel;

import do_.z_2;

import ep.k1_2;

import app.conversation.actions.SendMessageStatusJob;
import app.feature.handlers.Either;
import app.users.CommonUtils;
import ho.e_2;
import qo.l_2;
import ro.j_2;
import ui.UserDao;

public final class ChainedLambda implements l_2 {
    public final int kind;
    public final Object value;
    public final Object nested_value;

    /**
     * Argument order is value, kind, nested_value, which differs from the field order.
     */
    public ChainedLambda(Object value, int kind, Object nested_value) {
        this.kind = kind;
        this.value = value;
        this.nested_value = nested_value;
    }

    @Override
    public final Object b(Object item) {
        switch(this.kind) {
        case 0:
            String channelId = (String) this.nested_value;
            j_2.f((z_2) item, "it");
            ChannelsRepository repository = (ChannelsRepository) this.value;
            repository.markChannelUnreadForDuration(0L, channelId);
            return z_2.a;
        case 1:
            l_2 it2 = (l_2) this.value;
            j_2.f((Either) item, "result");
            MessagesViewModel messagesViewModel = (MessagesViewModel) this.nested_value;
            Either either = (Either) item;
            // On success, a callback in value replaces the status job: it gets Boolean.TRUE and no
            // SendMessageStatusJob starts; only a null callback starts the job with true. Failure2
            // always starts the job with false and never calls the callback.
            if (either instanceof Either.Success) {
                if (it2 != null) {
                    it2.b(Boolean.TRUE);
                } else {
                    messagesViewModel.getClass();
                    k1_2.p(CommonUtils.viewModelScope(messagesViewModel), null, null, new SendMessageStatusJob(messagesViewModel, true, null), 3);
                }
            } else if (!(either instanceof Either.Failure2)) {
                throw new l9_2();
            } else {
                messagesViewModel.getClass();
                k1_2.p(CommonUtils.viewModelScope(messagesViewModel), null, null, new SendMessageStatusJob(messagesViewModel, false, null), 3);
            }
            return z_2.a;
        default:
            e_2 continuation = (e_2) item;
            UserDao userDao = (UserDao) this.value;
            l_2 function1 = (l_2) this.nested_value;
            userDao.getClass();
            Object retValue = function1.b(continuation);
            // The COROUTINE_SUSPENDED marker is passed back unchanged so the caller can suspend;
            // any other result becomes z_2.a.
            return (retValue != io.a_2.COROUTINE_SUSPENDED) ? z_2.a : retValue;
        }
    }
}
