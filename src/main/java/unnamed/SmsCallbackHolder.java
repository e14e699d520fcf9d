/*
 * Holds a single spam-saved callback; setCallback replaces it, and getCallback may return null.
 */
package unnamed;

public final class SmsCallbackHolder
  implements SpamSmsCallbackHolder
{
  private SpamSmsCallback callback;

  @Override
  public final SpamSmsCallback getCallback()
  {
    return callback;
  }

  @Override
  public final void setCallback(SpamSmsCallback callback)
  {
    this.callback = callback;
  }
}
