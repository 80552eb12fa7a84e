/*
 * Converts Japanese kana text into a normalized spoken form and checks whether a text uses only
 * the allowed kana. normalizeSpoken makes several passes over the text. The first walks the input
 * and tries pair rules before single-character rules, writing the results into a StringBuilder.
 * The second turns leftover small vowels into full-size ones unless a listed character comes
 * before them. The last rewrites matched vowel pairs so their second character becomes the
 * long-vowel mark. Every table is a private static final array that the shown code only reads, and
 * the methods share no other state.
 */
package com.peldato.mobiletoolkit.util;

public class AmiWordChecker {

    /**
     * checkSpokenFormText accepts a character only if indexOf finds it in this string or in the
     * next one, so adding a character to either string widens what counts as spoken form.
     */
    private static final String SPOKEN_ENABLE_CHARACTOR_1 = "あいうえおかきくけこさしすせそたちつてとなにぬねのはひふへほまみむめもやゆよらりるれろわをんがぎぐげござじずぜぞだぢづでどばびぶべぼぱぴぷぺぽーぁぃぅぇぉゃゅょっゔ";
    private static final String SPOKEN_ENABLE_CHARACTOR_2 = "アイウエオカキクケコサシスセソタチツテトナニヌネノハヒフヘホマミムメモヤユヨラリルレロワヲンガギグゲゴザジズゼゾダヂヅデドバビブベボパピプペポーァィゥェォャュョッヴ";

    /**
     * Checks each character in turn and returns false at the first one found in neither allowed
     * string. An empty string never enters the loop and returns true. A null text throws
     * NullPointerException at text.length(). The cost is the text length times the length of the
     * allowed strings, because indexOf scans them linearly.
     */
    public static boolean checkSpokenFormText(String text) {

        boolean bRet = false;

        for (int i = 0; i < text.length(); i++) {

            char key = text.charAt(i);

            if (SPOKEN_ENABLE_CHARACTOR_1.indexOf(key) >= 0) {
                continue;
            }
            if (SPOKEN_ENABLE_CHARACTOR_2.indexOf(key) >= 0) {
                continue;
            }
            // bRet is still false here, so the first character outside both allowed strings ends
            // the scan with false.
            return bRet;
        }
        bRet = true;
        return bRet;
    }

    /**
     * The array is a flat list of pairs: row k keeps its first character at [2k] and its second at
     * [2k+1]. These 16 chars form 8 rows, and each row is packed into one int so it can be
     * compared with a packed input pair.
     */
    private static final char[] _charTable_from2to1_from2 = 
        {0x30f4,0x30a1,
            0x30f4,0x3041,
            0x30f4,0x30a3,
            0x30f4,0x3043,
            0x30f4,0x30a7,
            0x30f4,0x3047,
            0x30f4,0x30a9,
            0x30f4,0x3049};
            
    /**
     * Holds one output character per row and is indexed by the row number alone, so it must keep
     * the same row order as the pair table above.
     */
    private static final char[] _charTable_from2to1_to1 = 
        {0x3070,0x3070,
            0x3073,0x3073,
            0x3079,0x3079,
            0x307c,0x307c};

    /**
     * Because each row has a single output character, the row count is the plain array length (8),
     * not half of it.
     */
    static final int _countOfCharTable_from2to1 = _charTable_from2to1_to1.length;

    /**
     * Pair rules for the second stage, with the same [2k]/[2k+1] layout: 12 chars, so 6 rows.
     */
    private static final char[] _charTable_from2to2_from2_v = 
        {0x30f4, 0x30e3,
            0x30f4, 0x3083,
            0x30f4, 0x30e5,
            0x30f4, 0x3085,
            0x30f4, 0x30e7,
            0x30f4, 0x3087};
            
    /**
     * Holds two output characters per row, at [2k] and [2k+1], and it lines up row for row with
     * the pair table above.
     */
    private static final char[] _charTable_from2to2_to2_v = 
        {0x3073,0x3083,
            0x3073,0x3083,
            0x3073,0x3085,
            0x3073,0x3085,
            0x3073,0x3087,
            0x3073,0x3087};

    /**
     * Divided by 2 because every row of the output table takes two chars: 12 / 2 = 6 rows.
     */
    static final int _countOfCharTable_from2to2_v = _charTable_from2to2_to2_v.length/2;

