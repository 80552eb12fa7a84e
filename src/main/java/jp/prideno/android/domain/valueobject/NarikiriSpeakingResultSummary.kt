/*
 * Three grades for a speaking result, declared in order from Ok to NgSoMuch.
 */
package jp.prideno.android.domain.valueobject

/**
 * 発言の良し悪しの要約値
 */
enum class NarikiriSpeakingResultSummary {
    Ok,
    Ng,
    NgSoMuch
}
