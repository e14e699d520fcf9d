/*
 * Looks up strings through SkinManager, by resource id or by the name "common_will_support", and
 * shows them through ToastManager as long toasts.
 */
package unnamed;

public final class ToastUtils {

    public static void showToast(int resId){
        ToastManager.getInstance().showMessage(SkinManager.getInstance(AppHolder.getContext()).getString(resId));
    }
    public static void showWillSupportToast(){
        String willSupport = SkinManager.getInstance(AppHolder.getContext()).getStringByName("common_will_support");
        ToastManager.getInstance().showMessage(willSupport);
    }
}
