/*
 * Binds a list of protection-log entities to list rows. Each entity is either a date header or a
 * log entry whose protectType picks the row's title, icon and controls. getView first resets the
 * reused row's optional views and then fills them in. An address row shows a saved map snapshot
 * when one exists; otherwise it builds a live map, and a capture two seconds later is saved under
 * the address, so later bindings find the image. Suspicious-call rows play a recording through the
 * shared audio controller, downloading it from the server first when no local file exists. Binding
 * the last row can also start a chained in-app guide whose progress is kept in guideCount and
 * netSettingShown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.soldabex.safe.common.media.player.AudioPlayerService;
import com.soldabex.safe.common.media.player.IAudioPlayer;
import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.component.dialog.MaterialProgress;
import com.soldabex.safe.component.ui.RoundImageView;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectType;
import com.soldabex.safe.module.heartconnect.presenter.SearchAddressMainActivity;
import com.soldabex.safe.theme.skin.SkinProxy;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.List;
import java.util.Timer;

/**
 * The adapter keeps state shared by all rows: playback state, the latest map and location client,
 * and guide progress. The Handler field is created during construction, so the adapter has to be
 * built on a thread that has a Looper, normally the UI thread.
 */
public final class ProtectLogAdapter extends BaseAdapter {

    /**
     * The guide chain reads followTextView from this page and looks up the view with id
     * "tv_set_net" through it, so it has to be assigned before the guide can reach those steps.
     */
    public HeartProtectHistoryView pageHost;
    /**
     * The caller's list is stored by reference, not copied. getCount and getEntity read it on
     * every call, so changes to it show up after notifyDataSetChanged.
     */
    public List<ProtectLogEntity> entities;
    /**
     * Read by the apply-log buttons and by the guide check. isGuideInto is called on it for every
     * non-header row, so it must be non-null whenever log entries are bound.
     */
    public HeartEntity heartEntity;
    /**
     * Used to start activities, look up contacts and strings, and build maps and dialogs. The
     * cancel button in apply-log rows casts it to Activity and finishes it.
     */
    Context context;
    Activity activity;
    /**
     * The guide starts only while this is 0. It becomes 1 when the guide starts and returns to 0
     * after the action of the left-up guide step.
     */
    int guideCount = 0;
    /**
     * Holds the most recent DownGuideComponent that the guide chain attached to the page's
     * followTextView.
     */
    DownGuideComponent tip;
    private LayoutInflater inflater;

    /**
     * Used by both apply-log buttons when Network reports no connection. The message text is
     * fetched by name from the current skin each time.
     */
    static void showNoNetRemind() {
        ToastManager.getInstance().showMessage(SkinManager.getCurrentSkin(AppHolder.getContext()).getStringByName("common_no_net_remind"));
    }

    /**
     * Arguments are stored without checks. activity is used only for GuideManager, and context
     * serves everything else.
     */
    public ProtectLogAdapter(Activity activity, Context context, List<ProtectLogEntity> entities, HeartEntity heartEntity) {
        this.entities = entities;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.heartEntity = heartEntity;
        this.activity = activity;
        // One controller per adapter, built from the application context. Its binder is shared by
        // every row's play button, which is why starting one recording first stops another.
        audioController = new AudioPlayerController(context.getApplicationContext());
    }

