/*
 * Push message for the JPush channel that keeps the received extras; its message id is the channel
 * key.
 */
package unnamed;

import android.os.Bundle;

public final class JPushMessage extends PushMessage {

    private Bundle extras;

    public JPushMessage(Bundle extras) {
        this.extras = extras;
    }


    @Override
    public final String getMessageId() {
        return PushChannels.JPUSH;
    }


}
