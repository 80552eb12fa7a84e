/*
 * Contract returning the Teacher entity, declaring NetworkException.
 */
package jp.prideno.android.datasource;

import jp.prideno.android.domain.entity.Teacher;
import network.NetworkException;

public interface TeacherSource {
    Teacher getTeacher() throws NetworkException;
}
