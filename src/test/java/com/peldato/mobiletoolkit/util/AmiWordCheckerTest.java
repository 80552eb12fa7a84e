/*
 * Checks AmiWordChecker's kana rules. Spoken forms accept only kana while written forms accept
 * kanji, and normalizeSpoken turns katakana into hiragana and writes the long vowels う and い as ー.
 */
package com.peldato.mobiletoolkit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AmiWordCheckerTest {

    @Test
    public void spokenFormIsKanaOnly() {
        assertTrue(AmiWordChecker.checkSpokenFormText("とうきょうタワー"));
        assertFalse(AmiWordChecker.checkSpokenFormText("東京"));
        assertFalse(AmiWordChecker.checkSpokenFormText("tokyo"));
        assertTrue(AmiWordChecker.checkWrittenFormText("東京タワー"));
    }

    @Test
    public void spokenFormIsNormalizedToHiraganaWithLongVowels() {
        assertEquals("かたかな", AmiWordChecker.normalizeSpoken("カタカナ"));
        assertEquals("とーきょー", AmiWordChecker.normalizeSpoken("とうきょう"));
        assertEquals("せんせー", AmiWordChecker.normalizeSpoken("せんせい"));
        // ヴァ becomes ば while ふぁ keeps its small ぁ. A small kana with nothing before it becomes
        // full size.
        assertEquals("ばいおりん", AmiWordChecker.normalizeSpoken("ヴァイオリン"));
        assertEquals("ふぁいと", AmiWordChecker.normalizeSpoken("ふぁいと"));
        assertEquals("あいう", AmiWordChecker.normalizeSpoken("ぁいう"));
    }
}
