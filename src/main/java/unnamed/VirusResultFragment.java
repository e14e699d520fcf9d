/*
 * Shows the threats found by a scan and acts on them. newInstance stores a type string and the
 * threat list, which bindView renders and both the one-key button and the item listener act on.
 * While attached, the fragment listens for "antivirus_data_notify" bus events. Each event removes
 * the matching entry, lowers one header's count, drops headers left with no items and refreshes
 * the view. For type "suspects" the button reports every threat; otherwise it deletes apk files
 * and uninstalls packages, but first halts to show the menu of any package that still holds device
 * admin.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.statistics.StatisticsType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class VirusResultFragment extends BaseFragment {
    String type;
    /**
     * The caller's list itself is kept, not a copy. onDetach clears it, so the caller's list is
     * emptied as well.
     */
    List<VirusAppEntity> threats;

    public static VirusResultFragment newInstance(String type, List<VirusAppEntity> threats) {
        VirusResultFragment fragment = new VirusResultFragment();
        fragment.threats = threats;
        fragment.type = type;
        return fragment;
    }

    @Override
    public final DataBinder createDataBinder() {
        return new ScanResultPresenter();
    }

    @Override
    protected final Class<ScanResultDelegate> getDelegateClass() {
        return ScanResultDelegate.class;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Registration here is paired with the unregister in onDetach, so events are handled only
        // while attached.
        EventBus.getInstance().register(dataNotifyListener);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        EventBus.getInstance().unregister(dataNotifyListener);
        if (threats != null) {
            threats.clear();
            threats = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is rendered from the same list that the bus listener later edits in place.
        ScanResultPresenter.bindView((ScanResultDelegate) delegate, type, threats);
        ((ScanResultDelegate) delegate).button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsType.VirusResultOneKeyClear.hit();

                if ("suspects".equals(type)) {
                    ((ScanResultPresenter) binder).report((ScanResultDelegate) delegate, threats);
                } else {
                    ScanResultPresenter binding = (ScanResultPresenter) binder;
                    ScanResultDelegate resultView = (ScanResultDelegate) delegate;
                    // First pass: it looks for a non-header package whose device admin is active
                    // and whose cancel-activation box is unchecked. The first such entry has its
                    // item menu shown, and the whole clear is abandoned.
                    boolean stop = false;
                    if (null != threats) {
                        if (threats.isEmpty()) {
                            stop = false;
                        } else {
                            for (VirusAppEntity info : threats) {
                                if (!info.isHeader) {
                                    if (!info.isApkFile) {
                                        // Only installed packages are re-queried; apk file entries
                                        // keep the device admin flag they already carry.
                                        info.isActivateDeviceAdmin = DeviceAdminUtils.isDeviceAdminActive(info.pkgName);
                                    }
                                    if (info.isActivateDeviceAdmin && !info.isCheckedCancelActivateDeviceAdmin) {
                                        // 取消设备管理员
                                        stop = true;
                                        resultView.showItemMenu(info);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    if (!stop && null != threats) {
                        if (!threats.isEmpty()) {
                            // The loop runs over a toArray snapshot, so entries the bus listener
                            // removes from threats during the loop do not disturb it.
                            Object[] arr = threats.toArray();
                            int count = arr.length;
                            for (int i = 0; i < count; i++) {
                                VirusAppEntity info = (VirusAppEntity) arr[i];
                                if (!info.isHeader) {
                                    if (info.isApkFile) {
                                        File f = new File(info.apkPath);
                                        // The removal event is posted only when the file is
                                        // actually deleted; a failed delete leaves the entry in
                                        // place.
                                        if (f.delete()) {
                                            Event irregularItemRemovedEvent = new Event("antivirus_data_notify", true, info.apkPath);
                                            EventBus.getInstance().post(irregularItemRemovedEvent);
                                        }

                                    } else {
                                        // Packages that still hold active device admin are
                                        // skipped, and every other package entry is passed to
                                        // uninstall.
                                        if (!info.isActivateDeviceAdmin) {
                                            PackageUtils.uninstallPackage(resultView.getAttachedContext(), info.pkgName);
                                        }
                                    }

                                }
                            }

                        }
                    }

                }
            }
        });
        ((ScanResultDelegate) delegate).listener = new ItemActionListener() {
            @Override
            public void onItemClicked(VirusAppEntity info, int action) {
                // Each of the three action codes records its own statistics hit and then ignores,
                // handles or reports this single item; any other code does nothing.
                if (16 == action) {
                    StatisticsType.VirusDetailIgnore.hit();
                    ScanResultPresenter.recordCleanResult(info);
                } else if (256 == action) {
                    StatisticsType.VirusDeleteApp.hit();
                    ScanResultPresenter.handleItem((ScanResultDelegate) delegate, info);
                } else if (1 == action) {
                    StatisticsType.VirusReport.hit();
                    ScanResultPresenter binding = (ScanResultPresenter) binder;
                    // The single item is wrapped in a one-element list so it can go through the
                    // same report call as the bulk path.
                    List<VirusAppEntity> list = new ArrayList<>(1);
                    list.add(info);
                    binding.report((ScanResultDelegate) delegate, list);
                }
            }
        };
    }

    /**
     * Listener kept for the whole attached span. Its event data holds an apk flag and then a path:
     * an apk path when the flag is true, otherwise a package name, as in the event posted above.
     */
    private AppModule dataNotifyListener = new AppModule() {
        @Override
        public String getEventName() {
            return "antivirus_data_notify";
        }

        @Override
        public void onDataNotify(Event event) {
            Object[] data = event.getData();
            if (data == null) return;

            boolean isApk = (boolean) data[0];
            String path = (String) data[1];

            List<VirusAppEntity> list = threats;
            VirusAppEntity headerInfo = null;
            VirusAppEntity targetInfo = null;
            if (list != null) {
                for (VirusAppEntity info : list) {
                    // Only entries of the same kind are compared: apk entries by apkPath, package
                    // entries by pkgName. The first match wins.
                    if (isApk == info.isApkFile) {
                        String infoPath;
                        if (isApk) {
                            infoPath = info.apkPath;
                        } else {
                            infoPath = info.pkgName;
                        }

                        if (path.equals(infoPath)) {
                            targetInfo = info;
                            break;
                        }
                    }
                }

                if (targetInfo == null) {
                    return;
                } else {
                    // For a match whose flag is 4, the header is the last header in the list,
                    // found by scanning backward; otherwise it is list.get(0). For example, in
                    // [H1, a, H2, c] with c at flag 4, the scan stops at H2, and H2's count drops
                    // by one.
                    if (targetInfo.flag == 4) {
                        for (int i = list.size() - 1; i >= 0; i--) {
                            VirusAppEntity ti = list.get(i);
                            if (ti.isHeader) {
                                headerInfo = ti;
                                break;
                            }
                        }
                    } else {
                        headerInfo = list.get(0);
                    }

                    if (headerInfo != null) {
                        headerInfo.headerFormatCount--;
                    }

                    list.remove(targetInfo);
                }
            } else {
                return;
            }

            // drop header rows that no longer have any items below them
            if (list != null) {
                int count = list.size();
                boolean lastItemIsHeader = true;
                for (int i = count - 1; i >= 0; i--) {
                    VirusAppEntity ti = list.get(i);
                    if (lastItemIsHeader) {
                        if (ti.isHeader) {
                            list.remove(i);
                        } else {
                            lastItemIsHeader = false;
                        }
                    }

                    if (ti.isHeader) {
                        lastItemIsHeader = true;
                    }
                }
            }


            // The list has already been updated at this point; only the view refresh is skipped
            // when binder or delegate is null.
            if (binder == null || delegate == null) return;
            // refresh receives whether the list is now empty, along with the screen type.
            ScanResultPresenter.refresh((ScanResultDelegate) delegate, EmptyChecks.isEmptyCollection(list), type);

        }
    };
}
