/*
 * Context wrapper that serves views, strings, colors, drawables, dimensions and styled attributes
 * either from the host app or from an external skin file loaded at runtime. createSkinProxy is the
 * only way to build one. It fills resources, assets, theme, class loader, inflater and both
 * package names. It falls back to the host's own resources when no file is given, when the skin
 * names the host package, or when loading fails. Name-based getters resolve an id with
 * getIdentifier against packageName and wrap failures in SkinException. Styleable lookups instead
 * reflect on R$styleable through the class loader. The short methods at the end forward to these
 * primaries.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldabex.safe.theme.skin.SkinException;
import com.soldabex.safe.theme.skin.SkinProxy;
import com.soldabex.safe.theme.skin.SkinProxy.R2;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Skin的包装，主要提供了
 * 加载View layout等方法
 * 使用了SkinLayoutInflater
 * 请参考它
 */
public final class SkinContextWrapper extends ContextWrapper implements SkinProxy {
    /**
     * Shared by all wrappers and keyed by skin package name, so a skin's dex is loaded once per
     * process and then reused; nothing here ever removes an entry.
     */
    private static Map<String, ClassLoader> classLoaderCache = new HashMap<>();

    private Resources resources;
    private AssetManager assets;
    private LayoutInflater inflater;
    private Resources.Theme theme;
    private ClassLoader skinClassLoader;
    private String rPackageName;
    /**
     * Package that getIdentifier resolves names in. In the host fallback, rPackageName can differ
     * from it because it may come from the theme_sdk_def_r string.
     */
    String packageName;

    @Override
    public View inflateLayout(String resourceName) {
        try {
            int id = getIdentifier(R2.layout, resourceName);
            // A null root with attachToRoot false returns the view unattached, so layout params on
            // the XML root element are not applied.
            return inflater.inflate(id, null, false);
        } catch (Exception e) {
            throw newSkinException(rPackageName, R2.layout.toString(), resourceName, e);
        }
    }

    private View inflateById(int id, ViewGroup root) {
        try {
            return inflater.inflate(id, root, false);
        } catch (Exception e) {
            // The numeric id is turned into a string so the exception still identifies the layout
            // that failed.
            throw newSkinException(rPackageName, R2.layout.toString() + " id", String.valueOf(id), e);
        }
    }

    @Override
    public int getStyleId(String resourceName) {
        int id;
        try {
            // Reflection on R$style is tried first. If the class or field is absent, the name is
            // resolved through getIdentifier, and only when both fail is an exception thrown,
            // carrying the first, reflective failure as its cause.
            Class<?> rClass = getClassLoader().loadClass(rPackageName + ".R$style");
            Field fileId = rClass.getField(resourceName);
            id = fileId.getInt(rClass);
        } catch (Exception e) {
            try {
                id = getIdentifier(R2.style, resourceName);
            } catch (Exception e1) {
                throw newSkinException(rPackageName, R2.style.toString(), resourceName, e);
            }
        }
        return id;
    }

    @Override
    public TypedArray obtainAttributes(AttributeSet attrs, String styleableName) {
        try {
            Class<?> rClass = getClassLoader().loadClass(rPackageName + ".R$styleable");
            Field styleableField = rClass.getField(styleableName);
            // A styleable entry is an int array of attribute ids. If the field holds something
            // else, the cast throws and the catch reports it.
            int[] styleables = (int[]) styleableField.get(rClass);

            // Resources.obtainAttributes does not consult the theme, so theme attributes
            // referenced from attrs are not resolved here, unlike in the obtainStyledAttributes
            // variants.
            return getResources().obtainAttributes(attrs, styleables);
        } catch (Exception e) {
            throw newSkinException(rPackageName, R2.styleable.toString(), styleableName, e);
        }
    }

    @Override
    public TypedArray obtainStyledAttributes(int styleId, String styleableName) {
        try {
            Class<?> styleableClass = getClassLoader().loadClass(rPackageName + ".R$styleable");
            Field styleableField = styleableClass.getField(styleableName);
            int[] styleables = (int[]) styleableField.get(styleableClass);

            // Values come from style styleId through this wrapper's theme, limited to the
            // attributes listed in the styleable array.
            return getTheme().obtainStyledAttributes(styleId, styleables);
        } catch (Exception e) {
            throw newSkinException(rPackageName, R2.styleable.toString(), styleableName, e);
        }
    }

    @Override
    public TypedArray obtainStyledAttributes(AttributeSet attrs, String styleableName, int defStyleAttr, int defStyleRes) {
        try {
            Class<?> styleableClass = getClassLoader().loadClass(rPackageName + ".R$styleable");
            Field styleableField = styleableClass.getField(styleableName);
            int[] styleables = (int[]) styleableField.get(styleableClass);

            return getTheme().obtainStyledAttributes(attrs, styleables, defStyleAttr, defStyleRes);
        } catch (Exception e) {
            throw newSkinException(rPackageName, R2.styleable.toString(), styleableName, e);
        }
    }

