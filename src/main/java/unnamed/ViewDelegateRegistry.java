/*
 * Process-wide map from names to view delegate classes, filled by registrars. ProxyViewDelegate
 * uses it to instantiate delegates through their no-argument constructor.
 */
package unnamed;

import com.soldabex.safe.base.view.BaseViewDelegate;

import java.lang.reflect.Constructor;
import java.util.Hashtable;

public final class ViewDelegateRegistry {
    private static final Hashtable<String, Class<? extends BaseViewDelegate>> registry = new Hashtable();

    public static void register(ViewDelegateRegistrar viewDelegateRegistrar) {
        try {
            Hashtable table = new Hashtable();
            // Entries go into a temporary table first, so a registrar that throws adds none of
            // them. Later registrations overwrite earlier ones with the same name.
            viewDelegateRegistrar.registerDelegates(table);
            registry.putAll(table);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static <T extends BaseViewDelegate> T createDelegate(String name) {
        if (name != null) {
            try {
                Class klazz = registry.get(name);
                if (klazz != null) {
                    Constructor constructor = klazz.getDeclaredConstructor();
                    // setAccessible allows a non-public no-arg constructor; any reflection failure
                    // is printed and null is returned.
                    constructor.setAccessible(true);
                    return (T) ((BaseViewDelegate) constructor.newInstance());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
