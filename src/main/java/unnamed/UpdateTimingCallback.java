/*
 * Maps the database checker's outcome codes to the codes UpdateResultHandler understands. Results
 * 0 and 1 first store the current time as the last update time, then send 4 and 2. Result 2 sends
 * 3 without touching the time.
 */
package unnamed;

final class UpdateTimingCallback implements UpdateListener{

	final VirusSettingsFragment settings;
	final UpdateResultHandler callback;

	UpdateTimingCallback(VirusSettingsFragment set,UpdateResultHandler handler){
		settings = set;
		callback = handler;
	}

	@Override
	public void onResult(int errorCode)
	{
		switch (errorCode) {
			case 0:
				VirusPrefs.setDbLastUpdateTime(System.currentTimeMillis());
				callback.dispatch(4); // 病毒库已是最新
				break;
			case 1:
				VirusPrefs.setDbLastUpdateTime(System.currentTimeMillis());
				callback.dispatch(2); // 更新成功
				break;
			case 2:
				callback.dispatch(3); // 更新失败
				break;
			default:
				break;
		}
	}

	@Override
	public void onError(int errorCode)
	{
		// Error 1 sends 1 and error 4 sends 3; any other error code sends nothing, so the loading
		// dialog stays open.
		switch (errorCode) {
			case 1:
				callback.dispatch(1); // 网络不可用
				break;
			case 4:
				callback.dispatch(3);
				break;
			default:
				break;
		}
	}

}
