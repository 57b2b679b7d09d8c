/*
 * Creates data-layer objects on demand, picking which one from variant and feeding each from the
 * three constructor providers. Variant 0 yields a PinnedMessagesRepository and 1 yields a
 * FileUploader, with any other value yielding a ReactionsRepository. Every get call constructs a
 * fresh instance and queries each provider again. ComponentProvider's variant 0 reads a
 * PinnedMessagesRepository from its second provider, which is the kind of object case 0 here
 * produces.
 */
package app.pinned;

import app.database.dao.PinnedMessageDao;
import app.database.dao.ReactionsDao;
import app.di.providers2.FileUploader;
import app.di.sync.ReactionsRepository;
import app.workspace.WorkspacePreferences;

import com.alrilia.feature.conversation.data.MessagesRepository;

import emoji.EmojiRepository;

import mr.d0_2;

/** Factory shared by several bindings; {@code variant} selects which one is built. */
public final class ServiceProvider implements un.d_2 {
    public final int variant;
    public final no.a_2 thirdProvider;
    public final no.a_2 secondProvider;
    public final no.a_2 firstProvider;

    public ServiceProvider(no.a_2 firstProvider, no.a_2 secondProvider, no.a_2 thirdProvider, int variant) {
        this.variant = variant;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        int variant = this.variant;
        no.a_2 third = this.thirdProvider;
        no.a_2 second = this.secondProvider;
        no.a_2 first = this.firstProvider;
        // Only 0 and 1 are matched explicitly; for example, variant 2 or 7 both build a
        // ReactionsRepository.
        switch (variant) {
            case 0:
                // The first provider must yield a d0_2, the second a PinnedMessageDao, and the
                // third a MessagesRepository; the casts enforce this at call time.
                return new PinnedMessagesRepository((d0_2) first.get(), (PinnedMessageDao) second.get(), (MessagesRepository) third.get());
            case 1:
                // The first two providers both must yield d0_2. Since they share a type, swapping
                // them compiles and casts without error but changes which argument the uploader
                // receives.
                return new FileUploader((d0_2) first.get(), (d0_2) second.get(), (WorkspacePreferences) third.get());
            default:
                // Arguments are evaluated left to right, so the providers are queried in the order
                // first, second, third.
                return new ReactionsRepository((d0_2) first.get(), (ReactionsDao) second.get(), (EmojiRepository) third.get());
        }
    }
}
