/*
 * Seeds a demo history when the user's own phone is a listed test number whose flag is unset. It
 * adds three NETSAFE entries, two SWINDLECALL entries and four blocked messages, each pushed into
 * the past by a random factor. It then moves the register time back, runs simulateSwindleEvents
 * for that number and sets the flag, so later runs for the same phone write nothing and return
 * null.
 */
package unnamed;

import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectType;

import java.util.Random;

final class TestDataTask extends Task {

    private final TestDataGenerator owner;

    TestDataTask(TestDataGenerator owner) {
        this.owner = owner;
    }

    @Override
    protected Object compute() throws Exception {
        //首先检查号码
        String number = HeartPreferences.getInstance().getSelfPhone();
        if (owner.isTestNumber(number)) {
            for (int i = 0; i < 3; i++) {

                ProtectLogEntity netsafe = new ProtectLogEntity();
                netsafe.protectType = ProtectType.NETSAFE;
                // nextInt(8) gives 0 to 7, so basis is 1 to 8.
                int basis = new Random().nextInt(8)+1;
                if (i == 0) {
                    netsafe.content = "网址：http://phishing-one.example\n危险类型：钓鱼网站";
                } else if (i == 1) {
                    netsafe.content = "网址：http://phishing-two.example\n危险类型：钓鱼网站";
                } else {
                    netsafe.content = "网址：http://adult-site.example\n危险类型：色情网站";
                }
                // The offset is (oneDayMillis − 241,321·basis)·basis in long arithmetic. Basis 1
                // gives 86,158,679 ms, about a day; basis 8 gives 675,755,456 ms, about 7.8 days.
                netsafe.date = System.currentTimeMillis() - (owner.oneDayMillis - 241321 * basis) * basis;
                netsafe.operatorType = 0;
                TestDataGenerator.saveLog(netsafe);
            }

            for (int i = 0; i < 2; i++) {
                ProtectLogEntity swindleecall = new ProtectLogEntity();
                swindleecall.protectType = ProtectType.SWINDLECALL;
                int basis = new Random().nextInt(8) + 1;

                if (i == 0) {
                    swindleecall.content = "来自13900000014的疑似诈骗电话，谨防诈骗！";
                    swindleecall.swindle_number = "13900000014";
                } else {
                    swindleecall.content = "来自13900000015的疑似诈骗电话，谨防诈骗！";
                    swindleecall.swindle_number = "13900000015";
                }
                // The call time ranges from 13,444 to 20,444, depending on basis.
                swindleecall.call_time =12444+basis*1000;
                // Basis 2 gives (86,400,000 − 174,842)·2 = 172,450,316 ms, about two days back.
                swindleecall.date = System.currentTimeMillis() - (owner.oneDayMillis - 87421 * basis) * basis;
                swindleecall.operatorType = 0;
                TestDataGenerator.saveLog(swindleecall);

            }

            for (int i = 0; i < 4; i++) {
                ProtectLogEntity entity = new ProtectLogEntity();
                entity.protectType = ProtectType.SPAMSMS;
                int basis = new Random().nextInt(8)+1;
                if (i == 0) {
                    entity.swindle_number = "10690000016";
                    entity.smsBody = "(代开发票)，你好我公司长期对外代开发票，13900000017";
                    entity.content = "智能拦截";
                    // Here whole days are multiplied before 343,222 is subtracted; basis 3 gives
                    // 259,543,222 ms back. The other cases use basis·(oneDayMillis − 14,532).
                    entity.date = System.currentTimeMillis() - basis * owner.oneDayMillis-343222;
                }else if (i == 1) {
                    entity.swindle_number = "13900000018";
                    entity.smsBody = "康体减肥，无效不收费，13900000019";
                    entity.content = "智能拦截";
                    entity.date = System.currentTimeMillis() - basis * (owner.oneDayMillis-14532);
                }else if (i == 2) {
                    entity.swindle_number = "13900000020";
                    entity.smsBody = "您的号码已被浙江卫视【奔跑吧兄弟】抽选为场外幸运观众，获得奖金168000元及苹果笔记本电脑1部，请登录t.cn/RAdaduKK查询领取。";
                    entity.content = "疑似诈骗短信";
                    // The third entry becomes SWINDLESMS, so three of the four are SPAMSMS.
                    entity.protectType=ProtectType.SWINDLESMS;
                    entity.date = System.currentTimeMillis() - basis * (owner.oneDayMillis-14532);
                }else {
                    entity.swindle_number = "13900000020";
                    entity.smsBody = "2014海外名校第46届巡回展，3月23日建国饭店隆重开幕。美加英澳顶尖名校现场面试，签到有礼，价值1888元，4000000021";
                    entity.content = "伪基站拦截";
                    entity.protectType=ProtectType.SPAMSMS;
                    entity.date = System.currentTimeMillis() - basis * (owner.oneDayMillis-14532);
                }
                TestDataGenerator.saveLog(entity);

            }

            // 10 × 86,400,000 = 864,000,000 ms, ten days before now.
            HeartPreferences.getInstance().setRegisterTime(System.currentTimeMillis()-owner.oneDayMillis*10);

            //帮用户模拟一次现场数据

            owner.simulateSwindleEvents(number,"13900000012");
            //标记已生成测试数据
            owner.saveTestFlag(true);
        }
        return null;
    }


}
