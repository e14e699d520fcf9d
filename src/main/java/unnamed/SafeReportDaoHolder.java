package unnamed;

public final class SafeReportDaoHolder {
	/**
	 * One shared instance is built when the class loads. The byte argument selects the
	 * package-private constructor.
	 */
	public static SafeReportDao INSTANCE = new SafeReportDao((byte) 0);
}
