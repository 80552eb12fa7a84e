/*
 * Turns recognition result strings into nested lists, and those lists back into display text.
 * parseString splits a result on pipes into slots, each a list of candidates with "<->" entries
 * and same-word duplicates removed, cut to mMaxCandidate; parseNBestString applies it to each
 * hypothesis. makeResultString and makeResultStringArray flatten the lists, cutting each candidate
 * at its first colon unless mDetailResult is set. The public static fields are shared mutable
 * settings that change the output of later calls.
 */
package com.peldato.dsr.mobiletoolkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 *<p>
 *このクラスはAmiAgencyClientの結果をパースするためのクラスです.
 *</p>
 */
public class AmiResultParser {

	/**　単語名、読みの形式をparseした際代入。 */
	public static String NAME_TAG = "<name>";
	/**　結果の詳細表示。 */
	public static boolean mDetailResult = false;
	/** 結果として上限何候補まで表示するか。 */
	public static int mMaxCandidate = 1;
	/** 最大複数候補の数量 */
	public static int mMaxResult = 100;

	// 認識結果文字列（List<List<String>>）からcss上何候補までを結果文字列とするかにどうかを判断し結果文字列を生成
	public static String makeResultString(List<List<String>> er){
		StringBuffer sb = new StringBuffer();

		// make str array without postfix info
		for (Iterator<List<String>> iter = er.iterator(); iter.hasNext();) {
			List<String> sublist = iter.next();
			for (String item: sublist){
				if (mDetailResult){
					sb.append(item);
				} else {
					// Without detail, each candidate is cut at its first colon, so "word:3"
					// becomes "word".
					int wLength = item.indexOf(':');
					if (wLength == -1)
						sb.append(item);
					else
						sb.append(item.substring(0, wLength));
				}
				// Candidates within a slot are joined with \001 and slots are separated by a
				// space; trailing separators are trimmed afterwards.
				sb.append('\001');
			}
			if (sb.charAt(sb.length()-1) == '\001')
				sb.deleteCharAt(sb.length()-1);
			sb.append(' ');
		}
		// Removes the space after the last slot, so slots [a,b] and [c] give "a\001b c".
		if (sb.length()>1 && sb.charAt((sb.length()-1)) == ' ')
			sb.deleteCharAt(sb.length()-1);

		// Underscores become spaces only in plain single-candidate mode.
		if(mDetailResult || mMaxCandidate != 1)
			return sb.toString();
		else
			return sb.toString().replace("_", " ");

	}

	// 認識結果文字列（List<List<String>>）からcss上複数候補の文字列のリスト（List<String>）を生成
	public static List<String> makeResultStringArray(List<List<String>> er){

		// An empty list yields null rather than an empty list.
		if(er.size() == 0) return null;
		
		List<String> resultList = new ArrayList<String>();
		// Generates every combination of one candidate per slot, up to mMaxResult strings.
		treeBuild("", 0, er, resultList);

		return resultList;

	}

	public static List<List<List<String>>> parseNBestString(String inputStr,
			List<Float> scores) {
		List<List<List<String>>>  results = new ArrayList<List<List<String>>>();
		if (inputStr.length() > 0) {
			// The first character is skipped and the rest is split on \x02 into groups of three
			// fields: text, score, and a third field that is not read. For example,
			// "#A|B\x020.5\x02x" gives one hypothesis parsed from "A|B" with score 0.5.
			String[] splits = inputStr.substring(1).split("\\x02");
			for (int i = 0; i < splits.length; i+=3) {
				List<List<String>> result = parseString(splits[i]);
				// Hypotheses that parse to no slots are skipped together with their score, which
				// keeps scores aligned with results.
				if (result != null && result.size() > 0){
					results.add(result);
					if(scores != null)
						scores.add(Float.parseFloat(splits[i+1]));
				}
			}
		}
		return results;
	}
	