    /**
     * Pair rules for the third stage: 32 chars make 16 rows. Each row has two possible outputs,
     * and normalizeSpoken picks one by looking at the character written just before.
     */
    private static final char[] _charTable_from2to1or2_from2 = 
        {0x30a6,0x30a1,
            0x30a6,0x3041,
            0x30a6,0x30a3,
            0x30a6,0x3043,
            0x30a6,0x30a7,
            0x30a6,0x3047,
            0x30a6,0x30a9,
            0x30a6,0x3049,
            0x3046,0x30a1,
            0x3046,0x3041,
            0x3046,0x30a3,
            0x3046,0x3043,
            0x3046,0x30a7,
            0x3046,0x3047,
            0x3046,0x30a9,
            0x3046,0x3049};
            
    /**
     * Single-character outputs, one per row, used when the previously written output character is
     * in the list checked in normalizeSpoken.
     */
    private static final char[] _charTable_from2to1or2_to1 = 
        {0x308f,0x308f,
            0x3044,0x3044,
            0x3048,0x3048,
            0x304a,0x304a,
            0x308f,0x308f,
            0x3044,0x3044,
            0x3048,0x3048,
            0x304a,0x304a};

    /**
     * Two-character outputs, two per row, used when the previous output character is not in that
     * list, including when nothing has been written yet.
     */
    private static final char[] _charTable_from2to1or2_to2 = 
        {0x3046,0x3041,
            0x3046,0x3041,
            0x3046,0x3043,
            0x3046,0x3043,
            0x3046,0x3047,
            0x3046,0x3047,
            0x3046,0x3049,
            0x3046,0x3049,
            0x3046,0x3041,
            0x3046,0x3041,
            0x3046,0x3043,
            0x3046,0x3043,
            0x3046,0x3047,
            0x3046,0x3047,
            0x3046,0x3049,
            0x3046,0x3049};

    /**
     * Row count taken from the single-output table, 16, which matches the 32 chars of the pair
     * table.
     */
    static final int _countOfCharTable_from2to1or2 = _charTable_from2to1or2_to1.length;

    /**
     * Single-character rules: index k here maps to index k of the output table. Lookup stops at
     * the first matching index, so if a character appeared twice, only its earlier entry would
     * ever be used.
     */
    private static final char[] _charTable_from1to1_from1 = 
        {0x30a2,
            0x30a4,
            0x30a6,
            0x30a8,
            0x30aa,
            0x30a1,
            0x30a3,
            0x30a5,
            0x30a7,
            0x30a9,
            0x30ab,
            0x30ad,
            0x30af,
            0x30b1,
            0x30b3,
            0x30ac,
            0x30ae,
            0x30b0,
            0x30b2,
            0x30b4,
            0x30b5,
            0x30b7,
            0x30b9,
            0x30bb,
            0x30bd,
            0x30b6,
            0x30b8,
            0x30ba,
            0x30bc,
            0x30be,
            0x30bf,
            0x30c1,
            0x30c4,
            0x30c6,
            0x30c8,
            0x30c0,
            0x30c2,
            0x30c5,
            0x30c7,
            0x30c9,
            0x30c3,
            0x30ca,
            0x30cb,
            0x30cc,
            0x30cd,
            0x30ce,
            0x30cf,
            0x30d2,
            0x30d5,
            0x30d8,
            0x30db,
            0x30d0,
            0x30d3,
            0x30d6,
            0x30d9,
            0x30dc,
            0x30d1,
            0x30d4,
            0x30d7,
            0x30da,
            0x30dd,
            0x30de,
            0x30df,
            0x30e0,
            0x30e1,
            0x30e2,
            0x30e4,
            0x30e6,
            0x30e8,
            0x30e3,
            0x30e5,
            0x30e7,
            0x30e9,
            0x30ea,
            0x30eb,
            0x30ec,
            0x30ed,
            0x30ef,
            0x30f0,
            0x30f1,
            0x30f2,
            0x30f3,
            0x30f4,
            0x3090,
            0x3091,
            0x3092,
            0x3062,
            0x3065};
            
