/*
 * Checked exception that carries a message and, if given, the exception that caused it.
 */
package com.soldabex.safe.home.common.iconmessage.shortcutbadger;

public class ShortcutBadgeException extends Exception {

  public ShortcutBadgeException(final String message) {
    super(message);
  }

  public ShortcutBadgeException(String message, Exception cause) {
    super(message, cause);
  }
}
