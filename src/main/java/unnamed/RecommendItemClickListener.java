package unnamed;

import com.soldabex.safe.common.phone.ContactEntity;

/**
 * 推荐条目点击接口,当用户点击某个联系人时回调这个接口给Activity
 */
public interface RecommendItemClickListener {
    /**
     * 推荐条目点击事件
     * @param entity 联系人实体
     */
    void onItemClick(ContactEntity entity);
}
