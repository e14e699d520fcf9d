/*
 * Reacts to broadcasts from the antivirus engine's updater. A finished data update reopens the
 * local virus database from avedb.zip; a finished app update opens the system installer for the
 * downloaded package only after isSignedUpdateOfSelf confirms it is this app with the same
 * signatures; progress events become a percentage in the log. Most other listed actions just write
 * a log line, and unknown actions or a null intent do nothing.
 */
package com.soldabex.safe.module.antivirus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Log;

import com.qihoo.security.engine.cloudscan.SampleDetector;

import java.io.File;
import java.util.Arrays;

import unnamed.NativeLoader;

/**
 * 添加监听，实现加载动作或升级完成后的本地病毒库加载
 * 
 */
public class UserUpdateReceiver extends BroadcastReceiver {

	private final static String TAG ="UserUpdateReceiver";

	/**
	 * Returns true only when the file exists, parses as a package with this app's package name,
	 * and its signature array equals the installed one element by element, same length and order;
	 * a missing or empty array on either side, or any exception, gives false. An archive with this
	 * name but other signatures fails at the final comparison.
	 */
	private static boolean isSignedUpdateOfSelf(Context context, String apkPath) {
		if (apkPath == null || !new File(apkPath).isFile()) {
			return false;
		}
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			if (archive == null || !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] archiveSignatures = archive.signatures;
			Signature[] installedSignatures = installed.signatures;
			if (archiveSignatures == null || archiveSignatures.length == 0
					|| installedSignatures == null || installedSignatures.length == 0) {
				return false;
			}
			return Arrays.equals(archiveSignatures, installedSignatures);
		} catch (Exception e) {
			return false;
		}
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if ("com.qihoo.antivirus.update.action.UPDATED_FILE_NOTIFY_E"
					.equals(action)) {
				// 更新结束后打开该病毒库数据
				File f = context.getFileStreamPath("ave");
				if (!f.exists()) {
					f.mkdir();
				}
				String filePath = context.getFileStreamPath(
						"avedb.zip").getAbsolutePath();
				File databaseFile = new File(filePath);
				// Without the archive nothing is loaded; with it the native library is loaded
				// first, then the database is opened and the returned code is logged.
				if(databaseFile.exists()){
					NativeLoader.loadNativeLibrary(context, "cloudscan-jni-1.0.5.3003");
					//调用SampleDetector.OpenDatabase
					int ret = SampleDetector.OpenDatabase(filePath,
							f.getAbsolutePath(), "360");
					Log.i(TAG, "OpenDatabase: " + filePath + " result: " + ret);
				}
			} else if ("com.qihoo.antivirus.update.action.UPDATE_NOTICE_E"
					.equals(action)) {
				Log.d(TAG, "Update notice.");
			} else if ("com.qihoo.antivirus.update.action.INSTALL_NOTICE_E"
					.equals(action)) {
				Log.d(TAG, "Install notice.");
			} else if ("com.qihoo.antivirus.update.action.UPDATE_OVER_E"
					.equals(action)) {
				Log.i(TAG, "percent 100%");
				String appPath = intent.getStringExtra("app_path");
				Log.d(TAG, "Update over, try to install App:" + appPath);
				// The install intent is sent only for a verified package; a null path or a
				// mismatch just logs and returns.
				if (!isSignedUpdateOfSelf(context, appPath)) {
					Log.d(TAG, "Package does not match this app: " + appPath);
					return;
				}
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile(new File(appPath)),
						"application/vnd.android.package-archive");
				// A receiver's context is not an activity, so starting an activity from it needs
				// FLAG_ACTIVITY_NEW_TASK.
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(install);
			} else if ("com.qihoo.antivirus.update.action.APP_PROGRESS_E"
					.equals(action)) {
				long current = intent.getLongExtra("current", 0);
				long total = intent.getLongExtra("total", 0);
				// total > 0 avoids division by zero and current <= total keeps the result at most
				// 100; multiplying before dividing keeps precision, so current 512 and total 2048
				// log 25. Missing extras default to 0, so nothing is logged then.
				if (total > 0 && current <= total) {
					long r = current * 100 / total;
					Log.i(TAG, "percent: " + r + " %");
				}
			} else if ("com.qihoo.antivirus.update.action.CONNECT_RETRY_E"
					.equals(action)) {
				Log.d(TAG, "Connect retry.");
			} else if ("com.qihoo.antivirus.update.action.DATA_FILE_DOWNLOAD_BEGIN_E"
					.equals(action)) {
				Log.d(TAG,
						"Download data file:"
								+ intent.getStringExtra("data_file_path"));
			} else if ("com.qihoo.antivirus.update.action.DATA_FILE_DOWNLOAD_END_E"
					.equals(action)) {
				Log.d(TAG,
						"Finish data file:"
								+ intent.getStringExtra("data_file_path"));
			} else if ("com.qihoo.antivirus.update.action.DATA_FILE_DOWNLOAD_INI_E"
					.equals(action)) {
				Log.d(TAG,
						"Data file count:"
								+ intent.getIntExtra("data_file_count", 0));
			} else if ("com.qihoo.antivirus.update.action.DATA_FILE_PROGRESS_E"
					.equals(action)) {
				// 数据文件进度不做处理
			} else if ("com.qihoo.antivirus.update.action.APK_PATCH_ERROR_E"
					.equals(action)) {
				Log.d(TAG, "Apk patch error");
			} else if ("com.qihoo.antivirus.update.action.ERROR_E".equals(action)) {
				Log.d(TAG, "Update error:" + intent.getStringExtra("error_code"));
			} else if ("com.qihoo.antivirus.update.action.UPDATE_CHECK_OVER_E"
					.equals(action)) {
				Log.d(TAG, "Update check over, data file version:"
						+ intent.getStringExtra("data_file_version"));
			}
		}
	}

}
