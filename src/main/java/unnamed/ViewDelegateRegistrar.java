package unnamed;

import com.soldabex.safe.base.view.BaseViewDelegate;

import java.util.Map;

/**
 * View代理注册器
 * <p>
 */
public interface ViewDelegateRegistrar {

    /**
     * 注册处理器
     */
    void registerDelegates(Map<String, Class<? extends BaseViewDelegate>> delegates);

}
