package unnamed;

/**
 * 通讯录备份SDK模块（"contacts_backup_sdk"）
 */
public interface ContactsBackupModule extends Module {
    /**
     * 同步账号的通讯录与云端备份
     */
    void startSync(String account, ReportTypeCallback listener);

    /**
     * 停止正在进行的备份
     */
    void cancelSync();
}
