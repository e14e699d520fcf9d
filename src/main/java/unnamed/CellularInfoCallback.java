package unnamed;

import com.soldabex.safe.module.cellular.CellularPackageRestInfoEntity;

/**
 * Receives a cellular package rest-info result together with an access flag.
 */
public interface CellularInfoCallback {
    void onResult(CellularPackageRestInfoEntity result, boolean access);
}
