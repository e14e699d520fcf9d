package unnamed;

import java.util.List;

/**
 * 比较/同步结果中的一个联系人
 */
public final class Contact2 {
    public String uid;
    public String name;
    public String displayName;
    /**
     * 所在结果列表的种类（1-7），由AccountSyncManager.applyChanges设置
     */
    public int status;
    public String eTag;
    public String fileName;
    /**
     * 电话号码与邮箱，供详情页显示
     */
    public List<String> numbers;

    @Override
    public final String toString() {
        return "Contact2(uid=" + uid + ", name=" + name + ", displayName=" + displayName + ", status=" + status
                + ", eTag=" + eTag + ", fileName=" + fileName + ")";
    }
}
