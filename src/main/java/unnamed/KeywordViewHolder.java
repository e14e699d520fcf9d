/*
 * Caches a keyword row's label and delete button; KeywordAdapter stores it as the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class KeywordViewHolder {
    public TextView label;
    final KeywordAdapter adapter;
    public ImageView deleteButton;

    KeywordViewHolder(KeywordAdapter keywordAdapter) {
        this.adapter = keywordAdapter;
    }
}
