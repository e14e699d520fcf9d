/*
 * Fragment that lists recommended contacts. onAttach requires the host to implement
 * RecommendItemClickListener, and onCreate reads the numbers to exclude from the arguments.
 * onViewCreated sets up the RecommendPage views, creates the loader's RecommendLoadTask and
 * adapter, and runs the task through TaskExecutor. On success the loader's list is copied into the
 * adapter; on error the empty state is shown. The loader's loadTask field marks a running load: it
 * is nulled on completion and cancelled in onDestroy.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.phone.ContactEntity;
import com.soldabex.safe.component.dialog.MaterialProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐联系人列表。
 */
public final class RecommendFragment extends ToolbarFragment {

    private RecommendItemClickListener itemClickListener;

    private List<String> excludeList;

    /**
     * onViewCreated and onDestroy both cast dataBinder to ContactRecommendLoader.
     */
    @Override public final DataBinder createDataBinder() {
        return new ContactRecommendLoader();
    }

    @Override protected final Class<RecommendPage> getDelegateClass() {
        return RecommendPage.class;
    }

    @Override public final Drawable getRightIcon() {
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("common_layout_bg");
    }

    /**
     * When excludeList is null, no argument is stored and the fragment's excludeList stays null.
     * The list is copied into an ArrayList because putStringArrayList takes that type.
     */
    public static RecommendFragment newInstance(List<String> excludeList) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        if (null != excludeList) {
            bundle.putStringArrayList("exclude_heart_connect_list",
                    new ArrayList<>(excludeList));
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // This reads the exclusion list written by newInstance, under the same key.
            excludeList = getArguments().getStringArrayList("exclude_heart_connect_list");
        }
    }

    @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //数据加载器设置数据
        final ContactRecommendLoader loader = (ContactRecommendLoader) dataBinder;
        final RecommendPage page = (RecommendPage) viewDelegate;
        // The task is given the loader itself, because it reads relationKeywords and writes
        // recommendContacts on that object.
        loader.loadTask = new RecommendLoadTask(loader, excludeList);
        loader.adapter = new RecommendAdapter();
        RecommendAdapter adapter = loader.adapter;
        // Views are looked up through the skin proxy by id name, so the skin layout must define
        // these three ids.
        page.recommendList = (RecyclerView) page.get(page.getProxy().getId("rv_recommend_list"));
        page.emptyText = (TextView) page.get(page.getProxy().getId("tv_tips"));
        page.progress = (MaterialProgress) page.get(page.getProxy().getId("mp_load_progress"));
        page.recommendList.setLayoutManager(
                new LinearLayoutManager(page.getAttachedContext(), LinearLayoutManager.VERTICAL, false));
        Drawable divider = page.getProxy().getDrawable("common_recycler_view_divider");
        page.recommendList.addItemDecoration(new LinearDividerDecoration(divider, false, true));
        page.recommendList.setAdapter(adapter);
        loader.loadTask.setCallback(new TaskCallback() {
            // The result argument is ignored, because the task returns null and leaves its output
            // in loader.recommendContacts.
            @Override public void onSuccess(Object result) {
                RecommendAdapter recommendAdapter = loader.adapter;
                List<ContactEntity> contacts = loader.recommendContacts;
                recommendAdapter.contacts.clear();
                if (contacts != null) {
                    recommendAdapter.contacts.addAll(contacts);
                }
                recommendAdapter.notifyDataSetChanged();
                // The empty state is shown only for a non-null, empty list. For example, three
                // contacts found gives false and one found gives false; zero found gives true.
                page.updateView(loader.recommendContacts != null
                        && loader.recommendContacts.size() == 0);
                // Nulling the task field tells onDestroy there is nothing left to cancel.
                loader.loadTask = null;
            }

            @Override public void onError(Throwable e) {
                page.updateView(true);
                loader.loadTask = null;
            }
        });
        TaskExecutor.getInstance();
        TaskExecutor.execute(loader.loadTask);

        //设置推荐条目点击
        RecommendPage recommendPage = (RecommendPage) viewDelegate;
        // itemClickListener is set in onAttach, which runs before onViewCreated, so it is
        // available here.
        RecommendItemClickListener listener = itemClickListener;
        if (listener != null && recommendPage.recommendList != null) {
            ((RecommendAdapter) recommendPage.recommendList.getAdapter()).clickListener = listener;
        }
    }


    @Override public final void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails immediately at attach time.
        if (context instanceof RecommendItemClickListener) {
            itemClickListener = (RecommendItemClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnRecommendItemClick");
        }
    }

    @Override public final void onDestroy() {
        //销毁时取消加载联系人任务
        if (dataBinder != null) {
            ContactRecommendLoader loader = ((ContactRecommendLoader) dataBinder);
            if (loader.loadTask != null) {
                // A load still in flight is cancelled and its field cleared when the fragment is
                // destroyed.
                loader.loadTask.cancel(true);
                loader.loadTask = null;
            }
        }
        super.onDestroy();
    }

    @Override public final void onDetach() {
        super.onDetach();
        // Dropping the reference means the detached host activity is no longer held by this
        // fragment.
        itemClickListener = null;
    }
}
