/*
 * Holds one pronunciation error produced by ErrorTracer.evaluate: the matched type's ID and
 * explanation, the raw score, the start/end time split from the time tag, the word and phoneme
 * positions, and a 0..1 evaluation derived from the score.
 */
package com.peldato;

/**
 * ErrorTracerのエラー情報。
 *
 */
public class ErrorTracer_Error 
{
	/**
	 * Copied from the matching error-type entry, not taken directly from the input text.
	 */
	private String errorId;              // エラー種別ID
	/**
	 * Raw value from the Score list; evaluation is computed from it and the type's thresholds.
	 */
	private float score;                 // エラー度
	private int startTime;               // 開始時刻
	private int endTime;                 // 終了時刻
	/**
	 * Kept within 0..1 by evaluate: 1 at or above the type's upper threshold, 0 at or below its
	 * lower one.
	 */
	private float evaluation;            // 評価値
	private int wordIndex;               // 単語インデックス（WordIndex）
	private int phonemeIndex;            // 音素インデックス（PhonemeIndex）
	private String explanation;          // エラーの説明

	public int getEndTime() {
		return endTime;
	}
	public String getErrorId() {
		return errorId;
	}
	public float getEvaluation() {
		return evaluation;
	}
	public String getExplanation() {
		return explanation;
	}
	public int getPhonemeIndex() {
		return phonemeIndex;
	}
	public float getScore() {
		return score;
	}
	public int getStartTime() {
		return startTime;
	}
	public int getWordIndex() {
		return wordIndex;
	}
	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}
	public void setErrorId(String errorId) {
		this.errorId = errorId;
	}
	public void setEvaluation(float evaluation) {
		this.evaluation = evaluation;
	}
	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}
	public void setPhonemeIndex(int phonemeindex) {
		this.phonemeIndex = phonemeindex;
	}
	public void setScore(float score) {
		this.score = score;
	}
	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}
	public void setWordIndex(int wordindex) {
		this.wordIndex = wordindex;
	}

}
