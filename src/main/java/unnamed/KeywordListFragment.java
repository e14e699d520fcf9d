/*
 * Screen for maintaining the custom SMS keyword list: it loads keywords from KeywordListBinder
 * into a KeywordAdapter, and a floating button opens a dialog for adding one. The fragment and the
 * adapter share one list reference; after a successful insert both are pointed at a freshly loaded
 * list and the adapter is notified. onViewCreated must have run before any click handler touches
 * the adapter, and onDestroy clears the shared list, which also empties what the adapter would
 * show.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.floatingview.FloatingActionsMenu;
import com.soldabex.safe.module.filter.sms.model.entity.KeywordEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.List;

public class KeywordListFragment extends ToolbarFragment {
    KeywordAdapter adapter;
    /**
     * Same list object the adapter holds; a successful add replaces both references together.
     */
    List<KeywordEntity> keywords;

    @Override
    protected final Class<KeywordViewDelegate> getDelegateClass() {
        return KeywordViewDelegate.class;
    }

    @Override
    public final DataBinder createDataBinder() {
        return new KeywordListBinder();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.keywords = ((KeywordListBinder) this.dataBinder).getKeywords();
        this.adapter = new KeywordAdapter(getActivity(), this.keywords);
        // The list view is looked up by its skinned id name through the view delegate, whose
        // layout is filter_keyword_fragment.
        SkinProxy currentSkinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
        ((ListView) ((KeywordViewDelegate) this.viewDelegate).get(
                currentSkinProxy.getIdByName("lv_keyword"))).setAdapter(this.adapter);
    }

    @Override
    public final String getTitle() {
        // The title is a literal rather than a skin string, so it does not change with the skin.
        return "自定义短信关键字";
    }

    @Override
    public final Drawable getRightIcon() {
        Drawable drawableByName;
        // With skins enabled the right icon is the skin's common_layout_bg drawable; otherwise the
        // superclass choice is kept.
        if (AppConfig.useSkin) {
            SkinProxy currentSkinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
            drawableByName = currentSkinProxy.getDrawableByName("common_layout_bg");
        } else {
            drawableByName = super.getRightIcon();
        }
        return drawableByName;
    }

    @Override
    protected final void setupClickListeners() {
        super.setupClickListeners();
        KeywordViewDelegate viewDelegate = (KeywordViewDelegate) this.viewDelegate;
        OnClickListener o = new OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The floating menu is fetched again from the delegate on each click by the
                // skinned id keyword_float_menu.
                KeywordViewDelegate keywordViewDelegate = (KeywordViewDelegate) KeywordListFragment.this.viewDelegate;
                final SkinProxy currentSkinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
                FloatingActionsMenu viewById = (FloatingActionsMenu) keywordViewDelegate.get(
                        currentSkinProxy.getIdByName("keyword_float_menu"));
                if (viewById.a) {
                    viewById.a();
                }
                // Builds the add dialog with a skinned title and a custom view holding the keyword
                // input field.
                final LoadingDialogBuilder loadingDialogBuilder = new LoadingDialogBuilder(KeywordListFragment.this.getActivity());
                SkinProxy currentSkinProxy2 = SkinManager.getCurrentSkin(AppHolder.getContext());
                String stringByName = currentSkinProxy2.getStringByName("harass_add_intercept_keyword");
                loadingDialogBuilder.setTitle(stringByName);
                SkinProxy currentSkinProxy3 = SkinManager.getCurrentSkin(AppHolder.getContext());
                final View inflate = KeywordListFragment.this.getActivity().getLayoutInflater()
                        .inflate(currentSkinProxy3.getLayoutByName("filter_keyword_input_layout"), null);
                SkinProxy currentSkinProxy4 = SkinManager.getCurrentSkin(AppHolder.getContext());
                final EditText editText = (EditText) inflate.findViewById(
                        currentSkinProxy4.getIdByName("et_keywords"));
                loadingDialogBuilder.setCustomView(inflate);
                loadingDialogBuilder.setPositiveButton("确定", new OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // The text is used as typed; the checks below reject spaces rather than
                        // strip them.
                        String trim = editText.getText().toString();
                        KeywordListBinder keywordListBinder = (KeywordListBinder) KeywordListFragment.this.dataBinder;
                        // Stays false on every rejection path, so the dialog remains open for
                        // another try; it becomes true only when replace reports success.
                        boolean z = false;
                        // Checks run in order and the first failure wins, each showing a short
                        // toast: any space, empty text, more than six UTF-16 chars, or a keyword
                        // already stored; the first three share one message. For example "ab c"
                        // fails on the space, "abcdefg" fails at length 7, and "promo" (length 5)
                        // goes on to the duplicate lookup.
                        if (trim.indexOf(" ") != -1) {
                            SkinProxy currentSkinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
                            String stringByName = currentSkinProxy.getStringByName("harass_keywords_not_is_allowed");
                            Toast.makeText(AppHolder.getContext(), stringByName, 0).show();
                        } else if (trim.length() == 0) {
                            SkinProxy currentSkinProxy2 = SkinManager.getCurrentSkin(AppHolder.getContext());
                            String stringByName2 = currentSkinProxy2.getStringByName("harass_keywords_not_is_allowed");
                            Toast.makeText(AppHolder.getContext(), stringByName2, 0).show();
                        } else if (trim.length() > 6) {
                            SkinProxy currentSkinProxy3 = SkinManager.getCurrentSkin(AppHolder.getContext());
                            String stringByName3 = currentSkinProxy3.getStringByName("harass_keywords_not_is_allowed");
                            Toast.makeText(AppHolder.getContext(), stringByName3, 0).show();
                        } else if (keywordListBinder.keywordDao.queryFirst(new String[] { trim }) != null) {
                            SkinProxy currentSkinProxy4 = SkinManager.getCurrentSkin(AppHolder.getContext());
                            String stringByName4 = currentSkinProxy4.getStringByName("harass_keywords_already_exist");
                            Toast.makeText(AppHolder.getContext(), stringByName4, 0).show();
                        } else {
                            KeywordEntity keywordEntity = new KeywordEntity();
                            keywordEntity.keyword = trim;
                            // replace writes the new entity, and its boolean result decides
                            // whether the list is reloaded and the dialog closed.
                            z = keywordListBinder.keywordDao.replace(keywordEntity);
                        }
                        if (z) {
                            // Reloads from the binder instead of appending locally, then points
                            // the adapter at the new list so the fragment and the adapter share it
                            // again.
                            KeywordListFragment.this.keywords = ((KeywordListBinder) KeywordListFragment.this.dataBinder).getKeywords();
                            KeywordListFragment.this.adapter.keywords = KeywordListFragment.this.keywords;
                            KeywordListFragment.this.adapter.notifyDataSetChanged();
                            loadingDialogBuilder.dialog.dismiss();
                        }
                    }
                });
                loadingDialogBuilder.setNegativeButton("取消", new OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        loadingDialogBuilder.dialog.dismiss();
                    }
                });
                loadingDialogBuilder.showSizedDialog();
            }
        };
        // setOnClickListener takes an array of view ids; only the floating button id is registered
        // here.
        int[] iArr = new int[1];
        SkinProxy currentSkinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
        iArr[0] = currentSkinProxy.getIdByName("keyword_float_btn");
        viewDelegate.setOnClickListener(o, iArr);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing also empties the adapter's data, because both fields hold the same list.
        this.keywords.clear();
        this.keywords = null;
    }
}
