/*
 * Checks a URL entered by the user: on submit it requires a network connection, non-empty input
 * and a full match of URL_PATTERN, hides the keyboard and posts a request built by
 * UrlRequestBuilder. The success callback hands the JSON reply to resultHandler, which parses it
 * with UrlResultParser and shows either the threat details or the safe message. When the view is
 * created, the input is prefilled from the clipboard if the clipboard holds a valid URL.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.lt.R;

import org.json.JSONObject;

import java.util.regex.Pattern;

public class UrlScanFragment extends BindableFragment<UrlScanViewDelegate, DataBinder> {
	
	String submittedUrl;
	private static String URL_PATTERN = "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
	int threatLevel;
	/**
	 * Runs for each reply; if the view delegate is gone, nothing is shown.
	 */
	WeakHandler resultHandler = new WeakHandler(this) {
		@Override
		public void onMessage(Object owner, Message message) {
			JSONObject response = (JSONObject) message.obj;
			if (viewDelegate != null) {
				// A null reply, or one whose text is "null", shows the not-a-URL message and hides
				// the result area.
				if (response != null && !"".equals(response) && !"null".equalsIgnoreCase(response.toString())) {
					UrlScanResult scanResult = UrlResultParser.parseResult(response);
					viewDelegate.resultScroll.setVisibility(View.VISIBLE);
					
					threatLevel = scanResult.resultCode;
					// 1 marks a malicious URL
					if (threatLevel == 1) {
						viewDelegate.introText.setVisibility(View.VISIBLE);
						String threatType = scanResult.threatType;
						// An empty threat type is replaced by a fixed label, giving text such as
						// label:url in the threat colour.
						String result = !"".equals(threatType) && scanResult != null ? threatType : "恶意类型";
						viewDelegate.scanResultText.setText(result + ":" + scanResult.url);
						viewDelegate.introText.setText(scanResult.description);
						viewDelegate.scanResultText.setTextColor(AppHolder.getContext().getResources().getColor(R.color.sweep_has_threat_color));
					} else {
						// Any result code other than 1 hides the description and shows the safe
						// message.
						viewDelegate.introText.setVisibility(View.GONE);
						viewDelegate.scanResultText.setText(R.string.sn_result_url_safe);
						viewDelegate.scanResultText.setTextColor(AppHolder.getContext().getResources().getColor(R.color.sn_sweep_no_threat_color));
					}
				} else {
					viewDelegate.scanResultText.setText(R.string.sn_result_is_not_aurl);
					viewDelegate.resultScroll.setVisibility(View.GONE);
					viewDelegate.scanResultText.setTextColor(AppHolder.getContext().getResources().getColor(R.color.sn_sweep_no_threat_color));
				}
			}
		}
	};

	@Override
	protected final Class<UrlScanViewDelegate> getDelegateClass() {
		return UrlScanViewDelegate.class;
	}
	
	
	@Override
	protected final void initListeners() {
		super.initListeners();
		this.viewDelegate.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				// The click is matched against the submit button id resolved through the current
				// skin, the same id the listener is registered for.
				if (v.getId() == SkinManager.getCurrentSkin(getActivity()).getResourceId("btn_urlscan_submit")) {
					// The statistic is counted before any check, so taps that fail validation are
					// counted too.
					StatisticsType.CheckurlEdit.hit();
					if (!Network.isNetworkConnected(getActivity())) {
						viewDelegate.urlWarning.setVisibility(View.VISIBLE);
						viewDelegate.urlWarning.setText(R.string.network_is_not_available);
						return;
					}
					// Input is trimmed before checking, so whitespace-only input counts as empty.
					submittedUrl = viewDelegate.urlInput.getText().toString().trim();
					if (!"".equals(submittedUrl) && submittedUrl != null) {
						if (!isValidUrl(submittedUrl)) {
							viewDelegate.urlWarning.setVisibility(View.VISIBLE);
							viewDelegate.urlWarning.setText(R.string.sn_input_url_wrong);
							return;
						}
						((InputMethodManager)getActivity().
								getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						viewDelegate.urlWarning.setVisibility(View.GONE);
						// onSuccess2 does not touch views; it passes the JSON reply to
						// resultHandler as the message object.
						HttpClientHelper.postJson(UrlRequestBuilder.buildRequestUrl(submittedUrl), 
								new Callback() {
							
							@Override
							public void onSuccess2(Object t) {
								JSONObject obj = (JSONObject) t;
								Message message = Message.obtain();
								message.obj = obj;
								resultHandler.sendMessage(message);
							}
							
							@Override
							public void onError(Throwable error) {
								
							}
						}, null);
						
					} else {
						viewDelegate.urlWarning.setVisibility(View.VISIBLE);
						viewDelegate.urlWarning.setText(R.string.sn_input_scan_url);
					}
				}
			}
		}, new int[]{SkinManager.getCurrentSkin(this.getActivity()).getResourceId("btn_urlscan_submit")});
	}
	
	
	/**
	 * API 11 is required by android.content.ClipboardManager, used below.
	 */
	@Override
	@RequiresApi(
		     api = 11
		  )  public void onViewCreated(View view, Bundle savedInstanceState) {
	      super.onViewCreated(view, savedInstanceState);
	      
	      UrlScanViewDelegate delegate = this.viewDelegate;
	     
	      delegate.urlInput = (EditText)delegate.get(delegate.getProxy().getResourceId("et_input_url"));
	      delegate.urlWarning = (TextView)delegate.get(delegate.getProxy().getResourceId("tv_url_warn_msg"));
	      delegate.scanResultText = (TextView)delegate.get(delegate.getProxy().getResourceId("tv_scan_result"));
	      delegate.introText = (TextView)delegate.get(delegate.getProxy().getResourceId("tv_scan_introduce"));
	      delegate.resultScroll = (ScrollView)delegate.get(delegate.getProxy().getResourceId("sl_url_scan_result"));
	      delegate.urlInput.addTextChangedListener((TextWatcher)(new TextWatcher() {
	         @Override
	         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	         }

	         @Override
	         public void onTextChanged(CharSequence s, int start, int before, int count) {
	            // Emptying the input clears the previous result text and hides the description.
	            if (s.length() == 0) {
	            	viewDelegate.introText.setVisibility(View.GONE);
	               	viewDelegate.scanResultText.setText("");
	            }

	         }

	         @Override
	         public void afterTextChanged(Editable s) {
	         }
	      }));
	      Object clipboardService = this.getActivity().getSystemService("clipboard");
	      ClipboardManager clipboardManager = (ClipboardManager)clipboardService;
	      // Without clipboard text there is nothing to prefill.
	      if (clipboardManager.getText() == null) {
	         return;
	      }

	      // A valid URL on the clipboard is copied into the input, and the clipboard is then set
	      // to empty text.
	      if (isValidUrl(clipboardManager.getText().toString().trim())) {
	    	  	viewDelegate.urlInput.setText(clipboardManager.getText().toString().trim());
	    	  	clipboardManager.setText("");
	      }

	   }

	public static boolean isValidUrl(String url){
		return Pattern.compile(URL_PATTERN).matcher(url).matches();
	}
}
