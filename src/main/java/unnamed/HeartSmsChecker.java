/*
 * Checks the inbox for a heart-connection message, then either asks the user to confirm a
 * connection or registers this phone with the server. processSms reloads the app's inbox messages,
 * adds them to the static pendingSms list set up by HeartSmsCheckTask, and reads only the first
 * message, whose second parenthesised piece is taken as the ID. With heartSmsEnabled, an already
 * registered phone shows a confirmation dialog for a message not seen before. Otherwise the
 * server's heart list is fetched, and if the sender is followed and this phone is not registered,
 * a second request registers it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.soldabex.safe.common.phone.sms.SmsEntity;
import com.soldabex.safe.module.heartconnect.ConfirmConnectDialogActivity;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public final class HeartSmsChecker {
    static HeartSmsChecker instance;
    /**
     * Null between runs; processSms returns early until HeartSmsCheckTask sets a fresh list.
     */
    static List<SmsEntity> pendingSms;
    private List<SmsEntity> smsList;
    /**
     * Set by the heart-list response when some listed follow phone equals the sender, and cleared
     * before the registration request or when any error occurs.
     */
    boolean waitingForReply = false;
    /**
     * Replaced by each server heart list.
     */
    List<HeartEntity> heartEntities = new ArrayList<>();
    private String phoneNumber;
    private String smsId;
    Context context;

    HeartSmsChecker(Context ctx) {
        context = ctx;
        smsList = new ArrayList<>();
    }

    public final void processSms() {
        if (smsList != null) smsList.clear();

        smsList = SmsDao.getInstance(context).queryAppMessages(SmsDao.INBOX_URI);
        // Without a query result or a pending list nothing is read, and pendingSms is left as it
        // is.
        if (smsList == null || pendingSms == null) return;

        pendingSms.addAll(smsList);
        if (pendingSms.size() > 0) {
            // Only the first pending message is used; the rest are dropped by the clear at the
            // end.
            String con = pendingSms.get(0).body.toString();

            phoneNumber = PhoneNumbers.normalizeNumber(pendingSms.get(0).address.toString());
            String[] conList = new String[3];
            // Both parentheses act as delimiters and empty tokens are skipped. Example:
            // "Hi(ID:123)end" gives "Hi", "ID:123" and "end", so smsId is "ID:123". A body
            // starting with "(" shifts the tokens, so "(ID:5)x" gives "x". With fewer than two
            // tokens smsId is null and nothing is sent.
            StringTokenizer tokenizer = new StringTokenizer(con, "()");

            int k = 0;
            while (k < conList.length && tokenizer.hasMoreTokens()) {
                conList[k] = tokenizer.nextToken();
                ++k;
            }
            smsId = conList[1];

            if (smsId != null) {
                if (AppConfig.heartSmsEnabled) {
                    // Example: "ID:123" gives the follow phone "123".
                    String followPhone = smsId.replace("ID:", "");
                    String time = String.valueOf(pendingSms.get(0).date);

                    if (HeartPreferences.getInstance().isFirstRegister()) {
                        // A message whose phone plus time, for example "555" and 1000 giving
                        // "5551000", equals the stored check info is treated as already handled
                        // and shows no dialog.
                        String _lastSms = HeartPreferences.getInstance().prefs.getString("check_sms_info", "");
                        String _currentSms = phoneNumber + time;
                        if (_lastSms != null && !_lastSms.equals(_currentSms)) {
                            String _phone = phoneNumber;
                            String _id = smsId;
                            HeartEntity _entity = new HeartEntity();
                            _entity.setFollowPhone(followPhone);
                            _entity.setNumber(_id);
                            _entity.setName(_phone);
                            _entity.setSmsTime(time);
                            _entity.setUuid(26);

                            Intent intent = new Intent(context, ConfirmConnectDialogActivity.class);
                            intent.putExtra("connect_user", _entity);
                            // Needed to start an activity from a non-activity context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                } else {
                    // Final copies keep this message's values for the callbacks, which run after
                    // pendingSms has been cleared.
                    final String currentPhoneNumber = phoneNumber;
                    final String currentSmsId = smsId;
                    HttpClientHelper.postJson(RequestJsonBuilder.buildRequestJsonV2(new PhoneRequest(currentSmsId)),
                            new Callback() {
                                @Override
                                public final void onSuccess2(Object response) {
                                    JSONObject resJson = (JSONObject) response;
                                    if (HeartResponseParser.getHeartListBasic(resJson) != null) {
                                        heartEntities.clear();
                                        heartEntities.addAll(HeartResponseParser.getHeartListBasic(resJson));
                                        for (HeartEntity entity : heartEntities) {
                                            if (currentPhoneNumber.equals(entity.getFollowPhone())) {
                                                waitingForReply = true;
                                            }
                                        }
                                        // An empty list always leaves the flag false.
                                        if (heartEntities.size() == 0) {
                                            waitingForReply = false;
                                        }

                                        if (waitingForReply) {
                                            waitingForReply = false;
                                            // Registration is only requested when this phone is
                                            // not yet registered.
                                            if (!HeartPreferences.getInstance().isFirstRegister()) {
                                                HttpClientHelper.postJson(SmsRequestBuilder.buildPayload(currentSmsId, "0", "0", "", "", ""),
                                                        new Callback() {
                                                            @Override
                                                            public final void onSuccess2(Object response) {
                                                                long createTime = HeartResponseParser.getCreateTime((JSONObject) response);
                                                                // A create time of 0 means nothing was registered.
                                                                // Otherwise real-time guard is enabled, the ID
                                                                // becomes the self phone, the phone is marked
                                                                // registered, the dialog opens, the time is stored
                                                                // and a login_state_change event with true is
                                                                // posted.
                                                                if (createTime != 0L) {
                                                                    HomeConfigStore.getInstance().setRealTimeGuardEnabled(true);
                                                                    HeartPreferences.getInstance().setSelfPhone(currentSmsId);
                                                                    HeartPreferences.getInstance().setFirstRegister(true);
                                                                    HeartEntity entity1 = new HeartEntity();
                                                                    entity1.setFollowPhone(currentPhoneNumber);
                                                                    entity1.setNumber(currentSmsId);
                                                                    entity1.setUuid(1);
                                                                    Intent _intent = new Intent(context, ConfirmConnectDialogActivity.class);
                                                                    _intent.putExtra("connect_user", entity1);
                                                                    _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                    context.startActivity(_intent);
                                                                    HeartPreferences.getInstance().setRegisterTime(createTime);
                                                                    EventBusHolder.getInstance().post(new Event("login_state_change", Boolean.valueOf(true)));
                                                                }
                                                            }

                                                            @Override
                                                            public final void onError(Throwable error) {
                                                                // A failed registration request leaves the phone
                                                                // marked as not registered.
                                                                error.printStackTrace();
                                                                HeartPreferences.getInstance().setFirstRegister(false);
                                                            }
                                                        }, null);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public final void onError(Throwable error) {
                                    waitingForReply = false;
                                }
                            }, null);
                }


            }
            // Runs right after the requests are sent, not after their replies, and the null makes
            // later processSms calls return early until a new list is set.
            pendingSms.clear();
            pendingSms = null;
        }
    }
}
