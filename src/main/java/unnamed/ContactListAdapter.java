/*
 * Shows contacts as rows with name, number, avatar and an optional check box, grouped under
 * first-letter headers. buildSectionIndex walks the items in order and marks the first contact of
 * each run that shares a firstName, filling sectionPositions and sectionLetters. setContacts swaps
 * in a new list and carries each old contact's checked state to its equal in the new list. In
 * getView, a tap either toggles a contact in checkedContacts or, when rows are not checkable, goes
 * to clickListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.soldabex.safe.common.phone.ContactEntity;
import com.soldabex.safe.component.ui.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**实现了联系人列表展示及“选择联系人”功能的通用Adapter，
 * 其中联系人展示筛选条目包括，联系人姓名和联系人头像两个属性。
 *
 */
public final class ContactListAdapter extends ArrayAdapter<ContactEntity> {

    /**
     * 内置一种选择联系人时的响应接口，根据需求决定是否使用
     */
    public OnContactClickListener clickListener;

    /**
     * 用户可自定义选择或不选择联系人条目, 默认提供选择联系人功能
     */
    boolean checkable = true;

    /**
     *  存放被选择的联系人
     */
    public List<ContactEntity> checkedContacts;

    private LayoutInflater inflater;

    /**
     * Maps each firstName to the index of its first row; filled by buildSectionIndex.
     */
    public HashMap<String, Integer> sectionPositions = new HashMap<>();

    /**
     * 各分组首字母，按条目位置存放
     */
    public String[] sectionLetters;

    /**
     * The private constructor builds the index; the public one builds it again after setting
     * checkable.
     */
    private ContactListAdapter(Context context, int i, List<ContactEntity> items) {
        super(context, i, items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        checkedContacts = new ArrayList<>();
        buildSectionIndex();
    }

    public ContactListAdapter(Context context, int i, List<ContactEntity> items, boolean p_ckb) {
        this(context, i, items);
        // checkable is read in getView when a row is inflated and again on each tap.
        checkable = p_ckb;
        buildSectionIndex();
    }

    @Override
    public final int getItemViewType(int position) {
        // -1 is AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list does not keep these rows as scrap
        // for recycling.
        return -1;
    }

    private void buildSectionIndex() {
        // Starting from "" means the first item with a non-empty firstName always opens a section.
        String firstName = "";
        sectionPositions.clear();
        final int count = getCount();
        sectionLetters = new String[count];
        for (int i = 0; i < count; i++) {
            ContactEntity entity = getItem(i);
            if ((null != entity)) {
                // Only a change from the previous item's letter opens a section, so items are
                // expected sorted by firstName: names A, A, B give headers at 0 and 2,
                // sectionPositions {A=0, B=2} and sectionLetters [A, null, B]; if A appeared again
                // later, put would move A to that later index.
                if (!firstName.equals(entity.firstName)) {
                    entity.showFirstName = true;
                    firstName = entity.firstName;
                    sectionPositions.put(entity.firstName, i);
                    sectionLetters[i] = entity.firstName;
                }
            }
        }
    }

    /**
     * 更新当前可用的选择集
     *
     * @param entities
     */
    public final void setContacts(List<ContactEntity> entities) {
        // 先筛选出已经选中的条目
        checkedContacts.clear();
        // The checked set is rebuilt from the new objects: for each current item that has an equal
        // (by indexOf) in the new list, the new entity inherits isChecked, and only checked ones
        // go into checkedContacts.
        if (null != entities && !entities.isEmpty()) {
            final int count = getCount();
            for (int i = 0; i < count; i++) {
                ContactEntity entity = getItem(i);
                if (null == entity) {
                    continue;
                }
                int index = entities.indexOf(entity);
                if (index != -1) {
                    ContactEntity newEntity = entities.get(index);
                    newEntity.isChecked = entity.isChecked;
                    if (newEntity.isChecked) {
                        checkedContacts.add(newEntity);
                    }
                }
            }
        }

        // 更新列表数据
        clear();
        // clear() has already run even for null or empty input, leaving the adapter empty; in that
        // case buildSectionIndex is not run.
        if (! EmptyChecks.isEmptyCollection(entities)) {
            addAll(entities);
            buildSectionIndex();
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ContactViewHolder2 holder;
        if (view == null) {
            holder = new ContactViewHolder2((byte)0);
            AppHolder appHolder = AppHolder.instance;
            AppHolder appHolder2 = AppHolder.instance;
            view = SkinManager.getCurrentSkin(AppHolder.getContext()).getInflater().inflate(SkinManager.getCurrentSkin( AppHolder.getContext()).getLayout("common_sys_contact_item_layout"), viewGroup, false);
            AppHolder appHolder3 = AppHolder.instance;
            holder.checkBox = (CheckBox) view.findViewById(SkinManager.getCurrentSkin( AppHolder.getContext()).getId("check"));
            AppHolder appHolder4 = AppHolder.instance;
            holder.sectionLabel = (TextView) view.findViewById(SkinManager.getCurrentSkin( AppHolder.getContext()).getId("alpha"));
            AppHolder appHolder5 = AppHolder.instance;
            holder.nameView = (TextView) view.findViewById(SkinManager.getCurrentSkin( AppHolder.getContext()).getId("name"));
            AppHolder appHolder6 = AppHolder.instance;
            holder.numberView = (TextView) view.findViewById(SkinManager.getCurrentSkin( AppHolder.getContext()).getId("number"));
            AppHolder appHolder7 = AppHolder.instance;
            holder.avatarView = (RoundImageView) view.findViewById(SkinManager.getCurrentSkin( AppHolder.getContext()).getId("contacts_fragment_adapter_user_image"));
            // Check box visibility is set only when a row is inflated, not on later binds.
            holder.checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
            view.setTag(holder);
        } else {
            holder = (ContactViewHolder2) view.getTag();
        }

        final ContactEntity item = getItem(i);
        if (null != item) {
            holder.nameView.setText(item.name);
            holder.numberView.setText(item.number);
            holder.checkBox.setChecked(item.isChecked);

            // The avatar comes from ImageLoader's cache under a key built from the number; on a
            // miss the skin's default avatar is set, which also replaces any image left from a
            // reused row.
            Bitmap bitmap = ImageLoader.get(ImageLoader.phoneContactKey(item.number));
            if (bitmap != null) {
                holder.avatarView.setImageBitmap(bitmap);
            } else {
                RoundImageView roundImageView = holder.avatarView;
                AppHolder appHolder8 = AppHolder.instance;
                roundImageView.setImageDrawable(SkinManager.getCurrentSkin( AppHolder.getContext()).getDrawable("common_ic_contacts_avatar"));
            }

            // The header shows only on the first row of each group, as marked by
            // buildSectionIndex.
            if (item.showFirstName){
                holder.sectionLabel.setVisibility(View.VISIBLE);
                holder.sectionLabel.setText(item.firstName);
            }else{
                holder.sectionLabel.setVisibility(View.GONE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In checkable mode a tap toggles isChecked and checkedContacts, then
                    // notifyDataSetChanged redraws the rows so the check box follows; otherwise
                    // the tap goes to clickListener, and nothing happens when none is set.
                    if (checkable) {
                        item.isChecked = !item.isChecked;
                        if (item.isChecked) {
                            checkedContacts.add(item);
                        } else {
                            checkedContacts.remove(item);
                        }
                        notifyDataSetChanged();
                    } else {
                        if (null != clickListener) {
                            clickListener.onContactClick(item);
                        }
                    }
                }
            });
        }
        return view;
    }

}
