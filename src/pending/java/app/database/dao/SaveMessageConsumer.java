/*
 * Captures a DAO, a conversation id and a message as a one-argument Kotlin function. Invoking it
 * with a coroutine Continuation runs the default insertReplyMessage with these values and returns
 * that call's result.
 */
package app.database.dao;

import com.alrilia.feature.conversation.data.Message;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class SaveMessageConsumer implements Function1 {
    public final MessageDao repo;
    public final String key;
    public final Message message;


    public SaveMessageConsumer(MessageDao messagesDao, String conversationId, Message message) {
        super();
        this.repo = messagesDao;
        this.key = conversationId;
        this.message = message;
    }

    @Override
    public final Object invoke(Object continuation) {
        // The argument must be a Continuation for the cast to succeed, and the message is passed
        // as held.
        return MessagesDao.DefaultImpls.insertReplyMessage(this.repo, this.key, this.message, (Continuation) continuation);
    }
}
