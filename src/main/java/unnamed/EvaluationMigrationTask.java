/*
 * Copies evaluation marks from the "mobileguard7" preferences into SoftManagerPrefs, then sets the
 * compatibility flag so the migration is not started again.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

final class EvaluationMigrationTask extends Task<Object> {

    @Override
    protected final Object compute() throws Exception {
        SharedPreferences sp = AppHolder.getContext().getSharedPreferences("mobileguard7", Context.MODE_PRIVATE);
        Map<String, ?> items = sp.getAll();
        if (items.size() != 0) {
            String[] keys = items.keySet().toArray(new String[0]);

            for (String key : keys) {
                // contains matches the prefix anywhere in a key and replace strips every copy,
                // e.g. "soft_manager_evaluation_prefix_a.b" stores the mark under "a.b".
                if (key.contains(SoftManagerPrefs.KEY_EVA_PREFIX)) {
                    int mark = sp.getInt(key, 0);
                    SoftManagerPrefs.setEvaluation(key.replace(SoftManagerPrefs.KEY_EVA_PREFIX, "").trim(), mark);
                }
            }
        }
        SoftManagerPrefs.markCompatV7();
        return null;
    }
}