    /**
     * Output characters parallel to the table above by index.
     */
    private static final char[] _charTable_from1to1_to1 = 
        {					0x3042,
            0x3044,
            0x3046,
            0x3048,
            0x304a,
            0x3041,
            0x3043,
            0x3045,
            0x3047,
            0x3049,
            0x304b,
            0x304d,
            0x304f,
            0x3051,
            0x3053,
            0x304c,
            0x304e,
            0x3050,
            0x3052,
            0x3054,
            0x3055,
            0x3057,
            0x3059,
            0x305b,
            0x305d,
            0x3056,
            0x3058,
            0x305a,
            0x305c,
            0x305e,
            0x305f,
            0x3061,
            0x3064,
            0x3066,
            0x3068,
            0x3060,
            0x3062,
            0x3065,
            0x3067,
            0x3069,
            0x3063,
            0x306a,
            0x306b,
            0x306c,
            0x306d,
            0x306e,
            0x306f,
            0x3072,
            0x3075,
            0x3078,
            0x307b,
            0x3070,
            0x3073,
            0x3076,
            0x3079,
            0x307c,
            0x3071,
            0x3074,
            0x3077,
            0x307a,
            0x307d,
            0x307e,
            0x307f,
            0x3080,
            0x3081,
            0x3082,
            0x3084,
            0x3086,
            0x3088,
            0x3083,
            0x3085,
            0x3087,
            0x3089,
            0x308a,
            0x308b,
            0x308c,
            0x308d,
            0x308f,
            0x3044,
            0x3048,
            0x304a,
            0x3093,
            0x3076,
            0x3044,
            0x3048,
            0x304a,
            0x3058,
            0x305a} ;

    /**
     * The count comes from the output table, while the lookup reads the input table at the same
     * index, so the two arrays must stay the same length.
     */
    static final int _countOfCharTable_from1to1 = _charTable_from1to1_to1.length;

    /**
     * Pairs checked in the last pass of normalizeSpoken, stored in the same flat [2k]/[2k+1]
     * layout.
     */
    private static final char[] _charTable_from2to2_from2  =
        {
            0x304b,0x3042,
            0x304d,0x3044,
            0x304f,0x3046,
            0x3051,0x3044,
            0x3051,0x3048,
            0x3053,0x3046,
            0x3053,0x304a,
            0x304c,0x3042,
            0x304e,0x3044,
            0x3050,0x3046,
            0x3052,0x3044,
            0x3052,0x3048,
            0x3054,0x3046,
            0x3054,0x304a,
            0x3055,0x3042,
            0x3057,0x3044,
            0x3059,0x3046,
            0x305b,0x3044,
            0x305b,0x3048,
            0x305d,0x3046,
            0x305d,0x304a,
            0x3056,0x3042,
            0x3058,0x3044,
            0x305a,0x3046,
            0x305c,0x3044,
            0x305c,0x3048,
            0x305e,0x3046,
            0x305e,0x304a,
            0x305f,0x3042,
            0x3061,0x3044,
            0x3064,0x3046,
            0x3066,0x3044,
            0x3066,0x3048,
            0x3068,0x3046,
            0x3068,0x304a,
            0x3060,0x3042,
            0x3067,0x3044,
            0x3067,0x3048,
            0x3069,0x3046,
            0x3069,0x304a,
            0x306a,0x3042,
            0x306b,0x3044,
            0x306c,0x3046,
            0x306d,0x3044,
            0x306d,0x3048,
            0x306e,0x3046,
            0x306e,0x304a,
            0x306f,0x3042,
            0x3072,0x3044,
            0x3075,0x3046,
            0x3078,0x3044,
            0x3078,0x3048,
            0x307b,0x3046,
            0x307b,0x304a,
            0x3070,0x3042,
            0x3073,0x3044,
            0x3076,0x3046,
            0x3079,0x3044,
            0x3079,0x3048,
            0x307c,0x3046,
            0x307c,0x304a,
            0x3071,0x3042,
            0x3074,0x3044,
            0x3077,0x3046,
            0x307a,0x3044,
            0x307a,0x3048,
            0x307d,0x3046,
            0x307d,0x304a,
            0x307e,0x3042,
            0x307f,0x3044,
            0x3080,0x3046,
            0x3081,0x3044,
            0x3081,0x3048,
            0x3082,0x3046,
            0x3082,0x304a,
            0x3084,0x3042,
            0x3086,0x3046,
            0x3088,0x3046,
            0x3088,0x304a,
            0x3089,0x3042,
            0x308a,0x3044,
            0x308b,0x3046,
            0x308c,0x3044,
            0x308c,0x3048,
            0x308d,0x3046,
            0x308d,0x304a,
            0x308f,0x3042,
            0x3083,0x3042,
            0x3085,0x3046,
            0x3087,0x3046,
            0x3087,0x304a,
            0x3042,0x3042,
            0x3044,0x3044,
            0x3046,0x3046,
            0x3048,0x3044,
            0x3048,0x3048,
            0x304a,0x3046,
            0x304a,0x304a,
            0x3041,0x3042,
            0x3043,0x3044,
            0x3045,0x3046,
            0x3047,0x3044,
            0x3047,0x3048,
            0x3049,0x3046,
            0x3049,0x304a
        };
        
