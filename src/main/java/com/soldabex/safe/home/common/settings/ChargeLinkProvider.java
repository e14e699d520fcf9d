/*
 * Builds charge-page URLs for a phone number, and passes each one through ServerAddress.resolve
 * before returning it. getChargePageUrl returns a link only when RegionDatabase reports a known
 * carrier and a location text that names one of the ProvinceCode provinces. getFlowPageUrl instead
 * puts the number, encrypted with CipherUtil, into the URL. Both methods are static and keep no
 * state between calls.
 */
package com.soldabex.safe.home.common.settings;

import android.text.TextUtils;

import unnamed.AppHolder;
import unnamed.CipherUtil;
import unnamed.RegionDatabase;
import unnamed.ServerAddress;

/**
 * 计费相关链接提供者
 */
public final class ChargeLinkProvider {
    /**
     * 获取计费页面链接
     *
     * @param phone 手机号码
     * @return 计费页面链接
     */
    public static String getChargePageUrl(final String phone) {
        // A null or empty phone gives null, as every early exit here does, so callers must handle
        // a null result.
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        RegionDatabase db = RegionDatabase.getInstance(AppHolder.getContext());
        // Without a database instance the phone location cannot be looked up, so no link is
        // produced.
        if (db == null) {
            return null;
        }
        String operator = RegionDatabase.getCarrier(phone);
        String phoneProvience = db.getPhoneLocation(phone);
        // Both conditions must hold: the carrier is not the unknown-carrier label, and the
        // location text is not empty. Otherwise control falls through to the final null.
        if (!"未知运营商".equals(operator) && !TextUtils.isEmpty(phoneProvience)) {
            String province = "";
            // Scans the provinces in declaration order and keeps the first one whose name appears
            // inside the location text. For example, a location such as "江苏南京" matches JiangSu and
            // takes its code.
            for (ProvinceCode code : ProvinceCode.values()) {
                if (phoneProvience.contains(code.name)) {
                    province = code.code;
                    break;
                }
            }
            // A location that names no listed province gives null, so a URL is returned only for
            // the provinces in ProvinceCode.
            if (TextUtils.isEmpty(province)) {
                return null;
            }
            // 按运营商计算的产品编号，结果未被使用
            if ("联通".equals(operator)) {
                String.valueOf(Integer.valueOf(province) + 1);
            } else if ("电信".equals(operator)) {
                String.valueOf(Integer.valueOf(province) + 2);
            }
            // The province only decides whether a URL is returned; the returned URL carries
            // nothing but the raw phone number.
            return ServerAddress.resolve("http://service.example:10454/CommGuard/main/payPage?phone=" + phone);
        }
        return null;
    }

    /**
     * 获取免流量计费页面链接
     *
     * @param phone 手机号码
     * @return 计费页面链接
     */
    public static String getFlowPageUrl(final String phone) {
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        // Starts empty, so if encryption throws, the URL is still built, with an empty a= value.
        String encryptText = "";
        final String key = "YOUR_AES_KEY_16B";
        try {
            encryptText = CipherUtil.encrypt(phone, key);
            CipherUtil.decrypt(encryptText, key);
        } catch (Exception e) {
            // Failures are only printed; the caller still gets a URL and cannot tell that
            // encryption failed.
            e.printStackTrace();
        }
        return ServerAddress.resolve("https://flow.example/flow_v2/index?cp=110&a=" + encryptText);
    }

    /**
     * Maps a province name fragment to a code string. Codes are parsed with Integer.valueOf, so
     * each must stay numeric and fit in an int. The largest, 1155877397 plus 2, is still below
     * 2147483647.
     */
    enum ProvinceCode {
        JiangSu("江苏", "1154204423"),
        GuangDong("广东", "1154204645"),
        AnHui("安徽", "1155865635"),
        BeiJing("北京", "1155871091"),
        FuJian("福建", "1155874417"),
        GanSu("甘肃", "1155874421"),
        GuangXi("广西", "1155874425"),
        GuiZhou("贵州", "1155874429"),
        HaiNan("海南", "1155874433"),
        HeBei("河北", "1155874437"),
        HeNan("河南", "1155874441"),
        HeiLongJiang("黑龙江", "1155874445"),
        HuBei("湖北", "1155877325"),
        HuNan("湖南", "1155877329"),
        JiLin("吉林", "1155877333"),
        JiangXi("江西", "1155877337"),
        LiaoNing("辽宁", "1155877341"),
        NeiMengGu("内蒙古", "1155877345"),
        NingXia("宁夏", "1155877349"),
        QingHai("青海", "1155877353"),
        ShanDong("山东", "1155877357"),
        ShanXi("山西", "1155877361"),
        SanXi("陕西", "1155877365"),
        ShangHai("上海", "1155877369"),
        SiChuan("四川", "1155877373"),
        TianJing("天津", "1155877377"),
        XiZang("西藏", "1155877381"),
        XinJiang("新疆", "1155877385"),
        YunNan("云南", "1155877389"),
        ZheJiang("浙江", "1155877393"),
        ChongQin("重庆", "1155877397");
        String name;
        String code;

        ProvinceCode(String name, String code) {
            this.name = name;
            this.code = code;
        }
    }
}
