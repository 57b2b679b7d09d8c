/*
 * Dagger factory that builds a new ReportToAlriliaViewModel on each get(), pulling a fresh value
 * from both providers at that moment.
 */
package app.report;

import app.workspace.WorkspacePreferences;

import javax.inject.Provider;

import reports.ReportRepository;

import dagger.internal.Factory;

public final class ReportViewModelFactory implements Factory<ReportToAlriliaViewModel> {

  public final Provider<ReportRepository> formProvider;

  public final Provider<WorkspacePreferences> repositoryProvider;

  public ReportViewModelFactory(
      Provider<ReportRepository> formProvider, Provider<WorkspacePreferences> repositoryProvider) {
    super();
    this.formProvider = formProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReportToAlriliaViewModel get() {
    // The repository from formProvider goes first and the preferences from repositoryProvider
    // second.
    return new ReportToAlriliaViewModel(formProvider.get(), repositoryProvider.get());
  }
}
