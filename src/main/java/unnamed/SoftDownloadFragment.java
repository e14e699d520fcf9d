/*
 * Shows a list of downloadable apps fetched through HttpClient.postJson. onCreateView inflates the
 * skin layout, binds an adapter to downloadList and posts the list request. SoftDownLoadCallback
 * later fills that list and switches the views, and onDestroy cancels requests by the same tag.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

public class SoftDownloadFragment extends BaseFragment {

    private View rootView;
    /**
     * downloadList is created once per view and passed to the adapter, so later updates must
     * change it in place.
     */
    ArrayList downloadList;
    DownloadListAdapter adapter;
    ListView listView;
    View noContentView;
    View progressLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = SkinManager.getCurrentSkin(
                AppContext.getContext()).inflateLayout(
                "sm_download_app_fragment");
        downloadList = new ArrayList<>();

        // Views are looked up by names resolved through the current skin, so each name must exist
        // in sm_download_app_fragment.
        noContentView = rootView.findViewById(SkinManager.getCurrentSkin(
                AppContext.getContext()).getResId("no_content_view"));
        progressLayout = rootView.findViewById(SkinManager.getCurrentSkin(
                AppContext.getContext()).getResId("soft_manager_progress_layout"));
        listView = (ListView) rootView.findViewById(SkinManager.getCurrentSkin(
                AppContext.getContext()).getResId("mobile_zone_lv"));
        adapter = new DownloadListAdapter(downloadList, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SoftDownItemClickListener(SoftDownloadFragment.this));
        // The tag SoftDownActivityFragment must match the one passed to cancelAll in onDestroy, or
        // the request would not be cancelled.
        HttpClient.postJson(RequestJsonBuilder.buildRequestJson(new
                SoftDownLoadRequest()), new SoftDownLoadCallback(SoftDownloadFragment.this),
                "SoftDownActivityFragment");
        return rootView;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpClient.cancelAll("SoftDownActivityFragment");
    }

    @Override
    public void onDetach() {
        // Collection fields are cleared through FieldCleaner before super.onDetach runs.
        FieldCleaner.clearCollectionFields(SoftDownloadFragment.class, this);
        super.onDetach();
    }

}
