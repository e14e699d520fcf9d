/*
 * Holds a shared NetVirusDetailDao built when this class first initializes.
 */
package unnamed;

public final class NetVirusDetailDaoHolder {
	public static NetVirusDetailDao INSTANCE = new NetVirusDetailDao((byte) 0);
}
