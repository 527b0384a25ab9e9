/*
 * Splits text into a list of tokens so that callers can sort names or pick index letters by their
 * Latin spelling. get walks the input by code point, collects ASCII into one LATIN token and emits
 * one token for every other character, asking toPinyin for Han ones. getPinyin joins the targets
 * in lower case. A single shared instance creates the platform transliterator lazily, once, and
 * reuses it. toPinyin is synchronized, so that creation and every later use happen under the
 * instance lock.
 */
package cn.com.garrolix.utils;

import android.os.Build;

import java.util.ArrayList;

/**
 * Turns text into tokens for sorting and index letters. ASCII runs pass through as LATIN
 * tokens; each Han character becomes a PINYIN token through the platform ICU
 * transliterator (API 29+). Where that is not available the character itself is the
 * target (type UNKNOWN), as for any other non-ASCII character.
 */
public class HanziToPinyin {

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        /**
         * source is the original text and target is the form used for sorting; for LATIN and
         * UNKNOWN tokens the two are equal.
         */
        public int type;
        public String source;
        public String target;

        public Token() {
        }

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private static HanziToPinyin instance;

    // android.icu.text.Transliterator, kept as Object so older platforms never load the class
    private Object transliterator;
    /**
     * Set on the first attempt, so a failed lookup is never retried; transliterator then stays
     * null and every Han character becomes UNKNOWN.
     */
    private boolean transliteratorTried;

    private HanziToPinyin() {
    }

    /**
     * Synchronized so that concurrent first calls still share one instance.
     */
    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    /**
     * Splits the input into tokens; never empty for a non-empty input.
     */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null || input.length() == 0) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        int i = 0;
        while (i < input.length()) {
            // Works by code point rather than by char, so a supplementary character such as one
            // from Extension B is handled whole instead of as two surrogates.
            int cp = input.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            i += Character.charCount(cp);
            // Every ASCII character, including digits, spaces and punctuation, joins the current
            // LATIN run.
            if (cp < 0x80) {
                latin.append(ch);
                continue;
            }
            // The pending run is flushed first so that token order follows the input; e.g. "ab张c"
            // gives LATIN "ab", one token for 张, then LATIN "c".
            if (latin.length() > 0) {
                tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
                latin.setLength(0);
            }
            if (isHan(cp)) {
                String pinyin = toPinyin(ch);
                if (pinyin != null) {
                    tokens.add(new Token(Token.PINYIN, ch, pinyin));
                    continue;
                }
            }
            // Reached by non-Han characters and by Han characters without a reading; each keeps
            // itself as its target.
            tokens.add(new Token(Token.UNKNOWN, ch, ch));
        }
        if (latin.length() > 0) {
            tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
        }
        return tokens;
    }

    /**
     * The token targets joined, lower case; "" for null.
     */
    public String getPinyin(String input) {
        StringBuilder sb = new StringBuilder();
        for (Token token : get(input)) {
            sb.append(token.target);
        }
        // Mixed-case input is folded, e.g. "Ab" gives "ab". toLowerCase() with no argument uses
        // the default locale.
        return sb.toString().toLowerCase();
    }

    // block check (UnicodeScript needs API 24)
    private static boolean isHan(int cp) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(cp);
        // Ideographs outside these four blocks, such as those of later extensions, are treated as
        // UNKNOWN.
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }

    // pinyin of one Han character without tone marks, or null when the platform cannot do it
    private synchronized String toPinyin(String ch) {
        // Below API 29 the method returns before the android.icu Transliterator class is touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        try {
            if (!transliteratorTried) {
                transliteratorTried = true;
                // The Names variant of Han-Latin is followed by Latin-ASCII, which reduces the
                // tone-marked result to plain letters.
                transliterator = android.icu.text.Transliterator.getInstance("Han-Latin/Names; Latin-ASCII");
            }
            if (transliterator == null) {
                return null;
            }
            // trim drops any spacing the transliterator leaves around the syllable.
            String out = ((android.icu.text.Transliterator) transliterator).transliterate(ch).trim();
            // unchanged output means ICU has no reading for it
            return out.length() == 0 || out.equals(ch) ? null : out.toLowerCase();
        } catch (RuntimeException e) {
            // Any runtime failure inside ICU gives null, so that character becomes an UNKNOWN
            // token.
            return null;
        }
    }
}
