/*
 * Receives messages for the register screen. Message 8 carries a UserSignEntity, and its score tip
 * is shown through SignScoreManager. Other messages are ignored.
 */
package unnamed;

import android.os.Message;

import com.soldabex.safe.home.main.unicom_ln.score.entities.UserSignEntity;

final class RegisterHandler extends WeakHandler<RegisterFragment2> {
    final RegisterFragment2 fragment;

    RegisterHandler(RegisterFragment2 fragment, RegisterFragment2 owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public final void onMessage(RegisterFragment2 target, Message msg) {
        super.onMessage(target, msg);
        switch (msg.what) {
            case 8:
                // Message 8 must carry a UserSignEntity in obj, or this cast throws.
                UserSignEntity signEntity = (UserSignEntity) msg.obj;
                SignScoreManager signScoreManager = SignScoreManager.getInstance();
                AppHolder.getContext();
                signScoreManager.showScoreTip(signEntity);
                break;
            default:
                break;
        }
    }
}
