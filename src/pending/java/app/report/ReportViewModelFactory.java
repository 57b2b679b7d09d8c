package app.report;

import app.di.ReportRepositoryProvider;
import app.workspace.WorkspacePreferences;

import no.a_2;

import reports.ReportRepository;

import un.d_2;

public final class ReportViewModelFactory implements d_2 {

  public final a_2<ReportRepository> formProvider;

  public final a_2<WorkspacePreferences> repositoryProvider;

  public ReportViewModelFactory(
      ReportRepositoryProvider formProvider, un.b_2 repositoryProvider) {
    super();
    this.formProvider = formProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object get() {
    // formProvider supplies the ReportRepository and repositoryProvider the WorkspacePreferences;
    // each call builds a new view model.
    return new ReportToAlriliaViewModel(formProvider.get(), repositoryProvider.get());
  }
}
