/*
 * Push message for the Getui channel that keeps the received extras; its message id is the channel
 * key.
 */
package unnamed;

import android.os.Bundle;

public final class GetuiMessage extends PushMessage {

    private Bundle extras;

    public GetuiMessage(Bundle extras) {
        this.extras = extras;
    }


    @Override
    public final String getMessageId() {
        return PushChannels.GETUI;
    }


}
