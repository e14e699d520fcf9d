package unnamed;

/**
 * Marker: a scan listener that wants the large-file scan (OptimizerFactory type 2).
 */
public interface LargeFileListener extends ScanCallback2 {
}
