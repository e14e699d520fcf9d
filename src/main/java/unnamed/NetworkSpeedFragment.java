/*
 * Screen that runs a network speed test and shows its ping, download and upload results on a dial.
 * A tap on the start button reaches toggleTest, which builds a callback and starts a ping task on
 * the SpeedTestManager. The callback posts text updates to the views and rotates the dial, and
 * onTimeout gathers the results into a bundle and opens the detail screen for a result. The
 * testing and visible flags gate what the callback does, and NetworkChangeReceiver2 also changes
 * testing. On the detail screen's reply, the results may be posted with the location gathered by
 * the location listener.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.module.networkspeed.INetworkSpeedCallBack;
import com.soldabex.safe.home.main.unicom_ln.score.entities.UserSignEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

/**
 * @Desc 主个页面
 */
public class NetworkSpeedFragment
        extends ToolbarFragment<NetworkSpeedView, NetworkSpeedBinder> {

    static final String TAG = NetworkSpeedFragment.class.getSimpleName();
    /**
     * True from a start tap until the test is stopped, cancelled, answered by the detail screen or
     * the view is destroyed; stopTest acts only while it is true.
     */
    boolean testing = false;
    /**
     * Set in onViewCreated; toggleTest, stopTest's callers and the receiver read strings and
     * drawables from it, so they need onViewCreated to have run first.
     */
    SkinProxy skin;
    /**
     * Set in onResume and cleared in onDestroyView; the callback touches views and opens the
     * detail screen only while it is true.
     */
    boolean visible = false;
    private SpeedTestManager speedTester;
    private NetworkChangeReceiver2 networkReceiver;
    /**
     * Time of the last start tap, used to refuse a stop within 1500 ms of starting.
     */
    private long lastStartTime = 0;
    private boolean isUpDetail;
    /**
     * Holds "true" or "false" as text, set when the results bundle is built and read back in
     * onActivityResult.
     */
    String wifiState;
    /**
     * Last maximum download speed reported while visible; it is put into the results bundle and
     * into the uploaded network info.
     */
    long maxDownSpeed;
    /**
     * Dispatches by what: 2 carries an int score, 8 a sign entity to show, 5 shows the failure
     * toast and 6 the in-progress toast.
     */
    WeakHandler<NetworkSpeedFragment> uiHandler = new WeakHandler<NetworkSpeedFragment>(this) {
        @Override
        public void onMessage(NetworkSpeedFragment owner, Message msg) {
            super.onMessage(owner, msg);
            switch (msg.what) {
                case 2: {
                    int score = (int) msg.obj;
                    // A score of 3 or less starts a score query that is given this handler for its
                    // reply.
                    if (score <= 3) {
                        SignScoreManager.getInstance().queryScore(uiHandler, "1479091629629");
                    }
                    break;
                }
                case 8: {
                    UserSignEntity userSignEntity = (UserSignEntity) msg.obj;
                    SignScoreManager.getInstance().showScoreTip(userSignEntity);
                    break;
                }
                case 5: {
                    String msgTest = "网络测速失败，请重新测试";
                    Toast.makeText(AppHolder.getContext(), msgTest, Toast.LENGTH_SHORT).show();
                    break;
                }
                case 6: {
                    String msgTesting = "正在网络测速，努力请求数据中";
                    Toast.makeText(AppHolder.getContext(), msgTesting, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    };
    private boolean stopped = false;
    /**
     * Receives location events whose first argument is an int type: 1 carries an address, 2
     * coordinates, and any other type clears the address.
     */
    private EventListener locationListener = new EventListener() {
        @Override
        public String getEventName() {
            return "report_safe_get_loc";
        }

        @Override
        public void onEvent(Event event) {
            // Arguments are read by position, so the event must carry the int type first and, for
            // types 1 and 2, the location object second.
            int locType = (int) event.getArgs()[0];
            switch (locType) {
                case 1: {
                    BDLocation bdLocation = (BDLocation) event.getArgs()[1];
                    address = bdLocation.getAddrStr();
                    break;
                }
                case 2: {
                    BDLocation bdLocation = (BDLocation) event.getArgs()[1];
                    // Coordinates are kept as strings by concatenating each double with an empty
                    // string.
                    latitude = bdLocation.getLatitude() + "";
                    longitude = bdLocation.getLongitude() + "";
                    StringBuilder sb = new StringBuilder();
                    sb.append("经度：");
                    sb.append(bdLocation.getLatitude());
                    sb.append(" 纬度：");
                    sb.append(bdLocation.getLongitude());
                    break;
                }

                default: {
                    // An empty address is what onActivityResult tests with isEmptyText before it
                    // posts anything.
                    address = "";
                    break;
                }
            }
        }
    };
    /**
     * address, latitude and longitude stay null until a matching location event arrives.
     */
    String address;
    String latitude;
    String longitude;

    @Override
    protected final Class<NetworkSpeedView> getDelegateClass() {
        return NetworkSpeedView.class;
    }

    @Override
    public final NetworkSpeedBinder createDataBinder() {
        return new NetworkSpeedBinder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Drawable getRightIcon() {
        // With skin backgrounds on, the right icon is the skin's common background drawable;
        // otherwise the parent's icon is kept.
        if (AppConfig.skinBackgroundEnabled) {
            return SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("common_layout_bg");
        } else {
            return super.getRightIcon();
        }
    }

    @Override
    public final String getTitle() {
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getString("network_speed_module_name");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the delegate's widgets by skin resource id; the callback and receiver use these
        // fields, and the dial starts with the mobile dial view.
        NetworkSpeedView delegate = viewDelegate;
        delegate.immediateSpeedText = (TextView) delegate.get(delegate.getProxy().getId("net_speed_immediate_tv"));
        delegate.pingText = (TextView) delegate.get(delegate.getProxy().getId("net_speed_ping_tv"));
        delegate.downText = (TextView) delegate.get(delegate.getProxy().getId("net_speed_down_tv"));
        delegate.upText = (TextView) delegate.get(delegate.getProxy().getId("net_speed_up_tv"));
        delegate.startButton = (Button) delegate.get(delegate.getProxy().getId("net_speed_start_btn"));
        delegate.pointerView = (ImageView) delegate.get(delegate.getProxy().getId("net_speed_main_pointer_iv"));
        delegate.dialView = (ImageView) delegate.get(delegate.getProxy().getId("net_speed_main_dial_mobile_iv"));
        // stopTest reads task fields from this instance, while toggleTest stores its ping task on
        // the instance getInstance returns at that time.
        speedTester = SpeedTestManager.getInstance();
        networkReceiver = new NetworkChangeReceiver2(this);
        skin = SkinManager.getCurrentSkin(AppHolder.getContext());

    }

    /**
     * Every resume registers the receiver and the location listener. It then asks for a fresh
     * location so address can fill before a result is reported. A test still running goes on.
     */
    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        BroadcastDispatcherHolder.getDispatcher().register(networkReceiver);
        EventBusHolder.getInstance().register(locationListener);
        HeartLocationManager.getInstance().requestLocation(null);
    }

    /**
     * 注销广播
     */
    @Override
    public void onStop() {
        super.onStop();
        // Only the broadcast receiver is unregistered here; the location listener stays registered
        // until onDestroy.
        BroadcastDispatcherHolder.getDispatcher().unregister(networkReceiver);
        stopped = true;
    }

    @Override
    protected final void setupClickListener() {
        super.setupClickListener();
        // The id is read once when listeners are set up and then compared with each clicked view's
        // id.
        final int startButtonId = SkinManager.getCurrentSkin(AppHolder.getContext()).getId("net_speed_start_btn");
        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == startButtonId) {
                    toggleTest();
                }
            }
        }, new int[]{startButtonId});
    }

    /**
     * 点击按钮开始或停止测速
     */
    public final void toggleTest() {
        // With no connection a toast is shown and nothing else changes, whether the tap meant
        // start or stop.
        if (!Network.isNetworkConnected(AppHolder.getContext())) {
            String msg = skin.getString("network_speed_network_not_available");
            Toast.makeText(AppHolder.getContext(), msg, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!testing) {//点击开始
            testing = true;
            lastStartTime = System.currentTimeMillis();
            viewDelegate.startButton.setText(skin.getString("network_speed_stop"));
            NetworkSpeedBinder binder = dataBinder;
            // Callback for the test's stages; each view change is posted to its view and skipped
            // unless visible.
            INetworkSpeedCallBack callBack = new INetworkSpeedCallBack() {
                @Override
                public void notifyStart() {
                    // Message 6 makes uiHandler show the in-progress toast.
                    uiHandler.sendEmptyMessage(6);
                    Logger2.error(TAG, "onStart");
                }

                @Override
                public void onStatusProgress(INetworkSpeedCallBack.Status status,
                                             final long value) {
                    switch (status) {
                        case Ping:
                            Logger2.error(TAG, "Ping---onProgress");
                            break;

                        // Download and upload progress both show the value as formatted bytes and
                        // hand it to rotateDial, which divides it by 1024 before mapping it to an
                        // angle.
                        case Download:
                            Logger2.error(TAG, "Download---onProgress");
                            if (visible) {
                                viewDelegate.immediateSpeedText.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        viewDelegate.immediateSpeedText
                                                .setText(ByteSizeFormatter.formatBytesPrecise
                                                        (value));
                                    }
                                });
                                viewDelegate.rotateDial(value);
                            }
                            break;

                        case Upload:
                            Logger2.error(TAG, "Download---Upload");
                            if (visible) {
                                viewDelegate.immediateSpeedText.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        viewDelegate.immediateSpeedText
                                                .setText(ByteSizeFormatter.formatBytesPrecise
                                                        (value));

                                    }
                                });
                                viewDelegate.rotateDial(value);
                            }
                            break;

                        default:
                            // no-op
                    }
                }

                @Override
                public void onFinish() {
                    Logger2.error(TAG, "onFinish---onFinish");
                }

                @Override
                public void onCancel() {
                    // stopTest runs while testing is still true, so it can mark the tasks stopped;
                    // only then is the flag cleared and message 5 shows the failure toast.
                    stopTest();
                    if (visible) {
                        viewDelegate.startButton.post(new Runnable() {
                            @Override
                            public void run() {
                                viewDelegate.startButton.setText(skin.getString("network_speed_start"));
                            }
                        });
                    }
                    testing = false;
                    Logger2.error(TAG, "onFailure");
                    uiHandler.sendEmptyMessage(5);
                }

                @Override
                public void onPingDelay(final long delay) {
                    Logger2.error(TAG, "onFinish---onPingFinish");
                    if (visible) {
                        viewDelegate.pingText.post(new Runnable() {
                            @Override
                            public void run() {
                                // The delay is shown with an ms suffix; a delay of 35 becomes
                                // "35ms".
                                viewDelegate.pingText.setText(delay + "ms");
                            }
                        });
                    }
                }

                @Override
                public void onSpeedChanged(final long downSpeed, final long  maxDownSpeed) {
                    Logger2.error(TAG, "onFinish---onDownFinish");
                    if (visible) {
                        viewDelegate.downText.post(new Runnable() {
                            @Override
                            public void run() {
                                viewDelegate.downText.setText(ByteSizeFormatter.formatBytesPrecise(downSpeed));
                            }
                        });
                        // The parameter shadows the field, so the field is named through the
                        // fragment; it is updated only while visible.
                        NetworkSpeedFragment.this.maxDownSpeed = maxDownSpeed;
                        Logger2.error(TAG, "onDownMaxSpeed" + maxDownSpeed);
                    }
                }

                @Override
                public void onTimeout(final long upSpeed) {
                            Logger2.error(TAG, "onFinish---onUpFinish");
                            if (visible) {
                                viewDelegate.upText.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        viewDelegate.upText.setText(ByteSizeFormatter.formatBytesPrecise
                                                (upSpeed));
                                    }
                                });
                            }
                            Logger2.error(TAG, "onUpFinish");
                            // Waits 800 ms, and the following check reads testing and visible
                            // again, so a stop or a destroyed view during the wait skips the
                            // detail screen.
                            if (testing) {
                                try {
                                    Thread.sleep(800);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (testing && visible) {

                                final Bundle bundle = new Bundle();
                                // Ping and download come back as whatever text their views show,
                                // while upload is formatted again from upSpeed.
                                String deLay = viewDelegate.pingText.getText().toString();
                                String download = viewDelegate.downText.getText().toString();
                                String upload = ByteSizeFormatter.formatBytesPrecise(upSpeed);
                                bundle.putString("delay", deLay);
                                bundle.putString("download", download);
                                bundle.putString("upload", upload);
                                // Both speed keys carry the same maximum download speed.
                                bundle.putLong("speed", maxDownSpeed);
                                bundle.putLong("speedBig", maxDownSpeed);
                                // The Wi-Fi state is taken now and kept in wifiState, because
                                // onActivityResult decides on uploading from it.
                                wifiState = Network.isWifiConnected(AppHolder.getContext()) ?
                                        "true" : "false";
                                bundle.putString("iswifi", wifiState);
                                String PhoneUser = HeartPreferences.getInstance().getSelfPhone();
                                bundle.putString("phoneNumber", PhoneUser);
                                // Location values come from the location listener and are null if
                                // no event has arrived yet.
                                bundle.putString("location", address);
                                bundle.putString("E", latitude);
                                bundle.putString("N", longitude);
                                try {
                                    // A further 500 ms pause comes after the bundle is built and
                                    // before the detail screen opens.
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // 打开测速详情页
                                Fragment fragment = NetworkSpeedFragment.this;
                                IntentCreator intentCreator = new IntentCreator() {
                                    @Override
                                    public Intent createIntent() {
                                        return ActivityNavigator.createIntentWithFlags(
                                                SpeedDetailFragment.class, bundle, 0);
                                    }
                                };
                                if (fragment != null && intentCreator != null) {
                                    // Request code 100 lets onActivityResult recognise the detail
                                    // screen's reply.
                                    fragment.startActivityForResult(intentCreator.createIntent(), 100);
                                }
                            }
                        }

            };
            // callBack reaches the test only through a PingStageCallback built with the binder,
            // and the ping task gets the ping host, that callback and 3.
            if (Network.isNetworkAvailable(AppHolder.getContext())) {
                SpeedTestManager mInstance = SpeedTestManager.getInstance();
                PingStageCallback callback10 =
                        new PingStageCallback(binder, callBack);
                if (Network.isNetworkConnected(mInstance.context)) { // start ping test
                    // The task is stored on the manager before execute, so stopTest can find it
                    // and set its stopped flag.
                    mInstance.pingTask = new PingTask(ServerUrls.pingHost, callback10, 3);
                    mInstance.pingTask.execute("");
                }
            }
        } else {//点击停止
            // A stop tap within 1500 ms of starting only shows a busy toast; for example, a tap
            // 900 ms after start is refused and one at 2000 ms stops the test.
            if (System.currentTimeMillis() - lastStartTime < 1500) {
                Toast.makeText(AppHolder.getContext(), skin.getString("network_speed_networking"),
                        Toast.LENGTH_SHORT).show();
            } else {
                // stopTest has to run before testing is cleared, since it does nothing once the
                // flag is false.
                stopTest();
                viewDelegate.startButton.setText(skin.getString("network_speed_start"));
                testing = false;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen closes the test that opened it.
        if (requestCode == 100) {
            testing = false;
        }
        // Result code 101 resets the start button and may post the results.
        if (requestCode == 100
                && resultCode == 101) {
            viewDelegate.startButton.setText(skin.getString("network_speed_start"));
            Logger2.error("SpeedMainFragment", "REQUEST_CODE--100");
            isUpDetail = data.getBooleanExtra("isUpDetail", false);
            // Results are posted only when the detail screen asked for it and wifiState, saved
            // when the bundle was built, reads "false".
            if (isUpDetail && wifiState.equals("false")) {
                if (!EmptyChecks.isEmptyText(address)) {
                    NetworkSpeedBinder binder = dataBinder;
                    WeakHandler<NetworkSpeedFragment> handler = uiHandler;
                    String location = address;
                    // Posts JSON holding the Wi-Fi state, maximum download speed, address,
                    // coordinates, network type and operator name; IntStatusCallback gets the
                    // binder and handler for the reply.
                    HttpClientHelper.postJson(
                            RequestJsonBuilder.buildRequestJson(new NetworkInfoMessage(wifiState, String.valueOf(maxDownSpeed), location, longitude, latitude, String.valueOf(Network.getNetworkType(AppHolder.getContext())), ((android.telephony.TelephonyManager) AppHolder.getContext().getSystemService(android.content.Context.TELEPHONY_SERVICE)).getNetworkOperatorName(), "")),
                            new IntStatusCallback(binder, handler), null);
                } else {
                    Toast.makeText(AppHolder.getContext(), viewDelegate.getProxy().getString
                            ("traffic_speed_no_available"), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Does nothing unless testing is true; it sets stopped on each task that exists and also calls
     * stop on the download and upload tasks. It leaves testing unchanged, so callers clear it
     * themselves.
     */
    public final void stopTest() {
        if (testing) {
            if (speedTester.pingTask != null) {
                speedTester.pingTask.stopped = true;
            }
            if (speedTester.downloadTask != null) {
                speedTester.downloadTask.stopped = true;
                speedTester.downloadTask.stop();
            }
            if (speedTester.uploadTask != null) {
                speedTester.uploadTask.stopped = true;
                speedTester.uploadTask.stop();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before the views go away, so callbacks that arrive later skip their view updates
        // and the detail screen.
        visible = false;
        testing = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The location listener registered in onResume is removed only here.
        EventBusHolder.getInstance().unregister(locationListener);
        super.onDestroy();
    }
}