    /**
     * Replacement pairs for the last pass. The second char of each row is 0x30fc, which
     * normalizeSpoken's own comments label "ー".
     */
    private static final char[] _charTable_from2to2_to2    =
        {
            0x304b,0x30fc,
            0x304d,0x30fc,
            0x304f,0x30fc,
            0x3051,0x30fc,
            0x3051,0x30fc,
            0x3053,0x30fc,
            0x3053,0x30fc,
            0x304c,0x30fc,
            0x304e,0x30fc,
            0x3050,0x30fc,
            0x3052,0x30fc,
            0x3052,0x30fc,
            0x3054,0x30fc,
            0x3054,0x30fc,
            0x3055,0x30fc,
            0x3057,0x30fc,
            0x3059,0x30fc,
            0x305b,0x30fc,
            0x305b,0x30fc,
            0x305d,0x30fc,
            0x305d,0x30fc,
            0x3056,0x30fc,
            0x3058,0x30fc,
            0x305a,0x30fc,
            0x305c,0x30fc,
            0x305c,0x30fc,
            0x305e,0x30fc,
            0x305e,0x30fc,
            0x305f,0x30fc,
            0x3061,0x30fc,
            0x3064,0x30fc,
            0x3066,0x30fc,
            0x3066,0x30fc,
            0x3068,0x30fc,
            0x3068,0x30fc,
            0x3060,0x30fc,
            0x3067,0x30fc,
            0x3067,0x30fc,
            0x3069,0x30fc,
            0x3069,0x30fc,
            0x306a,0x30fc,
            0x306b,0x30fc,
            0x306c,0x30fc,
            0x306d,0x30fc,
            0x306d,0x30fc,
            0x306e,0x30fc,
            0x306e,0x30fc,
            0x306f,0x30fc,
            0x3072,0x30fc,
            0x3075,0x30fc,
            0x3078,0x30fc,
            0x3078,0x30fc,
            0x307b,0x30fc,
            0x307b,0x30fc,
            0x3070,0x30fc,
            0x3073,0x30fc,
            0x3076,0x30fc,
            0x3079,0x30fc,
            0x3079,0x30fc,
            0x307c,0x30fc,
            0x307c,0x30fc,
            0x3071,0x30fc,
            0x3074,0x30fc,
            0x3077,0x30fc,
            0x307a,0x30fc,
            0x307a,0x30fc,
            0x307d,0x30fc,
            0x307d,0x30fc,
            0x307e,0x30fc,
            0x307f,0x30fc,
            0x3080,0x30fc,
            0x3081,0x30fc,
            0x3081,0x30fc,
            0x3082,0x30fc,
            0x3082,0x30fc,
            0x3084,0x30fc,
            0x3086,0x30fc,
            0x3088,0x30fc,
            0x3088,0x30fc,
            0x3089,0x30fc,
            0x308a,0x30fc,
            0x308b,0x30fc,
            0x308c,0x30fc,
            0x308c,0x30fc,
            0x308d,0x30fc,
            0x308d,0x30fc,
            0x308f,0x30fc,
            0x3083,0x30fc,
            0x3085,0x30fc,
            0x3087,0x30fc,
            0x3087,0x30fc,
            0x3042,0x30fc,
            0x3044,0x30fc,
            0x3046,0x30fc,
            0x3048,0x30fc,
            0x3048,0x30fc,
            0x304a,0x30fc,
            0x304a,0x30fc,
            0x3041,0x30fc,
            0x3043,0x30fc,
            0x3045,0x30fc,
            0x3047,0x30fc,
            0x3047,0x30fc,
            0x3049,0x30fc,
            0x3049,0x30fc
        };
        
