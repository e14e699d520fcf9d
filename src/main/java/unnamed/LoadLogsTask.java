/*
 * Background task whose result is ProtectLogFragment.queryProtectLogs for its fragment's protect
 * type.
 */
package unnamed;

final class LoadLogsTask extends Task {
    final ProtectLogFragment fragment;
    LoadLogsTask(ProtectLogFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    protected Object compute() throws Exception {
        return ProtectLogFragment.queryProtectLogs(fragment.getProtectType());
    }
}
