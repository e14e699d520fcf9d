/*
 * Classifies an 11-character number string against carrier regexes. The constructor sets
 * carrierType, valid and a virtual flag from the first of the MOBILE, UNICOM and TELECOM patterns
 * that matches, then applies cmccPattern on its own. The static isUnicom tests three patterns
 * without building an instance.
 */
package unnamed;

/**
 * 手机号
 */

public final class PhoneNumber {
	private static String mobilePattern = "^1(([3][456789])|([4][7])|([5][012789])|([8][2378]))[0-9]{8}$";
	private static String unicomPattern = "^1(([3][012])|([4][5])|([5][56])|([8][56])|([7][156]))[0-9]{8}$";
	private static String telecomPattern = "^1(([3][3])|([4][9])|([5][3])|([7][37])|([8][019]))[0-9]{8}$";
	private static String cmccPattern = "^(?:13\\d|15\\d)\\d{5}(\\d{3}|\\*{3})$";

	private static String pattern157 = "^((157)|(178)|(18[78]))[0-9]{8}$";
	private static String pattern156 = "^((156)|(18[56]))[0-9]{8}$";
	private static String pattern180 = "^(18[09])[0-9]{8}$";

    private static String pattern170Unicom = "^((170)[789])[0-9]{7}$";
    private static String pattern170Mobile = "^((170)[356])[0-9]{7}$";
    private static String pattern170Telecom = "^((170)[012])[0-9]{7}$";

    private final static int MOBILE = 0;
	private final static int UNICOM = 1;
	private final static int TELECOM = 2;
	private final static int CMCC = 3;
	
	private int carrierType;
	public boolean valid;
    private String number;
    private boolean isVirtual;

	// 默认公共参数
	{
		// These defaults mean a null or unmatched number leaves valid false, number empty and
		// carrierType MOBILE.
		number = "";
		carrierType = MOBILE;
		valid = false;
		isVirtual = false;
	}
	
	public PhoneNumber(String number) {
		if(number==null){
			return;
		}
		if(number.matches(mobilePattern)){
			this.number = number;
			carrierType = MOBILE;
			valid = true;

			if(number.matches(pattern157)) {
				isVirtual = true;
			}

		}else if(number.matches(unicomPattern)){
			this.number = number;
			carrierType = UNICOM;
			valid = true;

			if(number.matches(pattern156)) {
				isVirtual = true;
			}

		}else if(number.matches(telecomPattern)){
			this.number = number;
			carrierType = TELECOM;
			valid = true;

			if(number.matches(pattern180)) {
				isVirtual = true;
			}
		}

		// This check sits outside the else-if chain, so a number matching cmccPattern ends as CMCC
		// even after an earlier match. cmccPattern also accepts *** as the last three characters.
		if(number.matches(cmccPattern)){
			this.number = number;
			carrierType = CMCC;
			valid = true;

			if(number.matches(pattern157)) {
				isVirtual = true;
			}
		}	
	}

    public static boolean isUnicom(String number) {
        // Unlike the constructor, a null argument throws NullPointerException.
        return number.matches(unicomPattern) || number.matches(pattern156) || number.matches(pattern170Unicom);
    }


}
