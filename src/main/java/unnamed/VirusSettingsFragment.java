/*
 * Binds each settings row found in the layout. The four toggle rows start from their stored
 * VirusPrefs flag and get a listener that flips it. The ignore and log rows open their screens,
 * and the update row starts a manual database check. Rows missing from the layout are skipped, and
 * the branding config selects the title and the right icon.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.ui.SettingCheckBox;

/**
 * 安全扫描的设置页面
 * 用户可以修改各项选项、查看忽略列表和日志、更新病毒库
 */
public class VirusSettingsFragment extends BaseFragment2<SettingDelegate, DataBinder>
{
	@Override
	protected final Class<SettingDelegate> getDelegateClass() {
		return SettingDelegate.class;
	}

	@Override
	public final Drawable getRightIcon() {
		// Branded builds use the common background drawable; all others use the base class icon.
		if (AppConfig.customBranding) return ResourceLoader.get(AppContext.getContext()).getDrawable("common_layout_bg");
		return super.getRightIcon();
	}

	@Override
	protected final void bindListeners()
	{
		super.bindListeners();
		final SettingDelegate delegate = this.delegate;
		// The timing scan row displays and toggles the install monitoring flag, the same flag
		// TimingScanClickListener flips.
		SettingCheckBox timingScanItem = (SettingCheckBox) delegate.get(delegate.getProxy().getId("av_setting_timing_scan"));
		// A lookup returns null when the active layout lacks that row, and the row is then left
		// unbound.
		if (timingScanItem != null)
		{
			// The box is set from the stored flag before the listener is attached, so each click
			// shows the inverse of what is displayed.
			timingScanItem.setChecked(VirusPrefs.isInstallMonitoring());
			timingScanItem.setOnClickListener(new TimingScanClickListener(VirusSettingsFragment.this, delegate));
		}
		SettingCheckBox cloudScanItem = (SettingCheckBox) delegate.get(delegate.getProxy().getId("av_setting_auto_cloud_scan"));
		if (cloudScanItem != null)
		{
			cloudScanItem.setChecked(VirusPrefs.isAutoCloudScan());
			cloudScanItem.setOnClickListener(new AutoCloudScanClickListener(VirusSettingsFragment.this, delegate));
		}
		SettingCheckBox autoUpdateDbItem = (SettingCheckBox) delegate.get(delegate.getProxy().getId("av_setting_auto_update_db"));
		if (autoUpdateDbItem != null)
		{
			autoUpdateDbItem.setChecked(VirusPrefs.isDbAutoUpdate());
			autoUpdateDbItem.setOnClickListener(new AutoUpdateDbClickListener(VirusSettingsFragment.this, delegate));
		}
		SettingCheckBox scanSdcardItem = (SettingCheckBox) delegate.get(delegate.getProxy().getId("av_setting_scan_sdcard"));
		if (scanSdcardItem != null)
		{
			scanSdcardItem.setChecked(VirusPrefs.isScanSdCard());
			scanSdcardItem.setOnClickListener(new ScanSdcardClickListener(VirusSettingsFragment.this, delegate));
		}
		// The ignore, log and update rows are also cast to SettingCheckBox, but they only get
		// click listeners; their checked state is never set here.
		SettingCheckBox ignoreListItem = (SettingCheckBox) delegate.get(delegate.getProxy().getId("av_setting_ignore"));
		if (ignoreListItem != null)
		{
			ignoreListItem.setOnClickListener(new IgnoreListClickListener(VirusSettingsFragment.this));
		}
		SettingCheckBox scanLogItem = ((SettingCheckBox) delegate.get(delegate.getProxy().getId("av_setting_log")));
		if (scanLogItem != null)
		{
			scanLogItem.setOnClickListener(new ScanLogClickListener(VirusSettingsFragment.this));
		}
		SettingCheckBox updateDbItem = (SettingCheckBox) delegate.get(delegate.getProxy().getId("av_setting_update_db"));
		if (updateDbItem != null)
		{
			updateDbItem.setOnClickListener(new UpdateDbClickListener(VirusSettingsFragment.this));
			// Antivirus.INSTANCE.init() runs only when the layout contains the update row.
			Antivirus.INSTANCE.init();
		}
	}

	@Override
	public final String getTitle()
	{
		// Branded builds use a fixed title set in code; all others read "av_setting_title" from
		// the skin resources.
		if (AppConfig.customBranding) return "\u5b89\u5168\u626b\u63cf-\u8bbe\u7f6e";
		return ResourceLoader.get(AppContext.getContext()).getString("av_setting_title");
	}

}