    /**
     * Two chars per row, so the row count is half the array length.
     */
    static final int _countOfCharTable_from2to2 = _charTable_from2to2_to2.length/2;

    /**
     * Returns null for null input and an empty string for empty input. Otherwise it builds the
     * output in text_builder with the pair and single-character stages, then rewrites that builder
     * in place with the small-vowel pass and the long-vowel pass. Both later passes keep the
     * length fixed, so they can use the length recorded after the first pass.
     */
    public static String normalizeSpoken(String text) {

        if (text == null) {
            return null;
        }

        // iPtr_1 goes up on every append, so it always equals text_builder.length(). The code
        // depends on this when it reads the last written character at iPtr_1 - 1.
        StringBuilder text_builder = new StringBuilder();
        int textLength = text.length();

        // iI is both the table loop counter and a flag: -1 means a rule has already taken the
        // current position, so the later stages and the plain copy are skipped.
        int iI = 0;
        int iPtr_1 = 0;
        int iPtr_2 = 0;
        
        // iPtr_2 is the read index into text. When a pair rule matches, it is moved one extra
        // step, so the loop increment then steps past both input characters.
        for (; (iPtr_2 < textLength); iPtr_2 = ++iPtr_2) {
            // Reset on each position so that near the end, when fewer than two characters are left
            // and the pair stages are skipped, iI is 0 and the single-character stage still runs.
            iI = 0;
            // Procedure of 2 characters to 1 character
            if (iPtr_2 + 2 <= textLength) {
                // Two characters packed into one int for table comparison
                int iS = 0xffff & ((int) text.charAt(iPtr_2));
                // The first char goes into the low 16 bits and the second into the high 16 bits:
                // 0x3046 followed by 0x3041 packs to 0x30413046. Table rows are packed the same
                // way, so one int compare checks both characters.
                int iS1 = iS | ((0xffff & ((int) text.charAt(iPtr_2 + 1))) << 16);

                // The stages run in a fixed order: pair-to-one, the second pair table,
                // pair-to-one-or-two, then single characters. 0x30f4 is also in the
                // single-character table, so a pair that starts with it matches here first and is
                // replaced as a whole, not one character at a time.
                for (iI = 0; iI < _countOfCharTable_from2to1; ++iI) {
                    iS = 0xffff & (int) _charTable_from2to1_from2[iI * 2];
                    int iS3 = iS | ((0xffff & ((int) _charTable_from2to1_from2[iI * 2 + 1])) << 16);
                    if (iS1 == iS3) {
                        text_builder.append(_charTable_from2to1_to1[iI]);
                        ++iPtr_1;
                        ++iPtr_2;
                        // Marks the pair as consumed. Together with ++iPtr_2 and the loop
                        // increment, a two-character input such as a matching pair at index 0 of a
                        // length-2 text produces one output char and ends the loop with iPtr_2 =
                        // 2.
                        iI = -1;
                        break;
                    }
                }
                // Reached only when no pair-to-one row matched, because a match leaves iI at -1.
                if (iI > -1) {
                    // Procedure of 2 characters to 2 characters for "ヴ" with a small "ゃ" / "ゅ" / "ょ"
                    for (iI = 0; iI < _countOfCharTable_from2to2_v; ++iI) {
                        iS = 0xffff & (int) _charTable_from2to2_from2_v[iI * 2];
                        int iS3 = iS | ((0xffff & ((int) _charTable_from2to2_from2_v[iI * 2 + 1])) << 16);
                        if (iS1 == iS3) {
                            // Both replacement characters are appended, so this stage keeps two
                            // input chars as two output chars and iPtr_1 rises by 2.
                            text_builder.append(_charTable_from2to2_to2_v[iI * 2]);
                            ++iPtr_1;
                            text_builder.append(_charTable_from2to2_to2_v[iI * 2 + 1]);
                            ++iPtr_1;
                            ++iPtr_2;
                            iI = -1;
                            break;
                        }
                    }
                    // The third stage runs only if neither earlier pair table matched.
                    if (iI > -1) {
                        // Procedure of 2 characters to 1 character or 2 characters of consonants type
                        for (iI = 0; iI < _countOfCharTable_from2to1or2; ++iI) {
                            iS = 0xffff & (int) _charTable_from2to1or2_from2[iI * 2];
                            int iS3 = iS | ((0xffff & ((int) _charTable_from2to1or2_from2[iI * 2 + 1])) << 16);
                            if (iS1 == iS3) {
                                // c stays 0 when nothing has been written yet, so a matching pair
                                // at the very start of the text takes the two-character branch.
                                char c = 0;
                                if (iPtr_1 - 1 >= 0) {
                                    // Reads the last character already written, which is the
                                    // normalized output, not the raw input character before this
                                    // pair.
                                    c = (char) text_builder.charAt(iPtr_1 - 1);
                                }
                                if (c == 0x3046 || // "う"
                                    c == 0x304f || // "く"
                                    c == 0x3050 || // "ぐ"
                                    c == 0x3059 || // "す"
                                    c == 0x305a || // "ず"
                                    c == 0x3064 || // "つ"
                                    c == 0x3065 || // "づ"
                                    c == 0x306c || 
                                    c == 0x3075 || // "ふ"
                                    c == 0x3076 || // "ぶ"
                                    c == 0x3077 || // "ぷ"
                                    c == 0x3080 || // "む"
                                    c == 0x3086 || // "ゆ"
                                    c == 0x308b) { // "る"
                                    // After one of the listed characters, the pair becomes the
                                    // single character from the one-output table.
                                    text_builder.append(_charTable_from2to1or2_to1[iI]);
                                    ++iPtr_1;
                                } else {
                                    text_builder.append(_charTable_from2to1or2_to2[iI * 2]);
                                    ++iPtr_1;
                                    text_builder.append(_charTable_from2to1or2_to2[iI * 2 + 1]);
                                    ++iPtr_1;
                                }
                                // Skips the pair's second input char; the loop increment then
                                // moves past the first.
                                ++iPtr_2;
                                iI = -1;
                                break;
                            }
                        }
                    }
                }
            }

            // Procedure of 1 character to 1 character
            if (iI > -1 && iPtr_2 + 1 <= textLength) {
                // Each character not taken by a pair rule is looked up once in the
                // single-character table, and the first matching index decides the output.
                char c = text.charAt(iPtr_2);
                for (iI = 0; iI < _countOfCharTable_from1to1; ++iI) {
                    if (c == _charTable_from1to1_from1[iI]) {
                        text_builder.append(_charTable_from1to1_to1[iI]);
                        ++iPtr_1;
                        iI = -1;
                        break;
                    }
                }
            }
            
            // A character that no table maps is copied through unchanged, so text outside the
            // tables passes through as it is.
            if (iI > -1) {
                text_builder.append(text.charAt(iPtr_2));
                ++iPtr_1;
            } 
        }
        // The later passes only replace characters one for one or swap two for two, so the builder
        // length stays at iNewLen and indexes up to iNewLen - 1 stay valid.
        int iNewLen = iPtr_1;
        
        // Check the voices
        for (int i = 0; i < iNewLen; i++) {
            // c1 comes from the builder as it is being rewritten, so a small vowel changed at i-1
            // is already full-size when position i is checked. At i = 0, c1 is 0, which matches
            // none of the listed characters, so a leading small vowel is always made full-size.
            char c = text_builder.charAt(i);
            char c1 = 0;
            if (i - 1 >= 0) {
                c1 = text_builder.charAt(i - 1);
            }
            else {
                c1 = 0;        
            }
            // For example, "あぁ" becomes "ああ" because "あ" is not in the list, while "うぁ" stays as
            // it is.
            if (c == 0x3041) { // "ぁ"
                if (c1 != 0x3046 && c1 != 0x3064 && c1 != 0x3075) { // "う" /"つ" /"ふ"
                    String str = new String("あ");
                    text_builder.replace(i, i + 1, str);
                }
                continue;
            }
            else if (c == 0x3043) {// "ぃ"
                if (c1 != 0x3046 && c1 != 0x305a && c1 != 0x3064 &&
                    c1 != 0x3066 && c1 != 0x3067 && c1 != 0x3075) { // "う" /"ず" /"つ" /"て" /"で" /"ふ"
                    String str = new String("い");
                    text_builder.replace(i, i + 1, str);
                }
                continue;
            }
            if (c == 0x3045) { // "ぅ"
                if (c1 != 0x3068 && c1 != 0x3069) { // "と" /"ど"
                    String str = new String("う");
                    text_builder.replace(i, i + 1, str);
                }
                continue;
            }
            else if (c == 0x3047) {// "ぇ"
                if (c1 != 0x3046 && c1 != 0x3057 && c1 != 0x3058 &&
                    c1 != 0x3061 && c1 != 0x3064 && c1 != 0x3075) { // "う" /"し" /"じ" /"ち" /"つ" /"ふ"
                    String str = new String("え");
                    text_builder.replace(i, i + 1, str);
                }
                continue;
            }
            else if (c != 0x3049) { // "ぉ"
                continue;
            }
            // After "う", "つ" or "ふ", the small "ぉ" is kept. After any other character, including
            // at position 0, it is replaced with "お".
            if (c1 == 0x3046 || c1 == 0x3064 || c1 == 0x3075) { // "う" /"つ" /"ふ"
                continue;
            }
            String str = new String("お");
            text_builder.replace(i, i + 1, str);
        }

        // Replace a repeated vowel with "ー"
        for (int i = 0; i < iNewLen; i++) {
            // 2 characters
            if (i + 2 <= iNewLen) {
                // Packs the pair at i and i+1 the same way as the first pass, so one int compare
                // checks it against each table row.
                int iS = 0xffff & ((int) text_builder.charAt(i));
                int iS1 = iS | ((0xffff & ((int) text_builder.charAt(i + 1))) << 16);
                // The table scan ends at the first row that is acted on, or at the first "う" row
                // that is left unchanged. If no row matches, the position stays as it is.
                for (int j = 0; j < _countOfCharTable_from2to2; ++j) {
                    iS = 0xffff & (int) _charTable_from2to2_from2[j * 2];
                    int iS3 = iS | ((0xffff & ((int) _charTable_from2to2_from2[j * 2 + 1])) << 16);
                    if (iS1 == iS3) {
                        char nextStr = 0;
                        // Character following the pair, 0 at the end
                        if (i + 3 <= iNewLen) {
                            // nextStr is the character right after the pair, or 0 when the pair
                            // ends the text, so "end of text" and "a real following character" are
                            // told apart.
                            nextStr = (char) text_builder.charAt(i + 2);
                        } else {
                            nextStr = 0;
                        }
                        
                        // Check for "う"
                        if (text_builder.charAt(i + 1) == 0x3046) {
                            // A pair whose second char is "う" is left unchanged if "ー" or a small
                            // vowel follows it. Otherwise, including at the end of the text, it is
                            // rewritten.
                            if (nextStr != 0 && (
                                nextStr == 0x30fc || nextStr == 0x3041 || // "ー" / "ぁ"
                                nextStr == 0x3043 || nextStr == 0x3047 || // "ぃ" / "ぇ"
                                nextStr == 0x3049)) { // "ぉ"
                                break;
                            } else {
                                // Deleting two chars and inserting two keeps the builder length
                                // equal to iNewLen, which the loop bound relies on.
                                text_builder.delete(i, i + 2);
                                text_builder.insert(i, _charTable_from2to2_to2[j * 2]);
                                text_builder.insert(i + 1, _charTable_from2to2_to2[j * 2 + 1]);
                                // Together with the loop's i++, this moves i past both chars of
                                // the rewritten pair, so the inserted 0x30fc is not read as the
                                // start of another pair.
                                ++i;
                                break;
                            }
                        } else if (nextStr == 0 || nextStr != 0x30fc) { // "ー"
                            // Any other matched pair is rewritten unless "ー" follows it. For
                            // example, builder 0x304b,0x3042 at i = 0 packs to 0x3042304b and
                            // matches row 0. With no third char, nextStr is 0, so the pair becomes
                            // 0x304b,0x30fc, and i then goes to 1 and on to 2, which ends the
                            // loop.
                            text_builder.delete(i, i + 2);
                            text_builder.insert(i, _charTable_from2to2_to2[j * 2]);
                            text_builder.insert(i + 1, _charTable_from2to2_to2[j * 2 + 1]);
                            ++i;
                            break;
                        }
                    }
                }
            }
        }
        // The three passes have rewritten the builder in place, so its contents are the final
        // normalized text.
        return text_builder.toString();

    }

    public static boolean checkWrittenFormText(String text) {
        return true;
    }
}