    @Override
    public int getStyleableIndex(String styleableName) {
        try {
            Class<?> styleableClass = getClassLoader().loadClass(rPackageName + ".R$styleable");
            Field styleableField = styleableClass.getField(styleableName);

            // Reads an int field such as a styleable index constant. A field holding an array
            // fails getInt and is reported as a SkinException.
            return styleableField.getInt(styleableClass);
        } catch (Exception e) {
            throw newSkinException(rPackageName, R2.styleable.toString(), styleableName, e);
        }
    }

    public static SkinProxy createSkinProxy(Context context, String filePath, String packageName) {
        SkinContextWrapper wrapper = new SkinContextWrapper(context);
        Context baseContext = wrapper.getBaseContext();

        // Host fallback: no file, no package, or the host's own package all mean the base
        // context's resources, assets and class loader are used directly and nothing is loaded.
        if (filePath == null || packageName == null || context.getPackageName().equals(packageName)) {
            wrapper.resources = baseContext.getResources();
            wrapper.packageName = baseContext.getPackageName();
            wrapper.assets = baseContext.getAssets();
            // The theme comes from the shared ThemeHolder, so every host-fallback wrapper shares
            // one theme object built from the application context.
            wrapper.theme = SkinManager.getThemeHolder(baseContext).getTheme();

            wrapper.skinClassLoader = baseContext.getClassLoader();

            // The fallback uses the system inflater, not SkinLayoutInflater.
            wrapper.inflater = (LayoutInflater) baseContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            try {
                // getString needs resources and packageName, which are set just above. When
                // theme_sdk_def_r is missing, the host package doubles as the R package.
                wrapper.rPackageName = wrapper.getString("theme_sdk_def_r");
            } catch (Exception e) {
                wrapper.rPackageName = wrapper.packageName;
            }
            return wrapper;
        }

        try {
            // DexClassLoader的输出目录
            File dexOutPath = baseContext.getDir("dex", Context.MODE_PRIVATE);

            // 加载ClassLoader
            wrapper.skinClassLoader = classLoaderCache.get(packageName);
            // The cache is keyed only by package name, so a cached loader is reused even when
            // filePath differs from the one it was built with.
            if (wrapper.skinClassLoader == null) {
                final ClassLoader base = baseContext.getClassLoader();
                // 皮肤包名下的类由皮肤的DexClassLoader加载，其它类优先由宿主的ClassLoader加载
                wrapper.skinClassLoader = new DexClassLoader(
                        filePath, dexOutPath.getPath(), null, base) {
                    @Override
                    public Class<?> loadClass(String name) throws ClassNotFoundException {
                        // Reads the field of the wrapper that first built this loader; because the
                        // cache key is that same package name, later wrappers that reuse the
                        // loader route by the same prefix.
                        if (name.startsWith(wrapper.packageName)) {
                            // 皮肤包内的类
                            return super.loadClass(name);
                        } else {
                            try {
                                // could be host class or others
                                return base.loadClass(name);
                            } catch (ClassNotFoundException e) {
                                // 宿主找不到，再用皮肤的ClassLoader尝试下
                                return super.loadClass(name);
                            }
                        }
                    }
                };
                classLoaderCache.put(packageName, wrapper.skinClassLoader);
            }

            // 加载assets
            AssetManager assetManager = AssetManager.class.newInstance();
            // The asset manager is built by reflection and given the skin file as its only added
            // path, so lookups through it see the skin's resources.
            Method addAssetPathMethod = assetManager.getClass().getMethod("addAssetPath", String.class);
            addAssetPathMethod.invoke(assetManager, filePath);

            wrapper.assets = assetManager;
        } catch (Exception e) {
            // Any failure while building the loader or assets restarts with null arguments, which
            // takes the host fallback branch; a loader already cached stays cached.
            e.printStackTrace();

            // fallback to default
            return createSkinProxy(context, null, null);
        }

        // 加载Resources
        Resources appResources = wrapper.getBaseContext().getResources();
        // Display metrics and configuration are taken from the host, so the skin's resources pick
        // qualifiers for the current device and settings.
        wrapper.resources = new Resources(
                wrapper.assets,
                appResources.getDisplayMetrics(),
                appResources.getConfiguration()
        );

        wrapper.packageName = packageName;
        // For a skin, R classes are looked up under the skin's own package.
        wrapper.rPackageName = wrapper.packageName;

        // 初始化Theme
        wrapper.theme = wrapper.resources.newTheme();
        try {
            // If resolving or applying AppTheme throws, the failure is only printed and the theme
            // is used with no style applied.
            int themeId = wrapper.getIdentifier(R2.style, "AppTheme");
            wrapper.theme.applyStyle(themeId, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 加载布局
        wrapper.inflater = new unnamed.SkinLayoutInflater(wrapper);
        return wrapper;
    }

    private SkinContextWrapper(Context base) {
        super(base);
    }

    private RuntimeException newSkinException(String rPackage, String resourceType, String resourceName, Exception e) {
        // Reports the host package alongside the R package, type and name, and chains the original
        // cause.
        return new SkinException(getBaseContext().getPackageName(), rPackage, resourceType, resourceName, e);
    }

    @Override
    public int getIdentifier(R2 type, String resourceName) {
        try {
            Resources res = getResources();
            // Resources.getIdentifier returns 0 instead of throwing when a name is absent, so a
            // caller can receive 0 and fail only when it uses the id.
            return res.getIdentifier(resourceName, type.toString(), this.packageName);
        } catch (Exception e) {
            throw newSkinException(rPackageName, type.toString(), resourceName, e);
        }
    }

    @Override
    public int getId(String resourceName) {
        return getIdentifier(R2.id, resourceName);
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return inflater;
    }

    @Override
    public View inflateLayout(int layoutId) {
        return inflateById(layoutId, null);
    }

    @Override
    public String getFormattedString(String resourceName, Object... formatArgs) {
        try {
            int id = getIdentifier(R2.string, resourceName);
            // formatArgs are substituted with String.format rules into the looked-up string.
            return getResources().getString(id, formatArgs);
        } catch (Exception e) {
            throw newSkinException(rPackageName, R2.string.toString(), resourceName, e);
        }
    }

    @Override
    public String[] getStringArray(String arrayName) {
        try {
            int id = getIdentifier(R2.array, arrayName);
            return getResources().getStringArray(id);
        } catch (Exception e) {
            throw newSkinException(rPackageName, R2.array.toString(), arrayName, e);
        }
    }

    @Override
    public int getLayoutId(String resourceName) {
        try {
            return getIdentifier(R2.layout, resourceName);
        } catch (Exception e) {
            throw newSkinException(rPackageName, R2.layout.toString(), resourceName, e);
        }
    }

    @Override
    public int getColor(String resourceName) {
        try {
            int id = getIdentifier(R2.color, resourceName);
            Resources.Theme theme = getTheme();
            // ResourcesCompat passes the theme on platforms that support themed colors and ignores
            // it elsewhere.
            return ResourcesCompat.getColor(getResources(), id, theme);
        } catch (Exception e) {
            throw newSkinException(rPackageName, R2.color.toString(), resourceName, e);
        }
    }

    @Override
    public String getString(String resourceName) {
        try {
            int id = getIdentifier(R2.string, resourceName);
            return getResources().getString(id);
        } catch (Exception e) {
            throw newSkinException(rPackageName, R2.string.toString(), resourceName, e);
        }
    }

    @Override
    public Drawable getDrawable(String resourceName) {
        try {
            int id = getIdentifier(R2.drawable, resourceName);
            Resources.Theme theme = getTheme();
            return ResourcesCompat.getDrawable(getResources(), id, theme);
        } catch (Exception e) {
            throw newSkinException(rPackageName, R2.drawable.toString(), resourceName, e);
        }
    }

    @Override
    public AssetManager getAssets() {
        // Overriding getAssets, getResources, getClassLoader and getPackageName makes code that
        // uses this context read the skin rather than the host.
        return assets;
    }

    @Override
    public ClassLoader getClassLoader() {
        // Falls back to the base context's loader when none has been set.
        return skinClassLoader != null ? skinClassLoader : getBaseContext().getClassLoader();
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public Resources.Theme getTheme() {
        if (theme == null) {
            try {
                int themeId = getIdentifier(R2.style, "AppTheme");
                theme.applyStyle(themeId, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return theme;
    }

    @Override
    public Drawable getMipmapDrawable(String resourceName) {
        try {
            int id = getIdentifier(R2.mipmap, resourceName);
            Resources.Theme theme = getTheme();
            return ResourcesCompat.getDrawable(getResources(), id, theme);
        } catch (Exception e) {
            throw newSkinException(rPackageName, R2.mipmap.toString(), resourceName, e);
        }
    }

    @Override
    public float getDimension(String resourceName) {
        try {
            int id = getIdentifier(R2.dimen, resourceName);
            return getResources().getDimension(id);
        } catch (Exception e) {
            throw newSkinException(rPackageName, R2.dimen.toString(), resourceName, e);
        }
    }

    @Override
    public int getDimensionPixelOffset(String name) {
        try {
            int id = getIdentifier(R2.dimen, name);
            return getResources().getDimensionPixelOffset(id);
        } catch (Exception e) {
            throw newSkinException(rPackageName, R2.dimen.toString(), name, e);
        }
    }

    @Override
    public int getDimensionPixelSize(String name) {
        try {
            int id = getIdentifier(R2.dimen, name);
            return getResources().getDimensionPixelSize(id);
        } catch (Exception e) {
            throw newSkinException(rPackageName, R2.dimen.toString(), name, e);
        }
    }

    // ---- 别名：各自交给一个主方法 ----

    @Override
    public int getResourceId(R2 type, String name) {
        return getIdentifier(type, name);
    }

    @Override
    public int getResId(R2 type, String name) {
        return getIdentifier(type, name);
    }

    @Override
    public int getResource(R2 type, String name) {
        return getIdentifier(type, name);
    }

    @Override
    public int findResource(R2 type, String name) {
        return getIdentifier(type, name);
    }

    @Override
    public int a(R2 type, String name) {
        return getIdentifier(type, name);
    }

    @Override
    public int getViewId(String name) {
        return getId(name);
    }

    @Override
    public int getResId(String name) {
        return getId(name);
    }

    @Override
    public int getIdResId(String name) {
        return getId(name);
    }

    @Override
    public int getIdentifier(String name) {
        return getId(name);
    }

    @Override
    public int getIdByName(String name) {
        return getId(name);
    }

    @Override
    public int getResourceId(String name) {
        return getId(name);
    }

    @Override
    public int findId(String name) {
        return getId(name);
    }

    @Override
    public int a(String name) {
        return getId(name);
    }

    @Override
    public int getLayout(String name) {
        return getLayoutId(name);
    }

    @Override
    public int getLayoutResId(String name) {
        return getLayoutId(name);
    }

    @Override
    public int getLayoutByName(String name) {
        return getLayoutId(name);
    }

    @Override
    public int getLayoutRes(String name) {
        return getLayoutId(name);
    }

    @Override
    public int findLayout(String name) {
        return getLayoutId(name);
    }

    @Override
    public int d(String name) {
        return getLayoutId(name);
    }

    @Override
    public View inflate(String name) {
        return inflateLayout(name);
    }

    @Override
    public View inflate(int layoutId) {
        return inflateLayout(layoutId);
    }

    @Override
    public View inflateView(String name) {
        return inflateLayout(name);
    }

    @Override
    public View getView(String name) {
        return inflateLayout(name);
    }

    @Override
    public View c(String name) {
        return inflateLayout(name);
    }

    @Override
    public LayoutInflater getInflater() {
        return getLayoutInflater();
    }

    @Override
    public LayoutInflater a() {
        return getLayoutInflater();
    }

    @Override
    public String getString(String name, Object... formatArgs) {
        return getFormattedString(name, formatArgs);
    }

    @Override
    public String getString(R2 type, String name) {
        try {
            // Resolves a resource of any type by name and reads it as a string; types that
            // getString cannot read end up as a SkinException.
            return getResources().getString(getIdentifier(type, name));
        } catch (Exception e) {
            throw newSkinException(rPackageName, type.toString(), name, e);
        }
    }

    @Override
    public String formatString(String name, Object... formatArgs) {
        return getFormattedString(name, formatArgs);
    }

    @Override
    public String getFormattedText(String name, Object... formatArgs) {
        return getFormattedString(name, formatArgs);
    }

    @Override
    public String getFormattedStringByName(String name, Object[] formatArgs) {
        return getFormattedString(name, formatArgs);
    }

    @Override
    public String getStringByName(String name) {
        return getString(name);
    }

    @Override
    public String getStringValue(String name) {
        return getString(name);
    }

    @Override
    public String getText(String name) {
        return getString(name);
    }

    @Override
    public String findString(String name) {
        return getString(name);
    }

    @Override
    public String f(String name) {
        return getString(name);
    }

    @Override
    public String a(String name, Object... formatArgs) {
        return getFormattedString(name, formatArgs);
    }

    @Override
    public String[] b(String name) {
        return getStringArray(name);
    }

    @Override
    public int getColorId(String name) {
        return getColor(name);
    }

    @Override
    public int e(String name) {
        return getColor(name);
    }

    @Override
    public Drawable loadDrawable(String name) {
        return getDrawable(name);
    }

    @Override
    public Drawable getDrawableByName(String name) {
        return getDrawable(name);
    }

    @Override
    public Drawable g(String name) {
        return getDrawable(name);
    }

    @Override
    public TypedArray obtainStyledAttributes(AttributeSet attrs, String styleableName) {
        // Passes 0 for both defaults, so only attrs and the theme supply values.
        return obtainStyledAttributes(attrs, styleableName, 0, 0);
    }

    @Override
    public int getStyleableId(String name) {
        return getStyleableIndex(name);
    }
}
