package jp.prideno.android.domain.valueobject;

/**
 * Constants have no explicit ids, so anything stored by ordinal depends on this declaration order.
 */
public enum StartRecordKind {
  /** レッスン */
  Lesson,
  /** タイピングクイズ */
  LessonQuiz,
  /** ディクテーション */
  LessonDictation,
  /** 解説文のおさらい */
  LessonCommentary,
  /** なりきり発声 */
  LessonNarikiriSpeaking,
  /** クイックアンサー */
  LessonQuickResponse,
  /** クイック単語クイズ */
  QuickWordQuiz,
  /** リエゾントレーニング */
  LiaisonTraining;
}
