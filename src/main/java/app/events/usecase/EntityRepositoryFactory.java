package app.events.usecase;

import app.database.dao.ItemDao;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;

/**
 * Returns a new EntityRepository per get(), built from the ItemDao. contextProvider is set only
 * after the constructor returns.
 */
public final class EntityRepositoryFactory implements un.d_2 {
    public final no.a_2<ItemDao> provider;
    public final no.a_2<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public EntityRepositoryFactory(no.a_2<ItemDao> provider2) {
        this.provider = provider2;
    }

    @Override
    public final Object get() {
        EntityRepository entityRepository = new EntityRepository(this.provider.get());
        entityRepository.contextProvider = this.membersInjector.get();
        return entityRepository;
    }
}
