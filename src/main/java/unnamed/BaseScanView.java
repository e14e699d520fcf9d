/*
 * Declares every screen update of the optimiser. bindData hands over the handler and the scan
 * results, and the other methods show scan and clean progress and the final states. The class
 * holds no state itself.
 */
package unnamed;

/**
 * View side of the one-click optimiser: the screen CleanDelegate forwards to (registered by
 * OptimizerModule).
 */
public abstract class BaseScanView extends DefaultViewDelegate {

    /**
     * 视图是否已可用
     */
    public abstract boolean isReady();

    /**
     * 绑定消息处理器与扫描结果
     */
    public abstract void bindData(WeakHandler handler, ScanResults data);

    /**
     * 更新某一类别的状态
     */
    public abstract void setItemState(int type, int state);

    /**
     * 显示当前垃圾总量与正在扫描/清理的项目
     */
    public abstract void showScanSize(long size, String pkg);

    public abstract void startWave();

    public abstract void onCleanStart();

    public abstract void onScanComplete();

    public abstract void showNiceState();

    public abstract void showOneClick();

    public abstract void onCleanDone(long cleaned);
}
