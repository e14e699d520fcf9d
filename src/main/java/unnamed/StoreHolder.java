/*
 * Holds one private Store instance created at construction.
 */
package unnamed;

public final class StoreHolder {

    private Store store;

    public StoreHolder() {
        store = new Store();
    }

}