	public static List<List<String>> parseString(String inputStr) {
		List<List<String>> result = new ArrayList<List<String>>();
		String[] list = inputStr.split("\\|");

		for (int i = 0; i < list.length; i++) {

			// Segments longer than three characters that start with "<->" are dropped whole.
			if(list[i].length() > 3 && list[i].substring(0, 3).equals("<->")) continue;

			// Within a slot, candidates are separated by spaces.
			String[] tmpList = list[i].split(" ");
			List<String> tmpStrList = new ArrayList<String>(Arrays.asList(tmpList));

			// 単語間に空白が入っているケース（長い文）
			for (int j = 0; j < tmpStrList.size(); j++) {
				String tmpStr = tmpStrList.get(j);
				int ind = tmpStr.indexOf(':');
				String[] tmpStrArr;
				if (ind == -1)
					tmpStrArr = tmpStr.split("\\x02|\\x03");
				else{
					tmpStrArr = tmpStr.substring(0, ind).split("\\x02|\\x03");
				}

				// A candidate whose text before the colon contains \x02 or \x03 is replaced, at
				// its own position, by its pieces, each given the original colon suffix;
				// "a\x02b:5" becomes "a:5" and "b:5".
				if (tmpStrArr.length > 1) {
					tmpStrList.remove(j);
					String postfix = "";
					if (ind > 0) {
						postfix = tmpStr.substring(ind);
					}

					int l = j;
					for (int k = 0; k < tmpStrArr.length; k++) {
						tmpStrList.add(l, tmpStrArr[k] + postfix);
						l++;
					}
					// Processing continues with the first inserted piece, and the later pieces are
					// visited in the following iterations.
					tmpStr = tmpStrList.get(j);
				}

				// Only the first token before whitespace or a line break is tested for "<->"; a
				// matching candidate is removed and j steps back so the next element is not
				// skipped.
				String[] sarray = tmpStr.split("\\p{Blank}|\\n|\\r");
				// 不要文字列の削除
				if(sarray[0].length() > 3 && sarray[0].substring(0, 3).equals("<->")){
					tmpStrList.remove(j);
					j--;
				}
			}
			
			// 同音異義語の削除処理
			for(int j = 1; j < tmpStrList.size(); j++) {
				// The first candidate always stays; each later one is removed when its text before
				// the colon matches any earlier one, so "x:1 x:2 y:3" keeps "x:1 y:3".
				String tmpStr = tmpStrList.get(j);
				int ind = tmpStr.indexOf(':');
				if(ind > 0) tmpStr = tmpStr.substring(0, ind);
				
				for(int k = 0; k < j; k++){
					if(j == k) continue;
					String tmpStrCompare = tmpStrList.get(k);
					ind = tmpStrCompare.indexOf(':');
					if(ind > 0) tmpStrCompare = tmpStrCompare.substring(0, ind);
					if(tmpStr.equals(tmpStrCompare)){
						tmpStrList.remove(j);
						j--;
						break;
					}
				}
			}

			// Keeps only the first mMaxCandidate candidates, one by default, and slots left empty
			// are not added.
			List<String> subList = tmpStrList.subList(0,Math.min(tmpStrList.size(), mMaxCandidate)); 
			if (subList.size() > 0)
				result.add(subList);
		}
		return result;
	}

	public static List<String> removeDuplicateStrings(List<String> sList) {
		// The comparison copies have NAME_TAG removed, so "<name>x" and "x" count as equal.
		List<String> sCompList = new ArrayList<String>();
		for (String string : sList) {
			sCompList.add(string.replace(NAME_TAG, ""));
		}
		// Walking backwards keeps the indexes of both lists in step while removing; an entry is
		// dropped when an equal one appears earlier, so the first occurrence survives, and sList
		// itself is modified and returned.
		for (int i = sCompList.size() - 1; i > 0; i--) {
			if (sCompList.indexOf(sCompList.get(i)) != i) {
				sCompList.remove(i);
				sList.remove(i);
			}
		}
		return sList;
	}


	public static String removeSpaces(String origin){
		StringBuilder sb=new StringBuilder();

		for(int i=0;i<origin.length();i++) {
			char c=origin.charAt(i);
			// A space is kept only between two cased letters; leading and trailing spaces always
			// go, so "a b c 1" becomes "a b c1".
			if(c==' '){
				if((i<origin.length()-1)&&(i>0)){
					char b = origin.charAt(i-1);
					char f = origin.charAt(i+1);
					if((Character.isUpperCase(b)||Character.isLowerCase(b))&&(Character.isUpperCase(f)||Character.isLowerCase(f))){
						sb.append(c);
					}
				}
			}else{
				sb.append(c);
			} 
		}
		return sb.toString();
	}

	/**
	 * Depth-first walk that appends each candidate of the current slot to head with a trailing
	 * space, recursing until the last slot, where the full string is stored; [[a,b],[c]] gives "a
	 * c " and "b c ".
	 */
	private static void treeBuild(String head, int depth, 
			List<List<String>> er, List<String> results) {

		for (String item : er.get(depth)) {

			// Once mMaxResult strings are collected, every active loop returns, which ends the
			// whole walk.
			if (results.size() >= mMaxResult)
				return;

			if (!mDetailResult) {
				int colonIndex = item.indexOf(':');
				if (colonIndex >= 0)
					item = item.substring(0, colonIndex);
			}

			if (er.size() > (depth + 1)) {
				treeBuild(head + item + " ", depth + 1, er, results);
			} else {
				results.add(head + item + " ");
			}
		}

	}

}
