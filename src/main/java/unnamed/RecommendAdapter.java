/*
 * Lists recommended contacts. Each row shows a contact's number, name and avatar, and a click on
 * the row passes that contact to a row click listener. The list starts empty and is replaced or
 * filled through the public contacts field.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.soldabex.safe.common.phone.ContactEntity;

import java.util.ArrayList;
import java.util.List;

public final class RecommendAdapter extends RecyclerView.Adapter {
	public RecommendItemClickListener clickListener;
	public List<ContactEntity> contacts = new ArrayList<>();

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		RecommendViewHolder holder2 = (RecommendViewHolder) holder;
		ContactEntity contactEntity = contacts.get(i);
		// A null entry leaves the recycled row as it was and sets no click listener.
		if (contactEntity != null) {
			// A contact avatar is looked up only for a non-empty number; otherwise, or when no
			// image is cached, the default contacts icon is shown.
			if (!TextUtils.isEmpty(contactEntity.number)) {
				Bitmap bitmap = ImageLoader.get(ImageLoader.phoneContactKey(contactEntity.number));
				if (bitmap != null) {
					holder2.avatarView.setImageBitmap(bitmap);
				} else {
					holder2.avatarView.setImageDrawable(SkinManager.getProxy(AppHolder.getContext()).getDrawable("common_ic_contacts_avatar"));
				}
			} else {
				holder2.avatarView.setImageDrawable(SkinManager.getProxy(AppHolder.getContext()).getDrawable("common_ic_contacts_avatar"));
			}
			holder2.numberView.setText(contactEntity.number);
			holder2.nameView.setText(contactEntity.name);
			// A new listener is set on every bind, so the click always reports the contact now
			// bound to this row.
			holder2.itemView.setOnClickListener(new RecommendRowClickListener(this, contactEntity));
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
		return new RecommendViewHolder(this, SkinManager.getProxy(AppHolder.getContext()).getInflater().inflate(SkinManager.getProxy(AppHolder.getContext()).getLayout("hc_recommend_item_layout"), group, false));
	}

	@Override
	public final int getItemCount() {
		return contacts.size();
	}
}
