/*
 * Maps text one character at a time through a dictionary loaded once from the chinese.dict asset
 * at class initialization; characters with no entry pass through unchanged.
 */
package unnamed;

import java.util.Map;

public final class ChineseConverter {
    private static final Map<String, String> dictionary = DictionaryLoader.loadDictionary("chinese.dict");

    public static String toSimplified(String chinese) {
        StringBuilder simplifiedStringBuilder = new StringBuilder();
        int chineseLength = chinese.length();
        for (int n = 0; n < chineseLength; n++) {
            char currentCharacter = chinese.charAt(n);
            String simplifiedCharacter = dictionary.get(String.valueOf(currentCharacter));
            // Only the first char of a mapped value is kept, so the output is always as long as
            // the input.
            simplifiedStringBuilder.append(simplifiedCharacter == null ? currentCharacter : simplifiedCharacter.charAt(0));
        }
        return simplifiedStringBuilder.toString();
    }

    public static boolean isChinese(char c) {
        return 12295 == c || String.valueOf(c).matches("[\\u4e00-\\u9fa5]");
    }
}
