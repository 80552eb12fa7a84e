package com.peldato.dsr.mobiletoolkit;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class AmiResultParserTest {

    @After
    public void restoreDefaults() {
        AmiResultParser.mDetailResult = false;
        AmiResultParser.mMaxCandidate = 1;
    }

    @Test
    public void scoredWordsBecomeSlotsAndPlainText() {
        List<List<String>> slots = AmiResultParser.parseString("I'm:0.90|fine:1.00|<->noise:0.1|New_York:0.5");

        assertEquals(Arrays.asList(Arrays.asList("I'm:0.90"), Arrays.asList("fine:1.00"), Arrays.asList("New_York:0.5")), slots);
        assertEquals("I'm fine New York", AmiResultParser.makeResultString(slots));
        AmiResultParser.mDetailResult = true;
        assertEquals("I'm:0.90 fine:1.00 New_York:0.5", AmiResultParser.makeResultString(slots));
    }

    @Test
    public void candidatesAreSplitDeduplicatedAndCapped() {
        AmiResultParser.mMaxCandidate = 2;
        List<List<String>> slots = AmiResultParser.parseString("red\u0002read\u0002red\u0003led:0.4");

        assertEquals(Arrays.asList(Arrays.asList("red:0.4", "read:0.4")), slots);
        assertEquals("red\u0001read", AmiResultParser.makeResultString(slots));
    }

    @Test
    public void nBestListKeepsEachCandidateWithItsScore() {
        List<Float> scores = new ArrayList<>();
        List<List<List<String>>> nBest = AmiResultParser.parseNBestString(
                "\u0002three:1.00|red:0.40\u00020.70\u0002x\u0002tree:0.50\u00020.50\u0002y", scores);

        assertEquals(2, nBest.size());
        assertEquals("three red", AmiResultParser.makeResultString(nBest.get(0)));
        assertEquals("tree", AmiResultParser.makeResultString(nBest.get(1)));
        assertEquals(Arrays.asList(0.70f, 0.50f), scores);
    }
}
