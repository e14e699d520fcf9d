/*
 * Row model for ConnectSettingDao: an owner phone, a follower phone and five boolean permission
 * flags for that pair.
 */
package unnamed;

/**
 * 心联人权限表
 */
public final class ConnectSettingEntity {


    /**
     * Set only when read back from the table; writeInsertValues does not write it.
     */
    public int rowId; // _id
    //拥有者手机号码
    public String phone;
    //关注者手机号码
    public String followPhone;

    //安 全提醒
    public boolean fraudReminderWait;
    //入 网说明
    public boolean knowNetWait;
    //帮 你安排上网
    public boolean helpArrangeNetWait;
    //查 看位置共享
    public boolean seeLocationWait;
    //查 看流量共享
    public boolean seeTrafficWait;

    @Override
    public String toString() {
        // Labels follow the column names, such as isKnowNetWait, not the field names.
        return "ConnectSettingEntity{" +
                "_id=" + rowId +
                ", phone='" + phone + '\'' +
                ", followPhone='" + followPhone + '\'' +
                ", isfraudReminderWait=" + fraudReminderWait +
                ", isKnowNetWait=" + knowNetWait +
                ", isHelpArrangeNetWait=" + helpArrangeNetWait +
                ", isSeeLocationWait=" + seeLocationWait +
                ", isSeeTrafficWait=" + seeTrafficWait +
                '}';
    }
}
