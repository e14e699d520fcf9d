/*
 * BaseViewDelegate that forwards every overridden operation to an inner DefaultViewDelegate looked
 * up in ViewDelegateRegistry under getDelegateName. The concrete delegate class can therefore be
 * swapped by registration. The inner delegate is created during field initialization, before any
 * subclass constructor body runs.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.theme.skin.SkinProxy;

public abstract class ProxyViewDelegate<T extends DefaultViewDelegate> extends BaseViewDelegate {
    /**
     * getDelegateName runs from this initializer, so it cannot depend on subclass fields, which
     * are not yet set. If no class is registered under the name or creation fails, delegate is
     * null and the forwarding calls throw NullPointerException.
     */
    public final T delegate = ViewDelegateRegistry.createDelegate(getDelegateName());

    protected abstract String getDelegateName();


    @Override
    protected View getLayout() {
        // getLayout and getLayoutId are reachable on the delegate because DefaultViewDelegate
        // re-declares them as protected in this package.
        return delegate.getLayout();
    }


    @Override
    protected int getLayoutId() {
        return delegate.getLayoutId();
    }


    @Override
    public View create(LayoutInflater layoutInflater) {
        return delegate.create(layoutInflater);
    }

    @Override
    public void destroy() {
        delegate.destroy();
    }

    @Override
    public View getContentView() {
        return delegate.getContentView();
    }

    @Override
    public Context getAttachedContext() {
        return delegate.getAttachedContext();
    }

    @Override
    public void setAttachedContext(Context attachedContext) {
        delegate.setAttachedContext(attachedContext);
    }

    /**
     * View查询
     */
    @Override
    public <T extends View> T get(String name) {
        return delegate.get(name);
    }

    /**
     * View根据资源id查询
     */
    @Override
    public <T extends View> T get(int id) {
        return delegate.get(id);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener, String... id) {
        delegate.setOnClickListener(listener,  id);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener, int... resourceIds) {
        delegate.setOnClickListener(listener, resourceIds);
    }

    @Override
    public void toast(CharSequence text) {
        delegate.toast(text);
    }

    @Override
    public void toastStringRef(String stringName, Object... args) {
        delegate.toastStringRef(stringName, args);

    }

    @Override
    public ThemeProvider getProvider() {
        return delegate.getProvider();
    }

    @Override
    public SkinProxy getProxy() {
        return delegate.getProxy();
    }
}
