// Stand-in for the com.zzx.intercept SDK block manager: black/white lists, blocked SMS and the block
// mode kept in memory; successful calls answer code 100 with the new row id (a Long, or a String for
// blocked SMS). deliverSms is the hook through which an incoming SMS reaches the SDK's rules.
package com.zzx.intercept.api;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SDKBlockManager {

    public static final int CODE_OK = 100;

    private static final Map<String, String> blackList = new LinkedHashMap<>();
    private static final Map<String, String> whiteList = new LinkedHashMap<>();
    private static final List<SDKBlockResult> blockedSms = new ArrayList<>();
    private static long nextId = 1;
    private static SDKBlockConfig config;
    private static int mode = 1;
    private static UncaughtExceptionHandler exceptionHandler;

    private SDKBlockManager() {
    }

    public static synchronized void init(Context context, SDKBlockConfig blockConfig) {
        config = blockConfig;
        if (blockConfig != null && blockConfig.defaltMode != 0) {
            mode = blockConfig.defaltMode;
        }
    }

    public static synchronized void setUncaughtExceptionHandler(UncaughtExceptionHandler handler) {
        exceptionHandler = handler;
    }

    public static void insertSmsBlock(Context context, String number, String body, long date, CallBack callBack) {
        long id;
        synchronized (SDKBlockManager.class) {
            SDKBlockResult result = new SDKBlockResult();
            result.address = number;
            result.body = body;
            result.date = date;
            blockedSms.add(result);
            id = nextId++;
        }
        callBack.onSuccess(CODE_OK, "ok", String.valueOf(id));
    }

    public static void insertBlackList(Context context, String number, String name, CallBack callBack) {
        insert(blackList, number, name, callBack);
    }

    public static void insertWhiteList(Context context, String number, String name, CallBack callBack) {
        insert(whiteList, number, name, callBack);
    }

    public static void deleteBlackList(Context context, String number, CallBack callBack) {
        remove(blackList, number, callBack);
    }

    public static void deleteWhiteList(Context context, String number, CallBack callBack) {
        remove(whiteList, number, callBack);
    }

    public static void clearBlackList(Context context, CallBack callBack) {
        synchronized (SDKBlockManager.class) {
            blackList.clear();
        }
        callBack.onSuccess(CODE_OK, "ok", null);
    }

    public static void clearWhiteList(Context context, CallBack callBack) {
        synchronized (SDKBlockManager.class) {
            whiteList.clear();
        }
        callBack.onSuccess(CODE_OK, "ok", null);
    }

    public static void setBlockMode(Context context, int blockMode, CallBack callBack) {
        synchronized (SDKBlockManager.class) {
            mode = blockMode;
        }
        callBack.onSuccess(CODE_OK, "ok", null);
    }

    public static synchronized int getBlockMode() {
        return mode;
    }

    public static synchronized List<SDKBlockResult> getBlockedSms() {
        return new ArrayList<>(blockedSms);
    }

    /**
     * Applies the block mode to an incoming SMS. A blocked message is stored and passed to the
     * configured listener; returns whether it was blocked.
     */
    public static boolean deliverSms(Context context, String address, String body, long date) {
        String desc = null;
        OnSmsBlockListener listener;
        synchronized (SDKBlockManager.class) {
            boolean black = address != null && blackList.containsKey(address);
            boolean white = address != null && whiteList.containsKey(address);
            switch (mode) {
                case 1:
                    if (black) desc = "黑名单拦截";
                    break;
                case 2:
                    if (black) desc = "只拦截黑名单";
                    break;
                case 4:
                    desc = "全部拦截";
                    break;
                case 5:
                    if (!white && !isContact(context, address)) desc = "只接收联系人";
                    break;
                case 6:
                    if (!white) desc = "只接收白名单";
                    break;
                default:
                    break;
            }
            listener = config == null ? null : config.blockListener;
            if (desc == null) {
                return false;
            }
            SDKBlockResult stored = new SDKBlockResult();
            stored.address = address;
            stored.body = body;
            stored.date = date;
            stored.blockDesc = desc;
            blockedSms.add(stored);
        }
        if (listener != null) {
            SDKBlockResult result = new SDKBlockResult();
            result.address = address;
            result.body = body;
            result.date = date;
            result.blockDesc = desc;
            try {
                listener.onSmsBlock(result);
            } catch (RuntimeException e) {
                if (exceptionHandler == null) {
                    throw e;
                }
                exceptionHandler.uncaughtException(Thread.currentThread(), e);
            }
        }
        return true;
    }

    private static boolean isContact(Context context, String number) {
        if (context == null || number == null || number.isEmpty()) {
            return false;
        }
        Cursor cursor = null;
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static void insert(Map<String, String> list, String number, String name, CallBack callBack) {
        if (number == null || number.isEmpty()) {
            callBack.onFailure(-1, "number is empty");
            return;
        }
        long id;
        synchronized (SDKBlockManager.class) {
            list.put(number, name);
            id = nextId++;
        }
        callBack.onSuccess(CODE_OK, "ok", Long.valueOf(id));
    }

    private static void remove(Map<String, String> list, String number, CallBack callBack) {
        boolean removed;
        synchronized (SDKBlockManager.class) {
            removed = list.remove(number) != null;
        }
        if (removed) {
            callBack.onSuccess(CODE_OK, "ok", null);
        } else {
            callBack.onFailure(-1, "not found");
        }
    }
}
