/*
 * Holds a shared MessageCenterDao built when this class first initializes.
 */
package unnamed;

public final class MessageCenterDaoHolder {
	public static MessageCenterDao INSTANCE = new MessageCenterDao((byte) 0);
}
