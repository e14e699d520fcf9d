/*
 * Drives the connection list. Position 0 is always a header; each later position shows
 * entities.get(position - 1). Each entity's own item type chooses a system row, the user's own row
 * or a friend row. onCreateViewHolder inflates a skin layout for each type. onBindViewHolder sets
 * click handlers and fills text and avatars from preferences, the protect log manager and image
 * caches. Changes to the list appear only after notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldabex.safe.module.heartconnect.model.HeartEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;

import java.util.List;

public final class HeartConnectAdapter extends RecyclerView.Adapter {
	public HeartConnectListener listener;
	private LayoutInflater inflater;
	private List<HeartEntity> entities;
	/**
	 * This is read once when the adapter is built, so connection durations are measured from that
	 * moment until someone replaces this public field.
	 */
	public long currentTime = System.currentTimeMillis();
	/**
	 * This is reused between binds and overwritten on every friend-row bind.
	 */
	private String displayName;

	public HeartConnectAdapter(List<HeartEntity> entities, Context ctx) {
		this.entities = entities;
		inflater = LayoutInflater.from(ctx);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int itemType) {
		SkinManager.getProxy(AppHolder.getContext());
		RecyclerView.ViewHolder viewHolder = null;
		// The types are 0 header, 1 system, 2 own row and 3 friend; any other type returns a null
		// holder.
		if (itemType == 0) {
			int layoutId = SkinManager.getProxy(AppHolder.getContext()).getLayout("hc_home_connect_header_item_layout");
			View view = SkinManager.getProxy(AppHolder.getContext()).getInflater().inflate(layoutId, viewGroup, false);
			viewHolder = new HeaderViewHolder(this, view);
		} else if (1 == itemType) {
			int layoutId = SkinManager.getProxy(AppHolder.getContext()).getLayout("hc_home_connect_system_item_layout");
			View view = SkinManager.getProxy(AppHolder.getContext()).getInflater().inflate(layoutId, viewGroup, false);
			viewHolder = new SystemViewHolder(this, view);
		} else if (3 == itemType) {
			int layoutId = SkinManager.getProxy(AppHolder.getContext()).getLayout("hc_home_connect_item_layout");
			View view = SkinManager.getProxy(AppHolder.getContext()).getInflater().inflate(layoutId, viewGroup, false);
			viewHolder = new FriendViewHolder(this, view);
		} else if (2 == itemType) {
			int layoutId = SkinManager.getProxy(AppHolder.getContext()).getLayout("hc_home_connect_my_item_layout");
			View view = SkinManager.getProxy(AppHolder.getContext()).getInflater().inflate(layoutId, viewGroup, false);
			viewHolder = new MyViewHolder(this, view);
		}
		return viewHolder;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		// The header takes position 0, so entity rows are shifted by one when the list is indexed.
		if (0 == position) {
			if (viewHolder instanceof HeaderViewHolder) {
				((HeaderViewHolder) viewHolder).itemView.setOnClickListener(new HeartHeaderClickListener(this));
			}
		} else if (viewHolder instanceof SystemViewHolder) {
			final SystemViewHolder systemViewHolder = (SystemViewHolder) viewHolder;
			// The system row always passes the first entity to its click listener, whatever its
			// position.
			HeartEntity heartEntity = entities.get(0);
			systemViewHolder.itemView.setOnClickListener(new HeartSystemClickListener(this, heartEntity));
		} else if (viewHolder instanceof MyViewHolder) {
			final MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
			HeartEntity entity = entities.get(position - 1);
			myViewHolder.itemView.setOnClickListener(new HeartMyItemClickListener(this, entity));
			
			// Before registration the row shows "unverified" and a hint to verify. After
			// registration it shows "verified" and the newest log entry across all numbers, or
			// empty text if there is none.
			if (!HeartPreferences.getInstance().isFirstRegister()) {
				myViewHolder.statusView.setText("未认证");
				myViewHolder.descView.setText("认证后可与TA相连");
			} else {
				myViewHolder.statusView.setText("已认证");
				ProtectLogEntity protectLogEntity = ProtectLogManager.getInstance().getLatestLog();
				if (protectLogEntity != null) {
					myViewHolder.descView.setText(protectLogEntity.content);
				} else {
					myViewHolder.descView.setText("");
				}
			}

			// The own avatar comes from the local bitmap cache keyed by the user's own phone; the
			// skin drawable is used if nothing is cached.
			Bitmap bitmap = LocalImageLoader.loadCachedBitmap(HeartPreferences.getInstance().getSelfPhone());
			if (bitmap != null) {
				myViewHolder.avatarView.setImageBitmap(bitmap);
			} else {
				myViewHolder.avatarView.setImageDrawable(SkinManager.getProxy(AppHolder.getContext()).getDrawable("home_ic_my"));
			}
		} else if (viewHolder instanceof FriendViewHolder) {
			final FriendViewHolder friendViewHolder = (FriendViewHolder) viewHolder;
			HeartEntity entity = entities.get(position - 1);
			// view click item
			friendViewHolder.itemView.setOnClickListener(new HeartFriendClickListener(this, entity));
			// view long click item
			friendViewHolder.itemView.setOnLongClickListener(new HeartFriendLongClickListener(this, entity));
			
			// friendHolder nick name
			displayName = ConnectSettingStore.getSetting(entity.getFollowPhone());
			// The saved name falls back to the raw number when it is empty, null or the "unknown
			// number" label.
			if ("".equals(displayName) || displayName == null || "陌生号码".equals(displayName)) {
				displayName = entity.getFollowPhone();
			}

			// friendHolder avatar
			if (entity.isInitData()) {
				displayName = entity.getFollowPhone();
				friendViewHolder.avatarView.setImageDrawable(SkinManager.getProxy(AppHolder.getContext()).getDrawable("home_ic_my"));
			} else {
				// The avatar is looked up in this order: the local cache keyed by number, then the
				// contact image cache, then the default icon.
				Bitmap bitmap = LocalImageLoader.loadCachedBitmap(entity.getFollowPhone());
				if (bitmap != null) {
					friendViewHolder.avatarView.setImageBitmap(bitmap);
				} else {
					ScanCacheKey phoneContactKey = ImageLoader.phoneContactKey(entity.getFollowPhone());
					if (phoneContactKey != null) {
						bitmap = ImageLoader.get(phoneContactKey);
						if (bitmap != null) {
							friendViewHolder.avatarView.setImageBitmap(bitmap);
						} else {
							friendViewHolder.avatarView.setImageDrawable(SkinManager.getProxy(AppHolder.getContext()).getDrawable("setting_my_default_item_icon"));
						}
					} else {
						friendViewHolder.avatarView.setImageDrawable(SkinManager.getProxy(AppHolder.getContext()).getDrawable("setting_my_default_item_icon"));
					}
				}
			}
			
			// friendHolder protectLog
			friendViewHolder.nameView.setText(displayName);
			ProtectLogEntity protectLogEntity = ProtectLogManager.getInstance().getLatestLogByPhone(entity.getFollowPhone());
			if (protectLogEntity != null) {
				friendViewHolder.logView.setText(protectLogEntity.content);
			} else {
				friendViewHolder.logView.setText("");
			}
			// friendHolder connectTime
			String connectStatus = entity.getStatus();
			if (connectStatus.equals("1")) {
				if (entity.isInitData()) {
					friendViewHolder.statusView.setText("点击立即与" + entity.getFollowPhone() + "相连");
				} else {
					// Integer division floors the result. For example, 30 h = 108000000 ms, which
					// is at least 86400000, gives 1 day. 5 h = 18000000 ms gives 5 hours. Anything
					// under 3600000 ms reads "under an hour".
					long connectTime = currentTime - entity.getConnectionTime();
					String friendlyTime;
					if (connectTime < 86400000L) {
						if (connectTime < 3600000L) {
							friendlyTime = "不足一小时";
						} else {
							friendlyTime = String.valueOf(connectTime / 3600000L) + "小时";
						}
					} else {
						friendlyTime = String.valueOf(connectTime / 86400000L) + "天";
					}
					friendViewHolder.statusView.setText("相连" + friendlyTime);
				}
			} else if (connectStatus.equals("0")) {
				friendViewHolder.statusView.setText(SkinManager.getProxy(AppHolder.getContext()).getString("hc_wait_for_agree"));
			} else if (connectStatus.equals("2")) {
				friendViewHolder.statusView.setText(SkinManager.getProxy(AppHolder.getContext()).getString("hc_refuse_connect"));
			}
			
			// INVISIBLE hides the tag but keeps its space, so the row layout does not shift.
			if (entity.isHasNewMsg()) {
				friendViewHolder.msgTagView.setVisibility(View.VISIBLE);
			} else {
				friendViewHolder.msgTagView.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public final int getItemCount() {
		// The extra 1 is the header row, so an empty entity list still shows one row.
		return entities.size() + 1;
	}

	@Override
	public final int getItemViewType(int position) {
		// Position 0 is the header type; every other row takes its entity's own type.
		return position == 0 ? 0 : entities.get(position - 1).getItemType();
	}

	/**
	 * The entity is found with equals, the first match is removed, and the whole list is rebound.
	 * A null list or entity is ignored.
	 */
	public final void removeEntity(HeartEntity entity) {
		if (entities != null && entity != null) {
			entities.remove(entity);
			notifyDataSetChanged();
		}
	}
}
