/*
 * Checked exception that carries only a message string.
 */
package com.soldabex.safe.common.utils.jpinyin;

public class PinyinException extends Exception {
	private static final long serialVersionUID = 1L;

	public PinyinException(String msg) {
		super(msg);
	}
}
