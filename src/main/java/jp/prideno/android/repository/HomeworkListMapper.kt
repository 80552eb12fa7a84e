/*
 * Adapts GetHomeworksResponse into the homework list, for use as an RxJava map function.
 */
package jp.prideno.android.repository

import io.reactivex.functions.Function
import jp.prideno.android.domain.entity.homework.Homework
import jp.prideno.android.infra.api.response.GetHomeworksResponse

/**
 * 宿題レスポンスをHomeworkモデルにマッピング
 */
internal object HomeworkListMapper : Function<GetHomeworksResponse, List<Homework>> {
    /**
     * @param it [GetHomeworksResponse]
     * @return [List<Homework>]
     */
    override
    fun apply(it: GetHomeworksResponse): List<Homework> {
       // The result of getHomeworks() is returned as is, without filtering.
       return it.getHomeworks()
    }
}
