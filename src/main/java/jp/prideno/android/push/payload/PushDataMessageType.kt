/*
 * Maps the integer pushEventType to a message type. fromValue searches the entries linearly, so 8
 * gives Homework and an unknown value such as 42 gives None.
 */
package jp.prideno.android.push.payload

internal enum class PushDataMessageType(private val value: Int) {
    // まだ使われていないタイプの識別用
    None(0),
    Retention(1),

    Call(2), // 音声通話
    Chat(3),
    Notice(4),
    Link(5),

    // 日替わりクイズ
    DailyQuiz(6),
    NoticeStudyUnreported(7),

    // 以下、実際に使用中
    Homework(8);

    companion object {
        fun fromValue(value: Int): PushDataMessageType {
            return values().find { it.value == value } ?: None
        }
    }
}
