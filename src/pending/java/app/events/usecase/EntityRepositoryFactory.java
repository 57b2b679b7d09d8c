/*
 * Dagger factory producing a new EntityRepository from the item DAO on each get(), then assigning
 * the shared coroutine contexts to its contextProvider field.
 */
package app.events.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.database.dao.ItemDao;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;

public final class EntityRepositoryFactory implements Factory {
    public final Provider<ItemDao> provider;
    public final Provider<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public EntityRepositoryFactory(Provider<ItemDao> provider2) {
        this.provider = provider2;
    }

    @Override
    public final Object get() {
        EntityRepository entityRepository = new EntityRepository(this.provider.get());
        // Assigned after construction, so the repository's constructor runs without the contexts.
        entityRepository.contextProvider = this.membersInjector.get();
        return entityRepository;
    }
}
