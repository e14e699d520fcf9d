// Part of the Baidu map SDK stand-in (no SDK counterpart): the small built-in place list that the stand-in
// place search runs over, and that geocoding falls back to when Android's Geocoder finds nothing.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PlaceList {
    /** name, full address (province first), city, latitude, longitude */
    private static final Object[][] PLACES = {
            {"天安门广场", "北京市东城区东长安街", "北京", 39.9055, 116.3976},
            {"北京西站", "北京市丰台区莲花池东路118号", "北京", 39.8949, 116.3220},
            {"王府井步行街", "北京市东城区王府井大街", "北京", 39.9149, 116.4108},
            {"外滩", "上海市黄浦区中山东一路", "上海", 31.2400, 121.4905},
            {"人民广场", "上海市黄浦区人民大道", "上海", 31.2318, 121.4752},
            {"上海虹桥站", "上海市闵行区申贵路1500号", "上海", 31.1944, 121.3205},
            {"广州塔", "广东省广州市海珠区阅江西路222号", "广州", 23.1066, 113.3245},
            {"广州南站", "广东省广州市番禺区石壁街道", "广州", 22.9888, 113.2691},
            {"世界之窗", "广东省深圳市南山区深南大道9037号", "深圳", 22.5367, 113.9735},
            {"深圳北站", "广东省深圳市龙华区民治街道", "深圳", 22.6094, 114.0292},
            {"西湖", "浙江省杭州市西湖区龙井路1号", "杭州", 30.2425, 120.1500},
            {"杭州东站", "浙江省杭州市上城区天城路1号", "杭州", 30.2906, 120.2128},
            {"天府广场", "四川省成都市青羊区人民南路一段", "成都", 30.6574, 104.0659},
            {"成都东站", "四川省成都市成华区邛崃山路333号", "成都", 30.6297, 104.1401},
    };

    /** Places farther than this (in degrees) from every listed place have no address here. */
    private static final double NEAR = 0.5;

    private PlaceList() {
    }

    private static PoiInfo toPoi(Object[] row) {
        PoiInfo info = new PoiInfo();
        info.name = (String) row[0];
        info.address = (String) row[1];
        info.city = (String) row[2];
        info.location = new LatLng((Double) row[3], (Double) row[4]);
        return info;
    }

    private static boolean inCity(Object[] row, String city) {
        if (city == null || city.trim().length() == 0) {
            return true;
        }
        String c = city.trim();
        return c.contains((String) row[2]) || ((String) row[1]).contains(c);
    }

    /** Places in the city whose name or address contains the keyword (all of the city for an empty one). */
    public static List<PoiInfo> search(String city, String keyword) {
        List<PoiInfo> result = new ArrayList<PoiInfo>();
        String k = keyword == null ? "" : keyword.trim();
        for (Object[] row : PLACES) {
            if (inCity(row, city) && (((String) row[0]).contains(k) || ((String) row[1]).contains(k))) {
                result.add(toPoi(row));
            }
        }
        return result;
    }

    /** The listed place whose address and name the text contains (or that contains the text), or null. */
    public static PoiInfo find(String city, String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        for (Object[] row : PLACES) {
            String name = (String) row[0];
            String address = (String) row[1];
            if (inCity(row, city) && (text.contains(name) || (address + name).contains(text))) {
                return toPoi(row);
            }
        }
        return null;
    }

    /** The listed place nearest to the point, or null when none is near. */
    public static PoiInfo nearest(LatLng point) {
        Object[] best = null;
        double bestD = NEAR;
        for (Object[] row : PLACES) {
            double d = Math.hypot((Double) row[3] - point.latitude, (Double) row[4] - point.longitude);
            if (d < bestD) {
                bestD = d;
                best = row;
            }
        }
        return best == null ? null : toPoi(best);
    }
}
