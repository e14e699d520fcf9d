/*
 * Six score categories, each holding a fixed index from 0 to 5.
 */
package com.soldabex.safe.home.common.score;

public enum ScoreType {
	FraudMobile(0),
	MobileOpt(1),
	TrafficException(2),
	NetSafe(3),
	SpamSms(4),
	ScoreInterpretation(5);
	
	private int tagIndex;

	private ScoreType(int index) {
		this.tagIndex = index;
	}

	public final int getTagIndex() {
		return tagIndex;
	}

	/**
	 * Maps an index back to its constant through the switch; any index outside 0 to 5 returns
	 * null, so callers must handle null.
	 */
	public static ScoreType getScoreType(int iIndex) {
		ScoreType mType = null;
		switch (iIndex) {
			case 0:
				mType = ScoreType.FraudMobile;
				break;
			case 1:
				mType = ScoreType.MobileOpt;
				break;
			case 2:
				mType = ScoreType.TrafficException;
				break;
			case 3:
				mType = ScoreType.NetSafe;
				break;
			case 4:
				mType = ScoreType.SpamSms;
				break;
			case 5:
				mType = ScoreType.ScoreInterpretation;
				break;
		}
		return mType;
	}
}
