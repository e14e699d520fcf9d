/*
 * One check row: its category type, its progress out of 100, its result and extra data.
 */
package unnamed;

public final class PhysicalItem {
  public int type;
  public int progress;
  public Object result;
  public Object extra;
}
