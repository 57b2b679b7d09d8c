/*
 * Supplies SearchViewModel instances for injection: the constructor only stores two providers, and
 * get() then draws a MentionsRepository and a SearchRepository and passes them to the view model
 * in that order.
 */
package app.search;

import app.workspace.factories.MentionsRepository;

import calls.Factory;

import inject.Provider;

/**
 * Builds a new SearchViewModel on every get(), fetching both repositories from their providers at
 * call time.
 */
public final class SearchPresenterFactory implements Factory {
    public final Provider<MentionsRepository> mentionsRepositoryProvider;
    public final Provider<SearchRepository> repositoryProvider;

    public SearchPresenterFactory(Provider<MentionsRepository> mentionsRepository, Provider<SearchRepository> repository) {
        this.mentionsRepositoryProvider = mentionsRepository;
        this.repositoryProvider = repository;
    }

    @Override
    public final Object get() {
        // Whether view models share repository instances depends on what these providers return,
        // since this factory caches nothing.
        MentionsRepository mentionsRepository = this.mentionsRepositoryProvider.get();
        SearchRepository repository = this.repositoryProvider.get();
        return new SearchViewModel(mentionsRepository, repository);
    }
}
