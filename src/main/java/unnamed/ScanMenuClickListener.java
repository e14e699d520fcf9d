/*
 * Maps a tapped swipe-menu item on ScanResultDelegate's list to an action code. It reports that
 * code, with the row's entity, to the delegate's ItemActionListener. A position with no entity is
 * ignored.
 */
package unnamed;

public final class ScanMenuClickListener implements MenuClickListener {

    final ScanResultDelegate delegate;
    final String firstLabel;
    final String secondLabel;
    final String thirdLabel;

    public ScanMenuClickListener(ScanResultDelegate delegate,
                                 String firstLabel,String secondLabel,String thirdLabel) {
        super();
        this.delegate = delegate;
        this.firstLabel=firstLabel;
        this.secondLabel=secondLabel;
        this.thirdLabel=thirdLabel;
    }

    @Override
    public final void onMenuItemClick(int position, MenuBuilder menu, int index) {
        VirusAppEntity item = delegate.adapter.getItemAt(position);
        if (item != null) {
            String title = menu.getItem(index).title;
            // The tapped item's title is compared with the three labels in order: the first gives
            // 1, the second 16 and the third 256. An unmatched title keeps 0, and the listener is
            // still called with 0 in that case.
            int action = 0;
            if (firstLabel.equals(title)) {
                action = 1;
            } else if (secondLabel.equals(title)) {
                action = 16;
            } else if (thirdLabel.equals(title)) {
                action = 256;
            }

            if (delegate.listener != null) {
                delegate.listener.onItemClicked(item, action);
            }
        }
    }
}
