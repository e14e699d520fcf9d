/*
 * Started service that records a phone call and stores it encrypted. Callers send commands through
 * an int extra: 0 remembers the number, 1 starts recording into a per-number directory, and 2
 * stops it. When the recorder reports success, the callback encrypts the raw file into a ".record"
 * file and deletes the original. It then stores a database entry with the file's MD5, posts an
 * event and stops the service. On failure the callback deletes the raw file, tells the user and
 * stops.
 */
package com.soldabex.safe.module.callrecorder;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.common.utils.DateFormatUtil.Format;
import com.soldabex.safe.module.callrecorder.model.CallRecordEntity;

import java.io.File;

import unnamed.AesFileCipher;
import unnamed.AppConfig;
import unnamed.AppContext;
import unnamed.AudioRecorder;
import unnamed.CallRecordDao;
import unnamed.CallRecorder;
import unnamed.ContactNames;
import unnamed.DigestUtil;
import unnamed.EmptyChecks;
import unnamed.Event;
import unnamed.EventBusHolder;
import unnamed.FileUtils;
import unnamed.Logger2;
import unnamed.PhoneNumbers;
import unnamed.RecorderCallback;
import unnamed.SkinManager;

public class CallRecordService extends Service {

    /**
     * Replaced by null in onDestroy, so this instance cannot record again after teardown.
     */
    private AudioRecorder recorder = new CallRecorder();
    /**
     * True only between a successful start3 and the following stop; it decides whether a stop
     * command stops the recorder or just ends the service.
     */
    private boolean recording;
    String recordPath;
    /**
     * Only the first number received is kept; later commands do not overwrite it while this
     * instance is alive.
     */
    String phoneNumber;
    long startTime;
    long   endTime;

    private RecorderCallback recordCallback = new RecorderCallback() {
        @Override
        public void onSuccess() {
            Logger2.debug("CallRecorder", "mCallback:onSuccess");
            File file = new File(recordPath);
            if (!file.exists()) {
                return;
            }
            CallRecordEntity entity = new CallRecordEntity();
            entity.setDate(startTime);
            // Both times are in milliseconds, so a start of 1000 and an end of 61000 give a
            // duration of 60000.
            entity.setDuration(endTime - startTime);

            // The encrypted file is named after the end time, so its name differs from the raw
            // file's, which is named after the start time.
            String path = getRecordPath(phoneNumber, endTime);
            if (EmptyChecks.isEmptyText(path)) return;

            File encryptFile = new File(path +".record");

            // If encryption fails, onFailure deletes the raw file, so no unencrypted copy is left
            // behind.
            if (!AesFileCipher.encryptFile(file, encryptFile)) {
                onFailure();
                return;
            }
            file.delete();

            entity.setMd5(DigestUtil.digestFileToHex(encryptFile, "MD5"));
            entity.setFilepath(encryptFile.getAbsolutePath());
            if (!EmptyChecks.isEmptyText(phoneNumber)) {
                entity.setPhoneNumber(phoneNumber);
                entity.setDisplayName(ContactNames.getPhoneLabel(phoneNumber));
            }
            CallRecordDao.getInstance().insert(entity);
            Event event = new Event("call_recorder", entity);
            EventBusHolder.getInstance().post(event);
            Toast.makeText(getApplicationContext(), SkinManager.getCurrentSkin(AppContext.getContext()).getString("cr_end"), Toast.LENGTH_SHORT).show();
            stopSelf();
        }

        @Override
        public void onFailure() {
            Logger2.debug("CallRecorder", "mCallback:onFailure");
            if (recordPath != null) {
                FileUtils.deleteFile(new File(recordPath));
            }
            Toast.makeText(getApplicationContext(), SkinManager.getCurrentSkin(AppContext.getContext()).getString("cr_impossible"), Toast.LENGTH_LONG).show();
            stopSelf();
        }
    };

    public CallRecordService() {
    }

    @Override
    public IBinder onBind(Intent arg) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as when the system restarts the service, is passed to the default
        // handling and no command is run.
        if (intent == null) {
            return super.onStartCommand(null, flags, startId);
        }
        int type = intent.getIntExtra("call_command_type", 0);
        Logger2.debug("CallRecorder", "type:" + type);
        if (type == 0) {
            // remember the number of the call
            if (phoneNumber == null) {
                phoneNumber = intent.getStringExtra("call_phone_number");
            }
        } else if (type == 1) {
            // start recording
            if (phoneNumber == null) {
                phoneNumber = intent.getStringExtra("call_phone_number");
            }
            // The start time comes from the intent's time extra and defaults to now; onSuccess
            // later reuses it as the entry's date.
            startTime = intent.getLongExtra("call_end_time", System.currentTimeMillis());
            recordPath = getRecordPath(phoneNumber, this.startTime);
            // An empty path means no usable directory could be found or created, so the service
            // ends without recording.
            if (EmptyChecks.isEmptyText(recordPath)) {
                stopSelf();
                return super.onStartCommand(intent, flags, startId);
            }
            recorder.setCallback(recordCallback);
            if (recorder.start3(recordPath)) {
                Toast.makeText(getApplicationContext(), SkinManager.getCurrentSkin(AppContext.getContext()).getString("cr_start"), Toast.LENGTH_SHORT).show();
                recording = true;
            } else {
                recording = false;
            }
        } else if (type == 2) {
            // stop recording
            endTime = intent.getLongExtra("call_end_time", System.currentTimeMillis());
            // A successful stop does not end the service here; onSuccess and onFailure each call
            // stopSelf once they have handled the file.
            if (recording) {
                recorder.stop();
                recording = false;
            } else {
                stopSelf();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // If a recording is still running at teardown, it is stopped and the callback is detached
        // before the recorder reference is dropped.
        super.onDestroy();
        if (recording) {
            recorder.stop();
            recorder.setCallback(null);
            recording = false;
        }
        recorder = null;
    }

    /**
     * Builds rootDir/<normalized number>/<yyyyMMddHHmmss of startTime> with no extension. It
     * returns "" for a null number or an unusable directory, and callers treat "" as a failure.
     */
    public static String getRecordPath(String phoneNumber, long startTime) {
        if (phoneNumber == null) return "";

        String number = PhoneNumbers.normalizeNumber(phoneNumber);

        File f;
        // A number that normalizes to empty text is filed under the shared "Unknown" directory
        // instead of being rejected.
        if (EmptyChecks.isEmptyText(number)) {
            f = new File(AppConfig.getRecordRootDir() + File.separator + "Unknown");
        } else {
            f = new File(AppConfig.getRecordRootDir() + File.separator + number);
        }
        // A missing directory is created along with its parents; an existing one must be writable,
        // otherwise the path is "".
        if (!f.exists()) {
            if (!f.mkdirs()) return "";
        } else if (!f.canWrite()) {
            return "";
        }

        String date = DateFormatUtil.format(Format.yyyyMMddHHmmss, startTime);
        String path = f.getAbsolutePath() + File.separator + date;

        Logger2.debug("CallRecorder", path);
        return path;
    }
}
