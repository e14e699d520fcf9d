/*
 * Listens on one topic and accepts one push type. handle parses the payload's "message" object and
 * records it only when followPhone equals phone. After the insert come, in order, the score
 * action, the icon badge, the UI event and, in featureS builds, a warning dialog. All of this runs
 * inside one try block, so a missing JSON field stops processing before anything is stored.
 */
package unnamed;

import com.soldabex.safe.module.tpsafe.model.entity.SurfEntity;

import org.json.JSONObject;

/**
 * Handles push type 22 on the "com.soldabex.safe.push_message" topic by storing a surf log entry,
 * then updating score, icon badge and UI.
 */
public final class SurfLogPushHandler extends MessageChannel {
	
	/**
	 * 注册的 topics
	 */
	private final String[] pushTypes = new String[]{
		"com.soldabex.safe.push_message"
	};
	
	@Override
	public final String[] getTopics() {
		return pushTypes;
	}

    @Override
    public final boolean accepts(int pushType) {
        // Only 22 is accepted: the array has one entry and the loop visits index 0 only.
        int[] acceptedTypes = new int[]{22};

        for(int i = 0; i <= 0; ++i) {
            if (pushType == acceptedTypes[i]) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void handle(int pushType, PushMessage2 pushMessage) {
        // handle checks the type again itself, so a call with any other type is ignored even if
        // accepts was never consulted.
        if (pushType == 22) {
            try {
                JSONObject payload = pushMessage.getPayloadJson();
                JSONObject message = payload.getJSONObject("message");
                String phone = message.getString("phone");
                String followPhone = message.getString("followPhone");
                // An entry is stored only when the followed number equals the reporting phone; any
                // other message is dropped without notice.
                if (followPhone != null && followPhone.equals(phone)) {
                    SurfEntity entity = new SurfEntity();
                    entity.url = message.getString("url");
                    entity.type = message.getString("type");
                    entity.desc = message.getString("desc");
                    entity.date = message.getLong("date");
                    entity.number = phone;
                    // Every entry stored through this path gets a protect object of 0.
                    entity.protect_object = 0;
                    SurfTable.getInstance().insert(entity);
                    NetSafeScore.getInstance().performAction();
                    IconMessages.sendIconMessageWithMode("tp_safe_surf", 1);
                    Event event = new Event("event_name_update_surf_log_ui");
                    EventBusHolder.getInstance().post(event);
                    String desc = entity.desc;
                    if (BuildFlags.featureS) {
                        // A push handler has no activity, so the dialog is built on the
                        // application context; its body is the description of the stored entry.
                        LoadingDialogBuilder builder = new LoadingDialogBuilder(AppHolder.getContext());
                        builder.setTitle(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("common_warn_title"));
                        builder.setMessage(desc);
                        builder.setNegativeButton(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("common_material_dialog_button_close"), new SurfDialogDismissListener(this, builder));
                        builder.showSizedDialogWithBackground();
                        builder.showSizedDialog();
                    }
                }
            } catch (Exception e) {
                // Any parse, storage or dialog failure is printed and swallowed, so the caller
                // never sees it, and the steps after the failing one are skipped.
                e.printStackTrace();
            }
        }

    }

}
