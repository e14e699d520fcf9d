/*
 * Process-wide skin registry. It loads skins by package name, keeps them in a soft-reference
 * cache, tracks the current skin and notifies observers when a skin is applied. getCurrentSkin
 * restores the saved file path and package from the "theme" preferences on first use. applySkin
 * replaces the current skin and calls onSkinChanged on every observer still alive. Observers are
 * held weakly, so one no longer referenced elsewhere stops receiving calls without being removed.
 */
package unnamed;

import android.content.Context;

import com.soldabex.safe.theme.skin.SkinProxy;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class SkinManager {

    /**
     * Null until the first getCurrentSkin or applySkin; after that getCurrentSkin returns it
     * without rereading preferences.
     */
    private static SkinProxy currentSkin;
    /**
     * Soft references let the collector drop idle skins under memory pressure, and loadSkinCached
     * then rebuilds them.
     */
    private static Map<String, SoftReference<SkinProxy>> skinCache = new HashMap<>();
    private static ThemeHolder themeHolder;

    /**
     * 观察者模式
     * 注册或注销观察者
     */
    public static void addObserver(FragmentCallback observer) {
        SkinObserverList observerList = SkinObserverHolder.observerList;
        if (observer == null) {
            throw new NullPointerException("observer == null!");
        }
        synchronized (observerList) {
            // Duplicates are not checked, so an observer added twice is notified twice.
            observerList.observers.add(new WeakReference<>(observer));
        }
    }

    public static void removeObserver(FragmentCallback observer) {
        // Removal also prunes every entry whose observer has already been collected.
        SkinObserverHolder.observerList.removeObserver(observer);
    }

    /**
     * 加载一个皮肤
     * 如果已经加载过了，则不再加载
     */
    public static SkinProxy getCurrentSkin(Context context) {
        if (currentSkin == null) {
            // 第一次加载，试图读取保存的皮肤
            String filePath = context.getApplicationContext()
                    .getSharedPreferences("theme", Context.MODE_PRIVATE)
                    .getString("file_path", null);
            String packageName = context.getApplicationContext()
                    .getSharedPreferences("theme", Context.MODE_PRIVATE)
                    .getString("package_name", null);
            // A missing saved package falls back to the app's own package in loadSkinCached, which
            // yields the host skin.
            currentSkin = loadSkinCached(context.getApplicationContext(), filePath, packageName);
        }
        return currentSkin;
    }

    public static SkinProxy getProxy(Context context) {
        return getCurrentSkin(context);
    }

    public static SkinProxy getInstance(Context context) {
        return getCurrentSkin(context);
    }

    public static SkinProxy getSkin(Context context) {
        return getCurrentSkin(context);
    }

    public static SkinProxy getSkinProxy(Context context) {
        return getCurrentSkin(context);
    }

    /**
     * 应用皮肤
     * 会通知所有observer库皮肤变化了
     */
    static synchronized void applySkin(Context context, String filePath, String packageName) {
        currentSkin = loadSkinCached(context, filePath, packageName);

        // 通知观察者
        SkinObserverList observerList = SkinObserverHolder.observerList;
        WeakReference<FragmentCallback>[] referenceArray;
        synchronized (observerList) {
            // The list is copied under the lock, so observers can add or remove themselves inside
            // onSkinChanged without changing the array being iterated.
            referenceArray = new WeakReference[observerList.observers.size()];
            observerList.observers.toArray(referenceArray);
        }

        for (WeakReference<FragmentCallback> referenceData : referenceArray) {
            FragmentCallback o = referenceData.get();
            if (o != null) {
                o.onSkinChanged();
            }
        }
    }

    /**
     * 加载默认皮肤
     */
    public static SkinProxy getDefaultSkin(Context context) {
        Context base = context.getApplicationContext();
        // No file path is passed; if no skin is cached under the caller's package, createSkinProxy
        // takes its host fallback.
        return loadSkinCached(base, null, context.getPackageName());
    }

    private static SkinProxy loadSkinCached(Context context, String filePath, String packageName) {
        // Null or empty package names map to the app's package, so the host skin is always cached
        // under that key.
        if (packageName == null || packageName.length() == 0) {
            packageName = context.getPackageName();
        }

        // 查询缓存，有则直接返回
        Reference<SkinProxy> skinRef = skinCache.get(packageName);
        if (skinRef != null) {
            SkinProxy skinProxy = skinRef.get();
            // A cleared soft reference counts as a miss and the skin is recreated.
            if (skinProxy != null) {
                return skinProxy;
            }
        }

        // 加载皮肤
        SkinProxy proxy = SkinContextWrapper.createSkinProxy(context, filePath, packageName);
        // 加入到缓存
        skinCache.put(packageName, new SoftReference<>(proxy));
        return proxy;
    }

    public static ThemeProvider getThemeHolder(Context context) {
        // Built once from the first caller's application context and shared after that.
        if (themeHolder == null) {
            themeHolder = new ThemeHolder(context.getApplicationContext());
        }
        return themeHolder;
    }
}
