/*
 * Generates demo protect-log entries and copies a bundled test recording, and remembers in the
 * "test_sp" preferences, keyed by the user's own phone, that this was done. isTestNumber gates the
 * work, and saveTestFlag(true) closes the gate. simulateSwindleEvents always sets the flag, so any
 * generation that checks isTestNumber must run before it.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectType;

import java.io.File;
import java.io.IOException;

public final class TestDataGenerator {
    private static TestDataGenerator instance;
    private final String spName = "test_sp";

    private Preferences prefs;

    /**
     * 24*60*60*1000 = 86,400,000 ms, one day; this fits in an int before being widened to long.
     */
    long oneDayMillis = 24 * 60 * 60 * 1000;


    private TestDataGenerator() {
        prefs = new Preferences(AppHolder.getContext(), spName);
    }

    public static TestDataGenerator getInstance() {
        if (instance == null) {
            instance = new TestDataGenerator();
        }
        return instance;
    }

    private String testNumbers[] = {
            "13900000001",
            "13900000002",
            "13900000003",
            "13900000004",

            "13900000005",
            "13900000006",
            "13900000007",
            "13900000008",


            "13900000009",
            "13900000010",
            "13900000011",
            "13900000012"
    };


    public static String testNumber1 = "1390***0013";
    public static String testNumber2 = "1390***0012";


    /**
     * The flag key is the own phone, not pn. Once the flag is set, every pn returns false; before
     * that, only an exact match in testNumbers returns true.
     */
    boolean isTestNumber(String pn) {
        //先判断自己生成了没,有则不需要生成
        boolean contains = prefs.getBoolean(HeartPreferences.getInstance().getSelfPhone(), false);
        if (!contains) {
            for (int i = 0; i < testNumbers.length; i++) {
                if (testNumbers[i].equals(pn)) {
                    return true;
                }
            }
        }
        return false;
    }

    void simulateSwindleEvents(String number1, String number2) {
        // Each of these loops runs once, with i from 0 to 0.
        for (int i = 0; i <= 0; i++) {
            ProtectLogEntity swindleCall = new ProtectLogEntity();
            swindleCall.protectType = ProtectType.SWINDLECALL;
            swindleCall.content = "来自1390***022的疑似诈骗电话，谨防诈骗！";
            swindleCall.swindle_number = "13900000022";
            swindleCall.connect_number = number2;
            swindleCall.content = "疑似诈骗电话，通话0分29秒，谨防诈骗！";
            swindleCall.call_time = 29;
            swindleCall.recorderPath=AppConfig.getRecordDir()+File.separator+"testRecoder";
            // 343,222 ms puts the call about 5.7 minutes back. The message below is oneDayMillis /
            // 2 = 43,200,000 ms, 12 hours back.
            swindleCall.date = System.currentTimeMillis() - 343222;
            swindleCall.operatorType = 1;
            saveLog(swindleCall);
        }

        for (int i = 0; i <= 0; i++) {
            ProtectLogEntity swindleMsg = new ProtectLogEntity();
            swindleMsg.protectType = ProtectType.SWINDLESMS;
            swindleMsg.swindle_number = "10690000016";
            swindleMsg.connect_number = number2;
            swindleMsg.content = "您的号码已被浙江卫视【奔跑吧兄弟】抽选为场外幸运观众，获得奖金168000元及苹果笔记本电脑1部，请登录t.cn/RAdaduKK查询领取。";
            swindleMsg.date = System.currentTimeMillis() - oneDayMillis / 2;
            swindleMsg.operatorType = 1;
            saveLog(swindleMsg);
        }

        //复制测试录音文件
        if (isTestNumber(number1)) {
            Context cxt = AppHolder.getContext();
            // The copy is attempted only when the external storage state is "mounted". An
            // IOException from opening the asset or writing the file is printed and ignored.
            if (Environment.getExternalStorageState().equals("mounted")) {
                File dir = new File(AppConfig.getRecordDir());
                if (!dir.exists()) {
                    dir.mkdirs();
                }


                try {
                    FileUtils.copyStreamToFile(cxt.getAssets().open("testAssets" + "/" + "testRecoder"), new File(dir, "testRecoder"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        //标记已生成测试数据
        saveTestFlag(true);
    }

    void saveTestFlag(boolean save) {
        prefs.putBoolean(HeartPreferences.getInstance().getSelfPhone(), save);
    }

    static void saveLog(ProtectLogEntity entity){
        ProtectLogManager.getInstance().saveLog(entity);
    }


}
