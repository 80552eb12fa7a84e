/*
 * Provider that creates a new TeacherSourceImpl on each get, built on the course store its
 * delegate supplies.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.datasource.CourseStore;

public final class TeacherSourceImplFactory implements Provider<TeacherSourceImpl> {
  private final Provider<CourseStore> delegate;

  public TeacherSourceImplFactory(Provider<CourseStore> delegate) {
    this.delegate = delegate;
  }

  @Override
  public TeacherSourceImpl get() {
    // Every call builds a new source around that store.
    return new TeacherSourceImpl(delegate.get());
  }

  public static TeacherSourceImplFactory create(Provider<CourseStore> delegate) {
    return new TeacherSourceImplFactory(delegate);
  }
}
