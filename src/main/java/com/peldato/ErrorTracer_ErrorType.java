/*
 * Describes one known pronunciation error: its ID, its explanation text, and the two score
 * thresholds evaluate uses to turn a raw score into a 0..1 rating.
 */
package com.peldato;

/**
 * ErrorTracerの評定で使用するエラータイプ情報。
 *
 */
public class ErrorTracer_ErrorType 
{
	private String errorId;          // エラーID
	private String explanation;      // エラーの説明
	private float from = 0;          // 評価値が0となるスコアの上限
	private float to = 0;            // 評価値が1となるスコアの下限
	
	/**
	 * Leaves both thresholds at 0 and the ID and explanation null until the setters are called.
	 */
	public ErrorTracer_ErrorType() 
	{
	}

	public String getErrorId() {
		return errorId;
	}

	public String getExplanation() {
		return explanation;
	}

	public float getFrom() {
		return from;
	}

	public float getTo() {
		return to;
	}

	public void setErrorId(String errorId) {
		this.errorId = errorId;
	}

	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}

	public void setFrom(float from) {
		this.from = from;
	}

	public void setTo(float to) {
		this.to = to;
	}
	
	/**
	 * For the interpolation in evaluate, from must be below to.
	 */
	public ErrorTracer_ErrorType(String errorId, float from, float to, String explanation) 
	{
		this.errorId     = errorId;
		this.from = from;
		this.to   = to;
		this.explanation = explanation;
	}
}
