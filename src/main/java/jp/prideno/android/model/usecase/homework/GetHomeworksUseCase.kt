package jp.prideno.android.model.usecase.homework

import io.reactivex.Single
import jp.prideno.android.domain.entity.homework.Homework

/**
 * Loads the user's homework list (GET v1/homeworks); the view models call it as a function.
 */
interface GetHomeworksUseCase {
    operator fun invoke(): Single<List<Homework>>
}
