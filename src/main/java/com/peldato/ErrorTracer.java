/*
 * Turns a speech-recognition result, given as comma-separated key/value lines, into a list of
 * pronunciation errors rated against a fixed table of known error types. One shared instance
 * builds that table once; evaluate reads the five ErrorTracer.Errors keys, splits each value on
 * "|", and combines the i-th type, score, time, word index and phoneme index into one error. Each
 * raw score is then mapped onto 0..1 using its type's from/to thresholds.
 */
package com.peldato;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *	ErrorTracerによる評定を実行する。
 */
public class ErrorTracer 
{
	/**
	 * Created eagerly when the class loads; with the private constructor, getInstance always
	 * returns this one object.
	 */
	private static ErrorTracer _ErrorTracer = new ErrorTracer();
	/**
	 * Lookup table keyed by error ID, filled by the constructor and read by evaluate to match each
	 * incoming type.
	 */
	private HashMap<String, ErrorTracer_ErrorType> _ErrorTypes;

	/**
	 * Registers every known error type with the score range over which its evaluation rises from 0
	 * to 1.
	 */
	private ErrorTracer()
	{
		_ErrorTypes = new HashMap<String, ErrorTracer_ErrorType>();

		SET_ERROR_TYPE("ae-Subst-ah", 0.25f, 1.0f, "「A」の発音が、日本語の「あ」の発音になっています。");
		SET_ERROR_TYPE("aw-Subst-ow", 0.1f, 1.0f, "「au」の発音が、「お」の発音になっています。");
		SET_ERROR_TYPE("ch:wf-Insert-ch-Ja_i", 0.25f, 1.0f, "語尾の「tS」の後に、日本語の母音の「い」の音が入っています");
		SET_ERROR_TYPE("d:wf-Insert-d-Ja_o", 0.6f, 1.0f, "語尾の「d」の後に、日本語の母音の「お」の音が入っています。");
		
		SET_ERROR_TYPE("dh-Subst-z", 0.6f, 1.0f, "「D」の発音が、日本語の「ザ行」の発音になっています。");
		SET_ERROR_TYPE("er-Subst-aa", 0.2f, 1.0f, "「E:r」の発音が、日本語の「あ～」の発音になっています。");
		SET_ERROR_TYPE("ey-Subst-ay", 0.1f, 1.0f, "「ei」の発音が、「ai」の発音になっています。");
		SET_ERROR_TYPE("f-cons-Insert-f-Ja_u-cons", 0.6f, 1.0f, "語中の「f」の後に、日本語の母音の「う」の音が入っています。");

		SET_ERROR_TYPE("f-Subst-hh", 0.1f, 1.0f, "「f」の発音が、「h」の発音になっています。");
		SET_ERROR_TYPE("g-cons-Insert-g-Ja_u-cons", 0.6f, 0.9f, "語中の「g」の後に、日本語の母音の「う」の音が入っています。");
		SET_ERROR_TYPE("hh-Subst-f", 0.1f, 1.0f, "「h」の発音が、「f」の発音になっています。");
		SET_ERROR_TYPE("jh:wf-Insert-jh-Ja_i", 0.5f, 1.0f, "語尾の「dJ」の後に、日本語の母音の「い」の音が入っています。");
		SET_ERROR_TYPE("p:wf-Insert-p-Ja_u", 0.6f, 1.0f, "語尾の「p」の後に、日本語の母音の「う」の音が入っています。");
		SET_ERROR_TYPE("r-Subst-l", 0.3f, 0.8f, "「r」の発音が、日本語の「ラ行」の発音になっています。");
		SET_ERROR_TYPE("sh:wf-Insert-sh-Ja_u", 0.6f, 1.0f, "語尾の「S」の後に、日本語の母音の「う」の音が入っています。");
		SET_ERROR_TYPE("s-Subst-sh", 0.1f, 1.0f, "「s」の発音が、日本語の「し」の発音になっています。");
		SET_ERROR_TYPE("t:wf-Insert-t_Ja_o", 0.6f, 1.0f, "語尾の「t」の後に、日本語の母音の「お」の音が入っています。");
		SET_ERROR_TYPE("th-Subst-dh", 0.1f, 1.0f, "「T」の発音が、「D」の発音になっています。");
		SET_ERROR_TYPE("th-Subst-s", 0.5f, 1.0f, "「T」の発音が、日本語の「サ行」の発音になっています。");

		SET_ERROR_TYPE("v:wf-Insert-v-Ja_u", 0.6f, 1.0f, "語尾の「v」の後に、日本語の母音の「う」の音が入っています。");

	}

