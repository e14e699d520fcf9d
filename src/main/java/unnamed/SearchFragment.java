/*
 * Hosts the search box above the contacts list and filters the full contact list held in contacts.
 * SearchTextListener calls filter for each non-empty keyword, and results go to callback, which
 * ContactsFragment sets. contacts must be supplied by a load result before a search can find
 * anything.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldabex.safe.common.phone.ContactEntity;
import com.soldabex.safe.component.ui.SearchView;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.ArrayList;
import java.util.List;

public final class SearchFragment extends BindableFragment {

    /**
     * Set by ContactsFragment; while it is null, results are dropped.
     */
    ContactsFilterCallback callback;
    public List<ContactEntity> contacts;

    /**
     * Does a case-sensitive substring match on name or number; for example, keyword 138 keeps any
     * contact whose number contains 138. A missing or empty contacts list gives an empty, non-null
     * result, which still switches the screen to the search list.
     */
    static void filter(SearchFragment fragment, String keyword) {

        List<ContactEntity> resultList = new ArrayList<>();
        if (fragment.contacts != null && fragment.contacts.size() != 0) {
            for (ContactEntity contact : fragment.contacts) {
                // Null name or number fields are skipped one at a time, so a contact can match on
                // whichever field it has.
                if (contact.name != null && contact.name.contains(keyword)
                        || contact.number != null && contact.number.contains(keyword)) {

                    resultList.add(contact);
                }
            }
        }
        if (fragment.callback != null) {
            fragment.callback.onContactsFiltered(resultList);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        SkinProxy skin = SkinManager.getCurrentSkin(getActivity());
        return inflater.inflate(skin.getLayout("common_search_layout"), container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SearchView searchView =
                (SearchView) view.findViewById(SkinManager.getCurrentSkin(getActivity()).getId("search_view"));
        searchView.setUnEdit();
        searchView.setCursorVisible(false);
        searchView.setImeOptionsDone();
        // Search input goes to SearchTextListener, which sends empty text as a cleared search and
        // everything else to filter.
        searchView.setOnSearchListener(new SearchTextListener(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