    @Override
    public int getCount() {
        // Header rows count as items, so the count is the full list size.
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    /**
     * Returns null for positions outside 0..size-1 instead of throwing. For example, position 5 in
     * a five-item list gives null, and getView then leaves the row with only its reset defaults.
     */
    private ProtectLogEntity getEntity(int position) {
        return (position >= 0 && position < entities.size()) ? entities.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids name list slots, not entities, and shift whenever
        // the list changes.
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // -1 is the platform's ignore value for view types. ListView therefore does not keep these
        // rows in its scrap pool for reuse.
        return -1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The layout, view ids, colors, strings and drawables below are all resolved by name
        // through the current skin.
        final SkinProxy proxy = SkinManager.getCurrentSkin(AppHolder.getContext());

        final View ret;
        final HeartViewCache holder;
        // A freshly inflated row gets a HeartViewCache holding its child views, stored as the
        // row's tag. A reused row gets the cache back from its tag, so findViewById runs once per
        // inflated row.
        if (convertView == null) {
            ret = proxy.inflate("hc_protect_history_item_layout");
            holder = new HeartViewCache();
            holder.titleView = (TextView) ret.findViewById(proxy.getId("tv_item_title"));
            holder.timeView = (TextView) ret.findViewById(proxy.getId("tv_item_time"));
            holder.subtitleView = (TextView) ret.findViewById(proxy.getId("tv_header_time"));
            holder.statusView = (TextView) ret.findViewById(proxy.getId("tv_item_content"));
            holder.actionButton = (Button) ret.findViewById(proxy.getId("btn_audio_volume"));
            holder.countView = (TextView) ret.findViewById(proxy.getId("tv_audio_duration"));
            holder.rowContainer = (LinearLayout) ret.findViewById(proxy.getId("ll_header"));
            holder.actionRow = (LinearLayout) ret.findViewById(proxy.getId("ll_item_info"));

            holder.iconLeft = (ImageView) ret.findViewById(proxy.getId("img_item_mark"));

            holder.progressBar = (MaterialProgress) ret.findViewById(proxy.getId("load_bar"));
            holder.speedView = (TextView) ret.findViewById(proxy.getId("btn_apply"));
            holder.sizeView = (TextView) ret.findViewById(proxy.getId("cancel_action"));

            holder.iconRight = (ImageView) ret.findViewById(proxy.getId("iv_test_imageview"));
            holder.footerRow = (LinearLayout) ret.findViewById(proxy.getId("ll_mapview_content"));

            holder.avatarView = (RoundImageView) ret.findViewById(proxy.getId("img_item_header"));
            holder.nameView = (TextView) ret.findViewById(proxy.getId("tv_item_des"));

            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (HeartViewCache) ret.getTag();
        }
        // A reused row keeps whatever the previous entity set. The optional controls are therefore
        // put back to their default visibility before binding, and each branch below turns on only
        // what its type needs.
        holder.actionButton.setVisibility(View.GONE);
        holder.countView.setVisibility(View.GONE);
        holder.iconLeft.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);

        holder.speedView.setVisibility(View.GONE);
        holder.sizeView.setVisibility(View.GONE);

        holder.footerRow.setVisibility(View.GONE);

        // A null entity skips all binding, so the row keeps the defaults applied just above.
        final ProtectLogEntity entity = getEntity(position);

        if (entity != null) {
            // A header row shows its date, formatted with Format.MM_dd1, between two dashes on
            // each side, and hides the entry body.
            if (entity.isHeader) {
                String date = DateFormatUtil.format(DateFormatUtil.Format.MM_dd1, entity.date);

                holder.subtitleView.setText("--" + date + "--");
                holder.rowContainer.setVisibility(View.VISIBLE);
                holder.actionRow.setVisibility(View.GONE);
            }
            // 日志项
            else {
                // Entry rows hide the header strip; actionRow is not set visible here, so it
                // relies on its layout default.
                holder.rowContainer.setVisibility(View.GONE);

                // operatorType 1 selects the "_ta" background and orange status text. Every other
                // value selects the "_me" background and uses the white content color for the
                // title, time and status.
                int actionColor = entity.operatorType == 1 ?
                        proxy.getColor("hc_protect_item_color_ta") :
                        proxy.getColor("hc_protect_item_color_me");
                holder.actionRow.setBackgroundColor(actionColor);
                int textColor;

                if (entity.operatorType == 1) {
                    textColor = proxy.getColor("text_color_black");
                    holder.statusView.setTextColor(proxy.getColor("text_color_orange"));
                } else {
                    textColor = proxy.getColor("hc_protect_item_content_color_white");
                    holder.statusView.setTextColor(textColor);
                }

                holder.titleView.setTextColor(textColor);
                holder.timeView.setTextColor(textColor);

                // Only entries with a protectType get content, avatar, time, title and
                // type-specific controls. An entry with a null protectType gets only the colors
                // set above.
                if (entity.protectType != null) {
                    holder.iconLeft.setVisibility(View.GONE);
                    holder.statusView.setText(entity.content);

                    // The avatar is looked up by phone number: the entry's connect_number for
                    // operatorType 1, the user's own phone otherwise. When the cache has no
                    // bitmap, the skin's default header image is shown.
                    String filePath = entity.operatorType == 1 ? entity.connect_number : HeartPreferences.getInstance().getSelfPhone();
                    Bitmap bitmap = LocalImageLoader.loadCachedBitmap(filePath);
                    if (bitmap != null) {
                        holder.avatarView.setImageBitmap(bitmap);
                    } else {
                        holder.avatarView.setImageDrawable(proxy.getDrawable("common_ic_default_header"));
                    }

                    String time = DateFormatUtil.format(DateFormatUtil.Format.hh_MM, entity.date);
                    holder.timeView.setText(time);

                    // The title starts empty, so a protectType that matches none of the branches
                    // shows no title. The _a or _b resource choice follows operatorType, but the
                    // rule differs by type: swindle texts use _a for 0, the address text uses _b
                    // for 1, and the net-plan text uses _a for 2.
                    String title = "";
                    SkinProxy skin = SkinManager.getCurrentSkin(AppHolder.getContext());
                    if (entity.protectType == ProtectType.SWINDLESMS) {
                        int id = entity.operatorType == 0 ? skin.getResourceId(SkinProxy.R2.string, "hc_log_swindle_sms_a")
                                : skin.getResourceId(SkinProxy.R2.string, "hc_log_swindle_sms_b");
                        // The selected format string receives swindle_number as its single
                        // argument.
                        title = skin.getString(id, entity.swindle_number);
                    } else if (entity.protectType == ProtectType.SWINDLECALL) {
                        int id = entity.operatorType == 0 ? skin.getResourceId(SkinProxy.R2.string, "hc_log_swindle_call_a")
                                : skin.getResourceId(SkinProxy.R2.string, "hc_log_swindle_call_b");
                        title = skin.getString(id, entity.swindle_number);
                    } else if (entity.protectType == ProtectType.HARASSCALL) {
                        title = skin.getStringByName("harass_title");
                    } else if (entity.protectType == ProtectType.SAFEADDRESS) {
                        int id = entity.operatorType == 1 ? skin.getResourceId(SkinProxy.R2.string, "hc_log_get_address_b")
                                : skin.getResourceId(SkinProxy.R2.string, "hc_log_get_address_a");
                        title = skin.getString(id);
                    } else if (entity.protectType == ProtectType.NETSAFE) {
                        title = entity.protectType.getTitle();
                    } else if (entity.protectType == ProtectType.NETPLAN) {
                        int id = entity.operatorType == 2 ? skin.getResourceId(SkinProxy.R2.string, "hc_log_plan_net_a")
                                : skin.getResourceId(SkinProxy.R2.string, "hc_log_plan_net_b");
                        title = skin.getString(id);
                    } else if (entity.protectType == ProtectType.NETMEAL) {
                        title = entity.protectType.getTitle();
                    } else if (entity.protectType == ProtectType.SPAMSMS) {
                        // The number is normalized before the contact lookup. The contact name
                        // becomes the title unless the lookup returns null or one of the two
                        // placeholder names for an unknown or private number; then the normalized
                        // number is shown instead.
                        String number = PhoneNumbers.normalizeNumber(entity.swindle_number);
                        String name = ContactHelper.getInstance(context).getContactName(number);
                        title = name != null && !"陌生号码".equals(name) && !"私人号码".equals(name) ? name : number;
                    } else if (entity.protectType == ProtectType.SUBMITLOG) {
                        title = "心连心申请";
                    }
                    holder.titleView.setText(title);

                    // An address row shows the address icon and, depending on the address text,
                    // either a stored snapshot or a live map in the footer.
                    if (entity.protectType == ProtectType.SAFEADDRESS) {
                        SkinProxy skinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
                        Drawable drawable = skinProxy.getDrawable("hc_log_address");
                        holder.iconLeft.setImageDrawable(drawable);

                        // operatorType 3 shows a thin white progress spinner and hides the footer.
                        // The next check runs afterwards and shows the footer again for any
                        // address other than the failure text.
                        if (entity.operatorType == 3) {
                            holder.progressBar.setBarWidth(2);
                            holder.progressBar.setBarColor(skinProxy.getColor("white"));
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.footerRow.setVisibility(View.GONE);
                        }

                        // Any address other than the fixed failure text, including null, gets the
                        // map footer. The failure text hides the left icon instead.
                        if (!"获取位置失败".equals(entity.address)) {
                            holder.footerRow.setVisibility(View.VISIBLE);
                            // 读取已保存的地图截图
                            String path = BitmapSaver.buildFilePath(entity.address);

                            Bitmap cacheBitmap = null;
                            // A non-empty path is looked up in the ImageLoader memory cache first.
                            // On a miss the file is decoded, and a successfully decoded bitmap is
                            // put into the cache so the next binding skips the disk.
                            if (path != null) {
                                if (path.length() > 0) {
                                    ScanCacheKey key = ImageLoader.stringKey(path);
                                    cacheBitmap = ImageLoader.get(key);
                                }
                                if (cacheBitmap == null) {
                                    cacheBitmap = BitmapFactory.decodeFile(path);
                                    if (cacheBitmap != null) {
                                        ScanCacheKey key = ImageLoader.stringKey(path);
                                        ImageLoader.put(key, cacheBitmap);
                                    }
                                }
                            }

                            // A found image is shown in iconRight. Without one, iconRight is
                            // hidden and a live MapView is built for the footer.
                            if (cacheBitmap != null) {
                                holder.iconRight.setVisibility(View.VISIBLE);
                                holder.iconRight.setImageBitmap(cacheBitmap);
                            } else {
                                holder.iconRight.setVisibility(View.GONE);
                                // The map is a fixed preview: zoom controls, the scale bar and
                                // every gesture are turned off, so the map click handled below is
                                // its only interaction.
                                BaiduMapOptions options = new BaiduMapOptions();
                                options.zoomControlsEnabled(false);
                                //是否显示比例尺控件
                                options.scaleControlEnabled(false);
                                //禁止俯仰手势
                                options.overlookingGesturesEnabled(false);
                                //禁止旋转
                                options.rotateGesturesEnabled(false);
                                //禁止缩放
                                options.zoomGesturesEnabled(false);
                                //禁止滑动
                                options.scrollGesturesEnabled(false);

                                MapView mapView = new MapView(context, options);

                                // The map goes into footerRow, which was made visible above, so it
                                // shows in the space the snapshot image would otherwise take.
                                holder.footerRow.addView(mapView);
                                // baiduMap is one adapter field and always holds the most recently
                                // created map. updateMyLocation acts on that map.
                                baiduMap = mapView.getMap();
                                // Later bindings overwrite the baiduMap field. The click handler
                                // and the delayed capture therefore use this local copy, so they
                                // always act on this row's map.
                                final BaiduMap rowMap = baiduMap;

                                //设置放大比例
                                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(17);
                                // The zoom is set to 17 first; the animation then only moves the
                                // center to the entity's loaction_lat and loaction_log.
                                baiduMap.setMapStatus(mapStatusUpdate);


                                LatLng latLng = new LatLng(entity.loaction_lat, entity.loaction_log);
                                //定义地图状态
                                MapStatusUpdate mapStatusUpdate1 = MapStatusUpdateFactory.newLatLng(latLng);
                                baiduMap.animateMapStatus(mapStatusUpdate1);

                                // Each live-map binding creates and starts a new LocationClient
                                // and replaces the reference held in the locationClient field. Its
                                // results go to the single locationListener built with this
                                // adapter.
                                locationClient = new LocationClient(AppHolder.getContext());
                                locationClient.registerLocationListener(locationListener);
                                LocationClientOption option = new LocationClientOption();
                                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                                // bd09ll is the Baidu SDK's own latitude and longitude type, the
                                // same system its MapView draws in.
                                option.setCoorType("bd09ll");
                                //设置返回的定位结果坐标系
                                option.setIsNeedAddress(true);
                                //设置需要地址信息
                                option.setOpenGps(true);
                                //设置使用gps
                                option.setLocationNotify(true);
                                //设置当gps有效时按照1S/1次频率输出GPS结果
                                option.setIsNeedLocationDescribe(true);
                                //设置需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
                                option.setIsNeedLocationPoiList(true);
                                //设置需要POI结果，可以在BDLocation.getPoiList里得到
                                option.setIgnoreKillProcess(false);
                                //设置是否在stop的时候杀死定位进程
                                option.setEnableSimulateGps(false);
                                //设置是否开启Gps仿真
                                locationClient.setLocOption(option);
                                // start is called only after setLocOption, so the client runs with
                                // the options configured above.
                                locationClient.start();

                                // A tap on the map captures it again under the address and then
                                // opens the address page, so the tap refreshes the saved image
                                // that later bindings will show.
                                baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                                    @Override
                                    public void onMapClick(LatLng latLng) {
                                        // 手动截屏
                                        rowMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                                            @Override
                                            public void onSnapshotReady(Bitmap snapshot) {
                                                BitmapSaver.saveBitmap(entity.address, snapshot);
                                            }
                                        });

                                        // The address page is opened only when the address is
                                        // non-empty. The whole entity is passed as the "address"
                                        // extra, which putExtra accepts only because
                                        // ProtectLogEntity is Serializable or Parcelable.
                                        if (!TextUtils.isEmpty(entity.address)) {
                                            Intent intent = new Intent(context, SearchAddressMainActivity.class);
                                            intent.putExtra("address", entity);
                                            context.startActivity(intent);
                                        } else {
                                            Toast.makeText(context, "位置为空", Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public boolean onMapPoiClick(MapPoi mapPoi) {
                                        // Returning false leaves POI taps unconsumed by this
                                        // listener.
                                        return false;
                                    }
                                });

                                // The capture is delayed by 2000 ms, so it runs after the map has
                                // had time to apply the zoom and the centering animation. The
                                // message carries the address as the file key and this row's map.
                                Message message = Message.obtain();
                                message.obj = new Object[]{entity.address, rowMap};
                                handler.sendMessageDelayed(message, 2000);

                            }
                        } else {
                            holder.iconLeft.setVisibility(View.GONE);
                        }

                        // 给图片设置点击事件
                        holder.iconRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(entity.address)) {
                                    Intent intent = new Intent(context, SearchAddressMainActivity.class);
                                    intent.putExtra("address", entity);
                                    context.startActivity(intent);
                                } else {
                                    Toast.makeText(context, "位置为空", Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                    } else if (entity.protectType == ProtectType.SWINDLECALL) {
                        // A suspicious-call row starts with the duration and a red label visible.
                        // The checks below decide whether the play button and duration stay shown.
                        holder.countView.setVisibility(View.VISIBLE);

                        holder.iconLeft.setVisibility(View.GONE);
                        holder.nameView.setVisibility(View.VISIBLE);
                        holder.nameView.setText("疑似诈骗电话");
                        holder.nameView.setTextColor(SkinManager.getCurrentSkin(AppHolder.getContext()).getColor("common_red"));

                        if (entity.operatorType == 0) {
                            // 本地录音文件存在且有通话时长时显示播放按钮
                            if (TextUtils.isEmpty(entity.recorderPath) || !new File(entity.recorderPath).exists() || entity.call_time == 0) {
                                holder.actionButton.setVisibility(View.GONE);
                                holder.countView.setVisibility(View.GONE);
                            } else {
                                holder.actionButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // For a recording held on the server, the button needs call_time above
                            // 0 and a path that is not the literal "null". That marker is written
                            // when the server reports no recording, so the row stops offering a
                            // download.
                            if (entity.call_time > 0 && !"null".equals(entity.recorderPath)) {
                                holder.actionButton.setVisibility(View.VISIBLE);
                            } else {
                                holder.actionButton.setVisibility(View.GONE);
                                holder.countView.setVisibility(View.GONE);
                            }
                        }
                        // call_time is multiplied by 1000 before formatting; for example, 65
                        // becomes 65000.
                        holder.countView.setText(DateFormatUtil.formatDuration(entity.call_time * 1000L));
                        holder.actionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With no usable local file, an own recording (operatorType 0)
                                // only shows a message. Any other operatorType asks the server for
                                // the recording.
                                if (TextUtils.isEmpty(entity.recorderPath) || !new File(entity.recorderPath).exists()) {
                                    if (entity.operatorType == 0) {
                                        ToastManager.getInstance().showMessage(SkinManager.getCurrentSkin(AppHolder.getContext()).getStringByName("hc_no_recorder_or_has_delete"));
                                    } else {
                                        ToastManager.getInstance().showMessage(SkinManager.getCurrentSkin(AppHolder.getContext()).getStringByName("hc_start_download_recorder"));
                                        // The button is disabled while the download runs. The
                                        // failure and no-recording paths below make it clickable
                                        // again.
                                        holder.actionButton.setText("下载中...");
                                        holder.actionButton.setClickable(false);

                                        // The recording is requested by the entity's create_time.
                                        // The callback rebuilds DownloadInfo from the first
                                        // element of the message body.
                                        HttpClientHelper.postJson(RequestJsonBuilder.buildRequestJson(new CreateTimeRequest(entity.create_time)), new Callback() {
                                            @Override
                                            public void onSuccess2(Object result) {
                                                Response response = ResponseParser.parse((JSONObject) result);
                                                final DownloadInfo downloadInfo;
                                                // downloadInfo stays null when the response code is
                                                // not 200, the body is missing, or its first element
                                                // is not an object. encrypt is true only when the
                                                // "encrypt" string parses as true, ignoring case.
                                                if (response.code != 200) {
                                                    downloadInfo = null;
                                                } else {
                                                    JSONArray body = response.messageBody;
                                                    if (body == null || body.optJSONObject(0) == null) {
                                                        downloadInfo = null;
                                                    } else {
                                                        downloadInfo = new DownloadInfo();
                                                        JSONObject json = body.optJSONObject(0);
                                                        downloadInfo.url = json.optString("url");
                                                        downloadInfo.size = json.optLong("size");
                                                        downloadInfo.encrypt = Boolean.parseBoolean(json.optString("encrypt"));
                                                    }
                                                }
                                                if (downloadInfo == null) {
                                                    holder.actionButton.setClickable(true);
                                                    holder.actionButton.setText("");
                                                    ToastManager.getInstance().showMessage(SkinManager.getCurrentSkin(AppHolder.getContext()).getStringByName("hc_down_recorder_failed"));
                                                    return;
                                                }
                                                // recordDir and recordFileName are adapter fields,
                                                // so each download overwrites the values left by the
                                                // previous one. The directory is created when it
                                                // does not exist yet.
                                                recordDir = AppConfig.getRecordDir();
                                                if (!TextUtils.isEmpty(downloadInfo.url)) {
                                                    File container = new File(recordDir);
                                                    if (!container.exists()) {
                                                        container.mkdirs();
                                                    }

                                                    // The file name is the hex MD5 of the URL bytes, 32
                                                    // characters, so the same URL always maps to the
                                                    // same file in recordDir.
                                                    recordFileName = DigestUtil.digestToHex(downloadInfo.url.getBytes(), "MD5");
                                                    // DownloadRecordCallback gets the full target path,
                                                    // the button to update, the entity and the encrypt
                                                    // flag, along with this adapter.
                                                    HttpHelper.downloadFile(downloadInfo.url, downloadInfo.size, recordDir, recordFileName, new DownloadRecordCallback(ProtectLogAdapter.this, recordDir + "/" + recordFileName, holder.actionButton, entity, downloadInfo.encrypt));
                                                } else {
                                                    holder.actionButton.setClickable(true);
                                                    holder.actionButton.setText("");
                                                    // An empty URL means the server has no recording.
                                                    // The literal "null" is stored and persisted by _id,
                                                    // and the remote check above reads it to hide the
                                                    // button on later bindings.
                                                    entity.recorderPath = "null";
                                                    ProtectLogManager.getInstance().update(entity, "_id", new String[]{String.valueOf(entity._id)});
                                                    ToastManager.getInstance().showMessage(SkinManager.getCurrentSkin(AppHolder.getContext()).getStringByName("hc_no_recorder_for_call"));
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable err) {
                                                // A failed request makes the button clickable again
                                                // and shows the same failure text as an unusable
                                                // response.
                                                err.printStackTrace();
                                                holder.actionButton.setClickable(true);
                                                String tips = SkinManager.getCurrentSkin(AppHolder.getContext()).getStringByName("hc_down_recorder_failed");
                                                ToastManager.getInstance().showMessage(tips);
                                            }
                                        }, null);
                                    }
                                } else {
                                    // Index 0 is the button's left compound drawable. It is cast
                                    // to AnimationDrawable and started and stopped to show that
                                    // playback is running.
                                    final AnimationDrawable drawable = (AnimationDrawable) holder.actionButton.getCompoundDrawables()[0];

                                    // playerState is shared by all rows, so a tap while any
                                    // recording is Playing stops playback, clears the state and
                                    // rebinds the list instead of starting this row's recording.
                                    if (playerState == IAudioPlayer.PlayerState.Playing) {
                                        audioController.binder.stopPlay();
                                        drawable.stop();
                                        playerState = null;
                                        holder.actionButton.setText("");
                                        notifyDataSetChanged();
                                    } else {
                                        // Any current playback is stopped before this row's file
                                        // is prepared. The button shows a decrypting label until
                                        // the Prepared state clears it.
                                        audioController.binder.stopPlay();
                                        holder.actionButton.setText("解密中...");
                                        // CopyFileTask receives this adapter and the stored
                                        // recorderPath. It runs on a new thread and passes a path
                                        // string to onResult; an empty or null path plays nothing.
                                        CopyFileTask task = new CopyFileTask(ProtectLogAdapter.this, entity.recorderPath);
                                        task.setCallback(new TaskCallback3() {
                                            @Override
                                            public void onResult(Object result) {
                                                String path = (String) result;
                                                if (!TextUtils.isEmpty(path)) {
                                                    AudioPlayerBinder binder = audioController.binder;
                                                    PlaybackListener listener = new PlaybackListener() {
                                                        @Override
                                                        public void onStateChanged(IAudioPlayer.PlayerState state) {
                                                            // Every state is stored in the shared playerState.
                                                            // Prepared starts the animation, and Finish stops
                                                            // it, deletes the file held in the recordFile field
                                                            // and rebinds the list.
                                                            playerState = state;

                                                            switch (state) {
                                                                case Prepared:
                                                                    drawable.start();
                                                                    holder.actionButton.setText("");
                                                                    break;
                                                                case Finish:
                                                                    drawable.stop();
                                                                    FileUtils.deleteFile(recordFile);
                                                                    notifyDataSetChanged();
                                                                    break;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                    };
                                                    // 准备播放录音文件
                                                    try {
                                                        // The service is set up only when it has a
                                                        // MediaPlayer. Its error flag is set from whether
                                                        // the prepared file is missing.
                                                        if (AudioPlayerService.getMediaPlayer(binder.service) != null) {
                                                            File file = new File(path);
                                                            AudioPlayerService.setError(binder.service, !file.exists());
                                                            // When the file is missing, the listener is given
                                                            // the Error state, which only records it in
                                                            // playerState.
                                                            if (AudioPlayerService.isError(binder.service)) {
                                                                AudioPlayerService.getMediaPlayer(binder.service).getCurrentPosition();
                                                                AudioPlayerService.getMediaPlayer(binder.service).getDuration();
                                                                listener.onStateChanged(IAudioPlayer.PlayerState.Error);
                                                            } else {
                                                                // For an existing file, the path is stored in the
                                                                // service and the MediaPlayer callbacks are wrapped
                                                                // so that prepared, completion, seek and progress
                                                                // events reach this row's listener.
                                                                AudioPlayerService.setDataPath(binder.service, path);
                                                                AudioPlayerService.getMediaPlayer(binder.service).setOnPreparedListener(new AudioPlayerBinder.PreparedListener(binder, listener));
                                                                AudioPlayerService.getMediaPlayer(binder.service).setOnCompletionListener(new AudioPlayerBinder.CompletionListener(binder, listener));
                                                                AudioPlayerService.getMediaPlayer(binder.service).setOnSeekCompleteListener(new AudioPlayerBinder.SeekCompleteListener(binder, listener));
                                                                AudioPlayerService.getMediaPlayer(binder.service).setOnBufferingUpdateListener(new AudioPlayerBinder.BufferingListener(binder));
                                                                AudioPlayerService.setProgressListener(binder.service, new AudioPlayerBinder.ProgressListener(binder, listener));
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    // 开始播放
                                                    AudioPlayerBinder playBinder = audioController.binder;
                                                    // Playback starts only when no error was flagged, a
                                                    // MediaPlayer exists and it is not already playing.
                                                    // The calls then follow MediaPlayer's required
                                                    // order: reset, setDataSource, prepare and start.
                                                    if (!AudioPlayerService.isError(playBinder.service) && AudioPlayerService.getMediaPlayer(playBinder.service) != null
                                                            && !AudioPlayerService.getMediaPlayer(playBinder.service).isPlaying()) {
                                                        try {
                                                            AudioPlayerService.getMediaPlayer(playBinder.service).reset();
                                                            AudioPlayerService.getMediaPlayer(playBinder.service).setDataSource(AudioPlayerService.getDataPath(playBinder.service));
                                                            AudioPlayerService.getMediaPlayer(playBinder.service).prepare();
                                                            AudioPlayerService.getMediaPlayer(playBinder.service).start();
                                                            AudioPlayerService.setTimer(playBinder.service, new Timer());
                                                            // The service's timer task runs at once and then
                                                            // every 1000 ms while playback continues.
                                                            AudioPlayerService.getTimer(playBinder.service).schedule(AudioPlayerService.getTimerTask(playBinder.service), 0L, 1000L);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            // Any failure while starting sets the error flag, so
                                                            // the start check above skips the service until the
                                                            // flag is cleared by a later setup.
                                                            AudioPlayerService.setError(playBinder.service, true);
                                                        }
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {

                                            }
                                        });
                                        // The task runs off the UI thread; its result reaches the
                                        // callback set above.
                                        TaskManager.getDefault().runInNewThread(task);
                                    }
                                }
                            }
                        });

                        // The status text takes the warning color state list from the skin's
                        // text_color_warn id, replacing the plain color set earlier for this row.
                        Resources resources = context.getResources();

                        SkinProxy skinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
                        int colorId = skinProxy.getResourceId(SkinProxy.R2.color, "text_color_warn");
                        ColorStateList colorStateList = resources.getColorStateList(colorId);
                        holder.statusView.setTextColor(colorStateList);

                        // The status ends with a clickable label that dials a number.
                        // LinkMovementMethod is what lets a ClickableSpan receive taps.
                        SpannableString clickableContent = buildClickableContent(entity);
                        holder.statusView.setText(clickableContent);

                        holder.statusView.setMovementMethod(LinkMovementMethod.getInstance());
                        // setMovementMethod makes the TextView focusable. Turning focus off
                        // afterwards keeps the list row itself clickable, so this call must stay
                        // after setMovementMethod.
                        holder.statusView.setFocusable(false);

                    } else if (entity.protectType == ProtectType.HARASSCALL) {
                        // Harassment-call rows keep the call icon visible and never show playback
                        // controls.
                        holder.iconLeft.setImageDrawable(SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("hc_log_call"));

                        holder.actionButton.setVisibility(View.GONE);
                        holder.countView.setVisibility(View.GONE);

                        SkinProxy skinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
                        int stringId = entity.operatorType == 0 ? skinProxy.getResourceId(SkinProxy.R2.string, "hc_log_harass_call_a") : skinProxy.getResourceId(SkinProxy.R2.string, "hc_log_harass_call_b");
                        String content = null;
                        // An empty number gets the skin's hidden-number text. A number with a
                        // contact name is shown as the number followed by the name in parentheses,
                        // and a number without one is shown alone, each inserted into the _a or _b
                        // format chosen by operatorType.
                        if (EmptyChecks.isEmptyText(entity.swindle_number)) {
                            // 隐藏号码
                            String str = skinProxy.getStringByName("hc_log_harass_call_hide_number");
                            content = context.getString(stringId, str);
                        } else {
                            String phoneName = ContactHelper.getInstance(context).getContactName(entity.swindle_number);
                            if (EmptyChecks.isEmptyText(phoneName)) {
                                content = context.getString(stringId, entity.swindle_number);
                            } else {
                                content = context.getString(stringId, entity.swindle_number + "(" + phoneName + ")");
                            }
                        }

                        holder.statusView.setText(content);
                    } else if (entity.protectType == ProtectType.SWINDLESMS || entity.protectType == ProtectType.SPAMSMS) {
                        // Both SMS types show the SMS icon. Only spam SMS shows the message body,
                        // cut off with an ellipsis at the end.
                        holder.iconLeft.setImageDrawable(SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("hc_log_sms"));
                        holder.iconLeft.setVisibility(View.VISIBLE);

                        if (entity.protectType == ProtectType.SPAMSMS) {
                            holder.statusView.setText(entity.smsBody);
                            holder.statusView.setEllipsize(TextUtils.TruncateAt.END);
                        }

                        // Suspicious SMS rows get a red label and a tappable icon that shows the
                        // full message in a dialog.
                        if (entity.protectType == ProtectType.SWINDLESMS) {
                            holder.nameView.setVisibility(View.VISIBLE);
                            holder.nameView.setText("疑似诈骗短信");
                            holder.nameView.setTextColor(SkinManager.getCurrentSkin(AppHolder.getContext()).getColor("common_red"));

                            holder.iconLeft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A stored smsBody is shown directly. Otherwise the message is
                                    // fetched from the server using the user's phone, the entity's
                                    // connect_number, type "2" and the entry date.
                                    if (!TextUtils.isEmpty(entity.smsBody)) {
                                        showDetailDialog(entity.smsBody);
                                    } else {
                                        HttpClientHelper.postJson(JsonRequestBuilder.buildTargetRequest(HeartPreferences.getInstance().getSelfPhone(), entity.connect_number, "2", entity.date), new Callback() {
                                            @Override
                                            public void onSuccess2(Object result) {
                                                Response response = ResponseParser.parse((JSONObject) result);
                                                HeartEntity data;
                                                // data stays null when the response code is not 200,
                                                // the body is missing, or its first element is not
                                                // an object; the dialog then reports the failure.
                                                if (response.code == 200) {
                                                    JSONArray body = response.messageBody;
                                                    if (body != null) {
                                                        data = new HeartEntity();
                                                        JSONObject json = body.optJSONObject(0);
                                                        if (json != null) {
                                                            data.setStatus(json.optString("status"));
                                                            data.setMessage(json.optString("duanxin"));
                                                        } else {
                                                            data = null;
                                                        }
                                                    } else {
                                                        data = null;
                                                    }
                                                } else {
                                                    data = null;
                                                }

                                                String msg = "";
                                                if (data == null) {
                                                    showDetailDialog("获取短信失败！");
                                                    return;
                                                }
                                                // A numeric status of 2 shows the failure text. Any
                                                // other status shows the message taken from the
                                                // "duanxin" field.
                                                if (Integer.parseInt(data.getStatus()) == 2) {
                                                    msg = "获取短信失败！";
                                                } else {
                                                    msg = data.getMessage();
                                                }

                                                showDetailDialog(msg);
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                        }, null);
                                    }
                                }
                            });

                            // Only suspicious SMS gets the clickable label. No movement method is
                            // set in this branch.
                            SpannableString clickableContent = buildClickableContent(entity);
                            holder.statusView.setText(clickableContent);
                        }

                    } else if (entity.protectType == ProtectType.SUBMITLOG) {
                        holder.statusView.setText(entity.content);
                        holder.iconLeft.setVisibility(View.GONE);
                        // An apply-log row shows its two buttons only when a connection record
                        // exists and its status is not "1".
                        if (heartEntity != null && !heartEntity.getStatus().equals("1")) {
                            holder.sizeView.setVisibility(View.VISIBLE);
                            holder.speedView.setVisibility(View.VISIBLE);
                            // speedView's text is set only for an unregistered follow phone: a
                            // texting label until an invite SMS is recorded as sent, then a
                            // calling label. A registered phone keeps the layout's text.
                            if (!heartEntity.getRegStatus()) {
                                if (!HeartPreferences.getInstance().isSmsSent(heartEntity.getFollowPhone())) {
                                    holder.speedView.setText("给TA发短信");
                                } else {
                                    holder.speedView.setText("给TA打电话");
                                }
                            }
                            // With a network connection, the cancel button sends the follower
                            // request, clears the cached state for this connection and finishes
                            // the page without waiting for the response. Without one, it only
                            // shows the no-network message.
                            holder.sizeView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (Network.isNetworkConnected(AppHolder.getContext())) {
                                        HttpClientHelper.postJson(JsonRequestBuilder.buildFollowerRequest(heartEntity.getNumber(), heartEntity.getFollowPhone()), new Callback() {
                                            @Override
                                            public void onSuccess2(Object result) {
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                            }
                                        }, null);
                                        HeartConnectCache.getInstance().clearHeartState(heartEntity);
                                        ((Activity) context).finish();
                                    } else {
                                        showNoNetRemind();
                                    }
                                }
                            });
                            holder.speedView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // For an unregistered phone the first tap sends the invite SMS
                                    // and later taps open the dialer. For a registered phone the
                                    // follow request is sent again with code "06" and the stored
                                    // setting and group, and success writes a request log.
                                    if (!heartEntity.getRegStatus()) {
                                        if (HeartPreferences.getInstance().isSmsSent(heartEntity.getFollowPhone())) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                            intent.setData(Uri.parse("tel:" + heartEntity.getFollowPhone()));
                                            context.startActivity(intent);
                                        } else {
                                            InviteSmsSender.sendInviteSms(heartEntity.getFollowPhone(), context);
                                        }
                                    } else {
                                        if (Network.isNetworkConnected(AppHolder.getContext())) {
                                            HttpClientHelper.postJson(JsonRequestBuilder.buildFollowRequest(heartEntity.getNumber(),
                                                    heartEntity.getFollowPhone(),
                                                    "06",
                                                    ConnectSettingStore.getSetting(heartEntity.getFollowPhone()),
                                                    ConnectSettingStore.getGroup(heartEntity.getFollowPhone()).getFollowGroup()), new Callback() {
                                                @Override
                                                public void onSuccess2(Object result) {
                                                    HeartConnectCache.getInstance().sendRequestLog(heartEntity);
                                                }

                                                @Override
                                                public void onError(Throwable throwable) {
                                                    throwable.printStackTrace();
                                                }
                                            }, null);
                                        } else {
                                            showNoNetRemind();
                                        }
                                    }
                                }
                            });
                        }
                    }
                }

                final View itemView = ret;
                // The guide starts only once per cycle: when the entity asks for it, guideCount is
                // 0, and the row being bound is the last position.
                if (heartEntity.isGuideInto() && guideCount == 0 && position == getCount() - 1) {
                    guideCount++;
                    // Posting defers the guide until the row has been attached and laid out, so
                    // GuideManager can anchor to it.
                    itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The first step anchors to the last row: an address guide when
                            // netSettingShown is already true, otherwise an up guide.
                            GuideManager.show(itemView, netSettingShown ? new AddressGuideComponent() : new UpGuideComponent(false), activity, 0, false, new ActionCallback() {
                                @Override
                                public void onAction() {
                                    if (!netSettingShown) {
                                        // The left-up step anchors to this row's play button. Its
                                        // action resets guideCount, sets netSettingShown and shows
                                        // the down guide on followTextView.
                                        GuideManager.show(holder.actionButton, new LeftUpGuideComponent(), activity, 10, false, new ActionCallback() {
                                            @Override
                                            public void onAction() {
                                                guideCount = 0;
                                                netSettingShown = true;
                                                tip = new DownGuideComponent(true);
                                                GuideManager.show(pageHost.followTextView, tip, activity, 0, false, new ActionCallback() {
                                                    @Override
                                                    public void onAction() {
                                                        // The final step inserts a safe-address log with
                                                        // operatorType 2, fixed coordinates and a fixed
                                                        // address text, then posts a "heart_address" event
                                                        // carrying the connection record.
                                                        ProtectLogEntity log = new ProtectLogEntity();
                                                        log.protectType = ProtectType.SAFEADDRESS;
                                                        log.date = System.currentTimeMillis();
                                                        log.connect_number = TestDataGenerator.testNumber1;
                                                        log.operatorType = 2;
                                                        log.loaction_lat = 39.976562;
                                                        log.loaction_log = 116.34510;
                                                        log.content = "示例省示例市示例路1号";
                                                        log.address = "示例省示例市示例路1号";
                                                        ProtectLogManager.getInstance().insert(log);
                                                        Event event = new Event("heart_address");
                                                        event.data = new Object[]{heartEntity};
                                                        EventBusHolder.getInstance().post(event);
                                                    }
                                                });
                                            }
                                        });
                                        // This assignment runs as soon as GuideManager.show
                                        // returns, before the action callbacks of the steps shown
                                        // in this chain.
                                        netSettingShown = false;
                                    } else {
                                        // When netSettingShown was true, the chain instead points
                                        // a down guide at the page's "tv_set_net" view and leaves
                                        // the flag true.
                                        View view = pageHost.get(pageHost.getProxy().getId("tv_set_net"));
                                        GuideManager.show(view, new DownGuideComponent(false), activity, 0, false, null);
                                        netSettingShown = true;
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }

        return ret;
    }


    /**
     * File deleted when playback reaches Finish. It is not assigned in this class.
     */
    File recordFile;
    /**
     * Last state reported by any playback listener, or null after a manual stop. The play button
     * toggles on this shared value.
     */
    IAudioPlayer.PlayerState playerState;
    String recordFileName;
    String recordDir;

    /**
     * Its binder is used for stopping, and its binder's service for starting, every recording in
     * the list.
     */
    public AudioPlayerController audioController;
    /**
     * A no-argument Handler is bound to the looper of the thread that builds the adapter.
     * message.obj carries the address used as the snapshot file name and the map to capture.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Object[] args = (Object[]) msg.obj;
            // A message without an address does nothing; otherwise args[1] is the row map captured
            // when the message was built.
            if (args != null && args[0] != null) {
                final String filePath = args[0].toString();
                // 手动截屏
                ((BaiduMap) args[1]).snapshot(new BaiduMap.SnapshotReadyCallback() {
                    @Override
                    public void onSnapshotReady(Bitmap snapshot) {
                        BitmapSaver.saveBitmap("" + filePath, snapshot);
                    }
                });
            }
        }
    };

    BaiduMap baiduMap;
    /**
     * Holds the client started by the most recent live-map binding.
     */
    private LocationClient locationClient = null;
    /**
     * A single listener built with this adapter receives results from every client started in
     * getView.
     */
    private BDLocationListener locationListener = new BaiduLocationListener(this);
    /**
     * Last address, latitude and longitude recorded by updateMyLocation.
     */
    String address;
    double latitude;
    double longitude;
    /**
     * Switches the guide chain between its two branches; the guide steps set and clear it.
     */
    boolean netSettingShown = false;

    /** A recording from the server is on disk: the row keeps its path, so the next tap plays it. */
    void onRecordDownloaded(ProtectLogEntity entity, String path) {
        entity.recorderPath = path;
        // The update matches on the _id column, the same way getView persists the "null" marker.
        ProtectLogManager.getInstance().update(entity, "_id", new String[]{String.valueOf(entity._id)});
        notifyDataSetChanged();
    }

    // 在地图上显示当前定位并记录位置
    void updateMyLocation(BDLocation location) {
        // The location layer is enabled before data is set on the map in baiduMap, which is the
        // most recently created row map. The direction is fixed at 100 degrees and the accuracy
        // circle uses the fix's radius.
        baiduMap.setMyLocationEnabled(true);
        MyLocationData data = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100.0F)
                .latitude(location.getLatitude()).longitude(location.getLongitude()).build();
        baiduMap.setMyLocationData(data);
        // The same fix is also kept in the address, latitude and longitude fields.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        address = location.getAddrStr();
    }

    /**
     * Single-button detail dialog. No negative button is set, so only the positive button, which
     * dismisses the dialog, is shown.
     */
    private void showDetailDialog(String message) {
        // Each call builds a new dialog; the positive button dismisses it through the builder's
        // dialog field.
        final LoadingDialogBuilder detailDialog = new LoadingDialogBuilder(context);
        detailDialog.setTitle("详情");
        detailDialog.setMessage(message);
        detailDialog.setPositiveButton(SkinManager.getCurrentSkin(AppHolder.getContext()).getStringByName("common_material_dialog_button_positive"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.dialog.dismiss();
            }
        });
        detailDialog.showSizedDialog();
    }

    /**
     * Appends the label "[110报警]" to the entity content and makes that label dial 110. For content
     * "abc", the text is 10 characters and the span covers indices 3 to 10, exactly the seven
     * label characters.
     */
    private SpannableString buildClickableContent(final ProtectLogEntity entity) {
        String target = "110";
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                String phone = target;
                intent.setData(Uri.parse("tel:" + phone));
                context.startActivity(intent);
            }
        };

        String buildContent = entity.content + "[110报警]";
        SpannableString spannableString = new SpannableString(buildContent);
        // length minus 7 matches the seven characters of the appended label, so changing the label
        // text means changing this offset. SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the
        // span's start join it, but not text added after its end.
        spannableString.setSpan(new SpanClickWrapper(this, onClickListener), spannableString.length() - 7, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
