/*
 * Reads a key=value text asset as UTF-8 into a new HashMap, one pair per line.
 */
package unnamed;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public final class DictionaryLoader {
    static Map<String, String> loadDictionary(String name) {
        Map<String, String> dictionary = new HashMap<String, String>();
        try {
            AssetManager assetManager = AppHolder.getContext().getAssets();
            InputStream inputStream = assetManager.open(name);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are trimmed and split on '='. A line with no value, such as a or a=, is
                // skipped. Text after a second '=' is dropped, so a=b=c stores a to b. A repeated
                // key keeps its last value.
                String[] pair = line.trim().split("=");
                if (pair.length < 2) {
                    continue;
                }
                dictionary.put(pair[0], pair[1]);
            }
            bufferedReader.close();
            return dictionary;
        } catch (IOException e) {
            // I/O errors become unchecked, so a missing asset fails ChineseConverter's static
            // initialization.
            throw new RuntimeException(e);
        }
    }
}
