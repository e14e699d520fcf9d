/*
 * Row events the connection list reports: header, system and own-row clicks, and removal or
 * long-click of an entity.
 */
package unnamed;

import com.soldabex.safe.module.heartconnect.model.HeartEntity;

//心连心Adapter事件Listener监听
public interface HeartConnectListener {

	void onHeaderClick();
	void onSystemClick();
	void onMyItemClick();
	void onRemoveEntity(HeartEntity entity);
	void onEntityLongClick(HeartEntity entity);
	
}
