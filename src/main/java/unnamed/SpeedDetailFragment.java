/*
 * Fills the speed-test result page from the fragment arguments and reports back to the activity
 * that opened it. onViewCreated binds the view delegate's widgets by resource name and writes the
 * bundle's strings into them. It then sets an activity result at once, so leaving the page by back
 * still answers. The report button flips upDetail and sets the result again before finishing the
 * activity, so the later result replaces the first one.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;

/**
 * Result page of the speed test, opened by NetworkSpeedFragment with request 100. It shows the
 * figures of the bundle and always answers with result 101; "isUpDetail" is true when the user
 * asks for the report to be uploaded.
 */
public class SpeedDetailFragment extends ToolbarFragment<SpeedDetailView, DataBinder> {
    /**
     * Sent as the isUpDetail extra. It is false until the report button is pressed and is never
     * set back.
     */
    private boolean upDetail;

    @Override
    protected final Class<SpeedDetailView> getDelegateClass() {
        return SpeedDetailView.class;
    }

    @Override
    public final DataBinder createDataBinder() {
        // No data binder is created for this page; it only reads its arguments.
        return null;
    }

    @Override
    public final String getTitle() {
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getString("network_speed_detail_title");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final SpeedDetailView detailView = viewDelegate;
        // SpeedDetailView does not look up its own widgets, so its fields stay null until these
        // lines run.
        detailView.delayText = (TextView) detailView.get(detailView.getProxy().getId("net_speed_detail_delay_tv"));
        detailView.downloadText = (TextView) detailView.get(detailView.getProxy().getId("net_speed_detail_down_tv"));
        detailView.uploadText = (TextView) detailView.get(detailView.getProxy().getId("net_speed_detail_up_tv"));
        detailView.networkText = (TextView) detailView.get(detailView.getProxy().getId("net_speed_detail_net_tv"));
        detailView.locationText = (TextView) detailView.get(detailView.getProxy().getId("net_speed_detail_location_tv"));
        detailView.reportButton = (Button) detailView.get(detailView.getProxy().getId("net_speed_detail_report_btn"));
        Bundle args = getArguments();
        // Missing arguments are treated as an empty bundle. Every text then shows empty and the
        // network reads as mobile.
        if (args == null) {
            args = new Bundle();
        }
        detailView.delayText.setText(args.getString("delay", ""));
        detailView.downloadText.setText(args.getString("download", ""));
        detailView.uploadText.setText(args.getString("upload", ""));
        // Only the string "true" counts as Wi-Fi. An absent key or any other value picks the
        // mobile label.
        boolean wifi = "true".equals(args.getString("iswifi"));
        detailView.networkText.setText(detailView.getProxy().getString(wifi ? "network_speed_detail_wifi" : "network_speed_detail_mobile"));
        String location = args.getString("location");
        detailView.locationText.setText(TextUtils.isEmpty(location) ? "" : location);
        // Sets the result with isUpDetail false straight away, so leaving the page any other way
        // still returns result 101.
        setResult();
        detailView.reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upDetail = true;
                // Replaces the earlier result with isUpDetail true before the activity finishes,
                // because a result has to be set before finish() to be delivered.
                setResult();
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    private void setResult() {
        Activity activity = getActivity();
        // With no attached activity, no result is set.
        if (activity != null) {
            Intent data = new Intent();
            data.putExtra("isUpDetail", upDetail);
            activity.setResult(101, data);
        }
    }
}
