/*
 * Screen for managing the phone numbers chosen for recording. The numbers live in a
 * CallRecordNumberModel created in onCreate. It is passed, with the view delegate, to static
 * CallRecordListBinder methods that bind the list, remove a swiped entry and add numbers. Numbers
 * come from three floating menu actions: typing one into an input dialog, or picking from the call
 * log or contacts screens. The picker results come back through onActivityResult as a numbers
 * string list.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.component.calllog.CommonCallLogActivity;
import com.soldabex.safe.component.contacts.CommonContactActivity;

import java.util.ArrayList;

public class CallRecordNumberFragment extends ToolbarFragment<CallRecordNumberDelegate, CallRecordListBinder> {
    /**
     * Created in onCreate, so it exists before onViewCreated binds the list and before any click
     * handler uses it.
     */
    CallRecordNumberModel numberStore;

    @Override
    public final CallRecordListBinder createDataBinder() {
        return new CallRecordListBinder();
    }

    @Override
    public final String getTitle() {
        return viewDelegate.getProxy().getText("cr_setting_numbers");
    }

    @Override
    public final Drawable getRightIcon() {
        if (AppConfig.layoutBgEnabled) {
            return viewDelegate.getProxy().getDrawable("common_layout_bg");
        }
        return null;
    }

    @Override
    public final boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected final Class<CallRecordNumberDelegate> getDelegateClass() {
        return CallRecordNumberDelegate.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        numberStore = new CallRecordNumberModel();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is bound to numberStore before the swipe handler is set; the handler passes
        // positions in that same list to removeNumber.
        CallRecordListBinder.bindView(viewDelegate, numberStore);
        viewDelegate.listView.setOnMenuItemClickListener(new MenuClickListener() {
            @Override
            public void onMenuItemClick(final int position, MenuBuilder menu, int index) {
                StatisticsType.CallRecordNumberDelete.hit();
                // The swiped position is passed unchanged to removeNumber together with the
                // delegate and store.
                CallRecordListBinder.removeNumber(viewDelegate, numberStore, position);
            }
        });
    }

    @Override
    protected final void bindClickListeners() {
        super.bindClickListeners();
        // One listener serves all three floating menu ids. The add-number statistics hit is
        // recorded before branching, so it counts call log and contacts taps as well as manual
        // entry.
        viewDelegate.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                StatisticsType.CallRecordNumberAdd.hit();
                CallRecordListBinder binder = dataBinder;
                CallRecordNumberDelegate delegate = viewDelegate;
                CallRecordNumberModel store = numberStore;
                int id = v.getId();
                CallRecordNumberFragment fragment = CallRecordNumberFragment.this;
                if (delegate.getProxy().getId("call_record_number_floating_menu_add") == id) {
                    // The add action closes the menu by calling floatingMenu.a() directly; the
                    // other two use closeFloatingMenu, which calls the same method.
                    delegate.floatingMenu.a();
                    FragmentActivity activity = fragment.getActivity();
                    LoadingDialogBuilder builder = new LoadingDialogBuilder(activity);
                    // The input layout is inflated with no parent; its title and phone number
                    // field are then found in it by resource name.
                    View inputView = View.inflate(activity, delegate.getProxy().getLayoutRes("common_dialog_input_layout"), null);
                    ((TextView) inputView.findViewById(delegate.getProxy().getId("title"))).setText(delegate.getProxy().getText("cr_auto_add_number"));
                    EditText numberInput = (EditText) inputView.findViewById(delegate.getProxy().getId("et_phone_number"));
                    builder.setCustomView(inputView);
                    // When the dialog has a window, the input layout replaces the window's
                    // contentView children; otherwise only the custom view is set.
                    if (builder.dialog != null && builder.dialog.getWindow() != null) {
                        DialogWindow dialogWindow = new DialogWindow(builder.dialog.getWindow());
                        Window window = dialogWindow.window;
                        // The contentView id comes from the current skin rather than the
                        // delegate's proxy, and the view with that id must be a LinearLayout for
                        // the cast.
                        LinearLayout layout = (LinearLayout) window.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("contentView"));
                        layout.removeAllViews();
                        inputView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // Focus changes on the input layout are routed to a
                        // DialogWindow.FocusListener for this window.
                        inputView.setOnFocusChangeListener(new DialogWindow.FocusListener(dialogWindow));
                        layout.addView(inputView);
                        // Only direct children are scanned: each EditText is made focusable and
                        // focused, then each AutoCompleteTextView. Because AutoCompleteTextView
                        // extends EditText, such a field is handled by both loops, and the last
                        // matching child ends up focused.
                        if (inputView instanceof ViewGroup) {
                            ViewGroup group = (ViewGroup) inputView;
                            for (int i = 0; i < group.getChildCount(); i++) {
                                if (group.getChildAt(i) instanceof EditText) {
                                    EditText child = (EditText) group.getChildAt(i);
                                    child.setFocusable(true);
                                    child.requestFocus();
                                    child.setFocusableInTouchMode(true);
                                }
                            }
                            for (int i = 0; i < group.getChildCount(); i++) {
                                if (group.getChildAt(i) instanceof AutoCompleteTextView) {
                                    AutoCompleteTextView child = (AutoCompleteTextView) group.getChildAt(i);
                                    child.setFocusable(true);
                                    child.requestFocus();
                                    child.setFocusableInTouchMode(true);
                                }
                            }
                        }
                    }
                    // Confirm and cancel are handled by CallRecordListBinder listeners; the
                    // confirm listener gets the number field, builder, activity, delegate and
                    // store. The dialog is shown only after both buttons are set.
                    builder.setPositiveButton(delegate.getProxy().getText("common_material_dialog_button_positive"),
                            new CallRecordListBinder.AddNumberClickListener(binder, numberInput, builder, activity, delegate, store));
                    builder.setNegativeButton(delegate.getProxy().getText("common_material_dialog_button_negative"),
                            new CallRecordListBinder.CancelClickListener(binder, builder));
                    builder.showSizedDialog();
                } else if (delegate.getProxy().getId("call_record_number_floating_menu_callLog") == id) {
                    delegate.closeFloatingMenu();
                    // The call log and contacts pickers are both opened with type record and
                    // request code 100; their result arrives in onActivityResult.
                    Intent intent = new Intent(fragment.getContext(), CommonCallLogActivity.class);
                    intent.putExtra("type", "record");
                    fragment.startActivityForResult(intent, 100);
                } else if (delegate.getProxy().getId("call_record_number_floating_menu_contacts") == id) {
                    delegate.closeFloatingMenu();
                    Intent intent = new Intent(fragment.getContext(), CommonContactActivity.class);
                    intent.putExtra("type", "record");
                    fragment.startActivityForResult(intent, 100);
                }
            }
        }, new int[]{
                SkinManager.getCurrentSkin(AppHolder.getContext()).getId("call_record_number_floating_menu_add"),
                SkinManager.getCurrentSkin(AppHolder.getContext()).getId("call_record_number_floating_menu_callLog"),
                SkinManager.getCurrentSkin(AppHolder.getContext()).getId("call_record_number_floating_menu_contacts")});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are not checked here. Whenever data is present, its numbers
        // extra goes to addNumbers with the delegate and store.
        if (data != null) {
            ArrayList<String> numbers = data.getStringArrayListExtra("numbers");
            CallRecordListBinder.addNumbers(viewDelegate, numberStore, numbers);
        }
    }
}
