/*
 * Holds the single observer list that SkinManager adds to, removes from and notifies.
 */
package unnamed;

final class SkinObserverHolder {
    static SkinObserverList observerList = new SkinObserverList((byte) 0);
}