	/**
	 * Calling put with an ID that is already present replaces the earlier entry rather than adding
	 * a second one.
	 */
	private void SET_ERROR_TYPE(String errorId, float from, float to, String explanation)
	{
		ErrorTracer_ErrorType errorType = new ErrorTracer_ErrorType(errorId, from, to, explanation);
		_ErrorTypes.put(errorId, errorType);
	}
	/**
	 * 評価インスタンスを取得する。
	 * 
	 * @return ErrorTracer
	 */
	public static ErrorTracer getInstance() 
	{
		return(_ErrorTracer);
	}

	/**
	 * 評価を実行する。
	 * 
	 * @param csv 音声認識処理結果の文字列
	 * @return エラーリスト（必要な項目が無い場合はnull）
	 */
	public ArrayList<ErrorTracer_Error> evaluate(String csv)
	{
		// Each line is one key/value pair; a later line with the same key overwrites an earlier
		// one in the map below.
		String[] lines = csv.split("\\n");
		ArrayList<ErrorTracer_Error> errors = new ArrayList<ErrorTracer_Error>();

		HashMap<String, String> keyvalues = new HashMap<String, String>();
		for (String line:lines)
		{
			int delimiter = line.indexOf(",");
			if (delimiter < 0) continue;
			// Only the first comma separates key from value, so the value may itself contain
			// commas.
			keyvalues.put(line.substring(0, delimiter), line.substring(delimiter + 1));
		}

		String type  = keyvalues.get("ErrorTracer.Errors.Type");
		String scoreAry = keyvalues.get("ErrorTracer.Errors.Score");
		String time  = keyvalues.get("ErrorTracer.Errors.TimeTag");
		String wordindex = keyvalues.get("ErrorTracer.Errors.WordIndex");
		String phonemeindex = keyvalues.get("ErrorTracer.Errors.PhonemeIndex");

		// A null return means a required key is absent, while an empty list means the keys were
		// present but no entry matched a known type.
		if (type == null || scoreAry == null || time == null || wordindex == null || phonemeindex == null)
			return(null);

		// 「|」区切り
		String[] types  = type.split("\\|");
		String[] scores = scoreAry.split("\\|");
		String[] times  = time.split("\\|");
		String[] wordindexes = wordindex.split("\\|");
		String[] phonemeindexes = phonemeindex.split("\\|");

		// Pairing stops at the shortest of the five arrays, so surplus entries in any of them are
		// ignored.
		for (int i = 0; i < scores.length; i++)
		{
			if (types.length <= i || times.length <= i || wordindexes.length <= i || phonemeindexes.length <= i)
				break;
			// Entries whose type is not in the table are skipped, so positions in the result need
			// not match positions in the input.
			ErrorTracer_ErrorType errorType = _ErrorTypes.get(types[i]);
			if (errorType == null)
				continue;

			// A time tag is read as "start-end" and both parts are parsed as integers;
			// Float.valueOf and Integer.valueOf throw NumberFormatException on non-numeric text,
			// and that is not caught here.
			String tms[] = times[i].split("-");

			ErrorTracer_Error error = new ErrorTracer_Error();
			error.setErrorId(errorType.getErrorId());
			error.setScore(Float.valueOf(scores[i]));
			error.setStartTime(Integer.valueOf(tms[0]));
			error.setEndTime(Integer.valueOf(tms[1]));
			error.setWordIndex(Integer.valueOf(wordindexes[i]));
			error.setPhonemeIndex(Integer.valueOf(phonemeindexes[i]));
			error.setExplanation(errorType.getExplanation());

			// 評価値の設定
			if (error.getScore() >= errorType.getTo())
				error.setEvaluation(1.0f);
			else if (error.getScore() <= errorType.getFrom())
				error.setEvaluation(0.0f);
			else
			{
				// Linear interpolation between the thresholds; for r-Subst-l (from 0.3, to 0.8) a
				// score of 0.55 gives (0.55 - 0.3) / 0.5 = 0.5.
				error.setEvaluation((error.getScore() - errorType.getFrom()) / (errorType.getTo() - errorType.getFrom()));
				if (error.getEvaluation() <= 0.0f)
					error.setEvaluation(0.0f);
			}
			errors.add(error);
		}
		return(errors);
	}

	
	/**
	 * Returns the same map object evaluate uses, so changes made through it affect later
	 * evaluations.
	 */
	public HashMap<String, ErrorTracer_ErrorType> getErrorTypes() {
		return _ErrorTypes;
	}

	/**
	 * Replaces the table on the shared instance, so every later evaluate call by any caller uses
	 * the new map.
	 */
	public void setErrorTypes(HashMap<String, ErrorTracer_ErrorType> _ErrorTypes) {
		this._ErrorTypes = _ErrorTypes;
	}
}
