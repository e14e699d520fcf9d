/*
 * Routes search input. Null or empty text sends null to the callback so the main content comes
 * back, and any other text goes through SearchFragment.filter.
 */
package unnamed;

import android.text.TextUtils;

final class SearchTextListener implements SearchListener {
    
    final SearchFragment fragment;
    
    SearchTextListener(final SearchFragment f) {
        this.fragment = f;
    }
    
    @Override
    public final void onSearch(String keyword) {
    
        if (TextUtils.isEmpty(keyword)) {
            
            // If the callback is null, the cleared search is simply not reported.
            if (fragment.callback != null) {
                fragment.callback.onContactsFiltered(null);
            }
        } else {
            
            SearchFragment.filter(fragment, keyword);
        }
    }
}
