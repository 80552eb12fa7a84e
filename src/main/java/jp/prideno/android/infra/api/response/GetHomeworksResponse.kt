/*
 * Maps a Gson-parsed homeworks payload into domain Homework entities. getHomeworks converts each
 * Item through toHomework, which translates the status string via Status.fromIdentifier, turns
 * epoch-millisecond start and end times into UTC+9 dates, and converts each nested Lesson through
 * homeworkLesson. An unrecognized status makes the whole conversion throw.
 */
package jp.prideno.android.infra.api.response

import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import jp.prideno.android.domain.entity.homework.Homework
import jp.prideno.android.domain.entity.homework.HomeworkLesson
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

data class GetHomeworksResponse(
    @SerializedName("userHomeworks")
    val items: List<Item>
) {
    data class Item(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("comment")
        val comment: String,
        @SerializedName("startAt")
        val startAt: Long,
        @SerializedName("endAt")
        val endAt: Long,
        @SerializedName("totalLessonCount")
        val totalLessonCount: Int,
        @SerializedName("masterLessonCount")
        val masterLessonCount: Int,
        @SerializedName("status")
        val status: String,
        @SerializedName("primary")
        val isPrimary: Boolean,
        @SerializedName("organizationAdminName")
        val organizationAdminUserName: String,
        @SerializedName("lessons")
        val lessons: List<Lesson>
    ) {
        /**
         * Wire values are exactly "open" and "close", and matching is case-sensitive.
         */
        enum class Status(val raw: String) {
            Open("open"),
            Closed("close");

            companion object {
                fun fromIdentifier(raw: String): Status {
                    // singleOrNull gives null when nothing matches, so an unknown string throws
                    // IllegalArgumentException carrying the raw value.
                    return values().filter { it.raw == raw }.singleOrNull()
                        ?: throw IllegalArgumentException(raw)
                }
            }
        }
    }

    data class Lesson(
        @SerializedName("courseId")
        val courseId: Int,
        @SerializedName("courseSequenceId")
        val courseSequenceId: Int,
        @SerializedName("lessonId")
        val id: Int,
        @SerializedName("lessonSequenceId")
        val lessonSequenceId: Int,
        @SerializedName("isMastered")
        val isMaster: Boolean
    ) {
        /**
         * Rebuilt on each access, with the JSON lessonId and isMastered becoming the domain
         * lessonId and isMaster.
         */
        val homeworkLesson: HomeworkLesson
            get() {
                return HomeworkLesson(
                    lessonId = id,
                    courseId = courseId,
                    courseSequenceId = courseSequenceId,
                    lessonSequenceId = lessonSequenceId,
                    isMaster = isMaster
                )
            }
    }

    /**
     * An empty items list yields an empty result, while one bad status aborts the whole mapping
     * because nothing here catches the exception.
     */
    fun getHomeworks(): List<Homework> {
        return items.map { it.toHomework() }
    }

    private fun Item.toHomework(): Homework {
        // Exhaustive when that maps the wire enum onto the domain enum one-to-one.
        val status = when (Item.Status.fromIdentifier(this.status)) {
            Item.Status.Open -> Homework.Status.Open
            Item.Status.Closed -> Homework.Status.Closed
        }
        return Homework(
            id = Homework.Id(id),
            name = name,
            startDate = startAt.toLocalDateFromEpochMills(),
            endDate = endAt.toLocalDateFromEpochMills(),
            authorName = organizationAdminUserName,
            comment = comment,
            lessons = lessons.map { it.homeworkLesson },
            totalLessonCount = totalLessonCount,
            masterLessonCount = masterLessonCount,
            status = status,
            isPrimary = isPrimary
        )
    }

    // Epoch milliseconds to a local date at UTC+9
    private fun Long.toLocalDateFromEpochMills(): LocalDate {
        val newLocalDateTime = ZoneOffset
            .ofHours(9)
            .let { zoneOffset ->
                val epochSeconds = this / TimeUnit.SECONDS.toMillis(1L)
                val epochNanos = 0
                // The offset is added to the UTC instant, so 15:00 UTC or later lands on the next
                // calendar day, e.g. 15:00 UTC becomes 00:00 at UTC+9.
                LocalDateTime.ofEpochSecond(epochSeconds, epochNanos, zoneOffset)
            }
        // Time of day is discarded, keeping only the UTC+9 calendar date.
        return newLocalDateTime.toLocalDate()
    }
}
