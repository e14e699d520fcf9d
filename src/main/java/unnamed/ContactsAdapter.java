/*
 * Feeds ContactEntity rows to a ListView, inflating skin-provided layouts and reusing rows through
 * ContactViewHolder tags. When showIndex is on, buildIndex marks the first contact of each run of
 * equal firstName values, so getView shows a letter header there. It also records where each run
 * starts, for LetterChangedListener to jump to. The contacts list is held by reference:
 * RefreshCallback changes it in place, then calls buildIndex and notifyDataSetChanged in that
 * order.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldabex.safe.common.phone.ContactEntity;
import com.soldabex.safe.component.ui.RoundImageView;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.HashMap;
import java.util.List;

/**
 * Contacts adapter
 */
public final class ContactsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * This is the same list object the caller passed, so later edits to it show up after
     * notifyDataSetChanged.
     */
    public List<ContactEntity> contacts;
    public boolean showIndex;
    /**
     * Maps each firstName value to the position of its first contact, which is used for sidebar
     * jumps.
     */
    HashMap<String, Integer> indexMap;
    /**
     * Sized to the list, it holds a letter only at positions where a run starts and null
     * everywhere else.
     */
    String[] indexLetters;

    public ContactsAdapter(Context context, List<ContactEntity> contacts) {
        this(context, contacts, true);
    }

    public ContactsAdapter(Context context, List<ContactEntity> contacts, boolean showIndex) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contacts = contacts;
        this.showIndex = showIndex;
        // The search adapter passes false, so it never builds an index.
        if (showIndex) {
            buildIndex(this.contacts);
        }
    }

    /**
     * Walks the contacts in order and compares each firstName with the current run's letter, so
     * the list must already be sorted for each letter to get one header. Example: firstName values
     * A, A, B give indexMap {A=0, B=2}, indexLetters [A, null, B], and showFirstName true on items
     * 0 and 2. This code only ever sets showFirstName to true.
     */
    public void buildIndex(List<ContactEntity> contacts) {

        String lastFirstLetter = "";
        indexMap = new HashMap<>();
        indexLetters = new String[this.contacts.size()];
        for (int i = 0; i < contacts.size(); i++) {
            ContactEntity contact = this.contacts.get(i);
            String letter = contact.firstName;
            if (!lastFirstLetter.equals(letter)) {
                contact.showFirstName = true;
                indexMap.put(letter, i);
                indexLetters[i] = letter;
                lastFirstLetter = letter;
            }
        }
    }

    @Override
    public final int getCount() {
        return contacts.size();
    }

    @Override
    public final Object getItem(int position) {

        // Positions outside the list return null instead of throwing.
        return (position >= 0 && position < getCount()) ? contacts.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids change when rows shift.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        ContactViewHolder viewHolder;
        SkinProxy skinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
        // A fresh row inflates the skin layout, looks up its four children once and keeps them in
        // the tag. A recycled row just reads the tag back.
        if (convertView == null) {
            viewHolder = new ContactViewHolder();
            convertView = inflater.inflate(skinProxy.getLayout("contacts_backup_item_layout"), parent, false);
            viewHolder.indexView = (TextView) convertView.findViewById(skinProxy.getId("contacts_fragment_adapter_index"));
            viewHolder.avatarView =
                    (RoundImageView) convertView.findViewById(skinProxy.getId("contacts_fragment_adapter_content_avatar"));
            viewHolder.nameView = (TextView) convertView.findViewById(skinProxy.getId("contacts_fragment_adapter_content_name"));
            viewHolder.numberView =
                    (TextView) convertView.findViewById(skinProxy.getId("contacts_fragment_adapter_content_number"));
            convertView.setTag(viewHolder);
            // The listener is attached once per inflated row, not on every bind.
            viewHolder.indexView.setOnClickListener(new IndexClickListener(this));
        } else {
            viewHolder = (ContactViewHolder) convertView.getTag();
        }
        ContactEntity contact = this.contacts.get(position);
        viewHolder.nameView.setText(contact.name);
        viewHolder.numberView.setText(contact.number);
        // The avatar comes from the image cache, keyed by phone number. On a miss, the skin's
        // default avatar drawable is used instead.
        Bitmap avatar = ImageLoader.get(ImageLoader.phoneContactKey(contact.number));
        if (avatar != null) {
            viewHolder.avatarView.setImageBitmap(avatar);
        } else {
            viewHolder.avatarView.setImageDrawable(skinProxy.getDrawable("common_ic_contacts_avatar"));
        }
        // Header visibility is set on every bind, because a recycled row would otherwise keep the
        // header from its previous position.
        if (showIndex) {
            if (contact.showFirstName) {
                viewHolder.indexView.setVisibility(View.VISIBLE);
                viewHolder.indexView.setText(contact.firstName);
            } else {
                viewHolder.indexView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.indexView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {

        super.notifyDataSetChanged();
    }
}
