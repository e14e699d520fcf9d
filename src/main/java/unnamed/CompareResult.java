package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次上传本地通讯录的结果
 */
public final class CompareResult {
    public List<Contact2> uploadedContacts = new ArrayList<>();
    public List<Contact2> failedContacts = new ArrayList<>();
    /**
     * 与服务器不一致（上传失败）的联系人
     */
    public List<Contact2> differences = new ArrayList<>();
}
