/*
 * Singleton factory that hands out ListeningPlusSummaryCreator objects, which have no
 * dependencies.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

public final class ListeningPlusSummaryCreatorFactory implements Provider {
  private static final ListeningPlusSummaryCreatorFactory INSTANCE = new ListeningPlusSummaryCreatorFactory();

  public static ListeningPlusSummaryCreatorFactory getInstance() {
    return INSTANCE;
  }

  /**
   * The factory itself is shared, but each get returns a new creator.
   */
  @Override
  public ListeningPlusSummaryCreator get() {
    return new ListeningPlusSummaryCreator();
  }
}
