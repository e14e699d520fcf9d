/*
 * Static helpers that wire a CallRecordNumberDelegate page to a CallRecordNumberModel of numbers
 * and change that model. The adapter is built on store.numbers, so every change goes into the
 * model first and then delegate.refreshList redraws. The dialog listeners hold the delegate, model
 * and dialog builder they need.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.floatingview.FloatingActionsMenu;
import com.soldabex.safe.component.swipelistview.SwipeMenuListView;

import java.util.List;

/**
 * Logic of the chosen-numbers page: fills the list and adds or removes numbers.
 */
public final class CallRecordListBinder implements DataBinder {

    /**
     * Finds the list views in the page and shows the stored numbers.
     */
    public static void bindView(CallRecordNumberDelegate delegate, CallRecordNumberModel store) {
        // Views are resolved by skin id, so the skin must provide these three ids.
        delegate.listView = (SwipeMenuListView) delegate.get(delegate.getProxy().getId("cr_lv_record_numbers"));
        delegate.emptyView = delegate.get(delegate.getProxy().getId("cr_rl_record_numbers_empty"));
        delegate.floatingMenu = (FloatingActionsMenu) delegate.get(delegate.getProxy().getId("call_record_number_floating_menu"));
        // The adapter is handed store.numbers; the helpers below change the model and then call
        // refreshList.
        delegate.adapter = new NumberListAdapter(delegate.getAttachedContext(), store.numbers);
        delegate.listView.setMenuCreator(delegate.menuCreator);
        delegate.listView.setAdapter(delegate.adapter);
        delegate.refreshList();
    }

    public static void removeNumber(CallRecordNumberDelegate delegate, CallRecordNumberModel store, int position) {
        // position is an index into the model's list, in the order the adapter shows it.
        store.remove(position);
        delegate.refreshList();
    }

    /**
     * Adds the picked or typed numbers; numbers already chosen are skipped.
     */
    public static void addNumbers(CallRecordNumberDelegate delegate, CallRecordNumberModel store, List<String> numbers) {
        if (numbers == null) {
            return;
        }
        for (String number : numbers) {
            // Each number is normalized first and empty results are dropped, so a blank entry adds
            // nothing.
            String normalized = PhoneNumbers.normalizeNumber(number);
            if (!TextUtils.isEmpty(normalized)) {
                store.add(normalized);
            }
        }
        // The list is refreshed only once the page is bound, so numbers can be added to the model
        // before bindView runs.
        if (delegate != null && delegate.adapter != null) {
            delegate.refreshList();
        }
    }

    /**
     * Positive button of the "add number" dialog.
     */
    public static final class AddNumberClickListener implements View.OnClickListener {
        final CallRecordListBinder binder;
        final EditText numberInput;
        final LoadingDialogBuilder builder;
        final Activity activity;
        final CallRecordNumberDelegate delegate;
        final CallRecordNumberModel store;

        public AddNumberClickListener(CallRecordListBinder binder, EditText numberInput, LoadingDialogBuilder builder,
                                      Activity activity, CallRecordNumberDelegate delegate, CallRecordNumberModel store) {
            this.binder = binder;
            this.numberInput = numberInput;
            this.builder = builder;
            this.activity = activity;
            this.delegate = delegate;
            this.store = store;
        }

        @Override
        public void onClick(View v) {
            // The typed text is trimmed; a null input field leaves number null for getNumberError
            // to judge.
            String number = numberInput == null ? null : numberInput.getText().toString().trim();
            String error = PhoneNumbers.getNumberError(number);
            // Any non-empty error message is shown and the dialog stays open for another try.
            if (!TextUtils.isEmpty(error)) {
                ToastManager.getInstance().showMessage(error);
                return;
            }
            String normalized = PhoneNumbers.normalizeNumber(number);
            // The duplicate check uses the normalized form, so two spellings that normalize alike
            // count as one number.
            if (store.contains(normalized)) {
                ToastManager.getInstance().showMessage(delegate.getProxy().getText("cr_number_exists"));
                return;
            }
            store.add(normalized);
            delegate.refreshList();
            // The dialog closes only after a successful add, and only if the builder holds one.
            if (builder.dialog != null) {
                builder.dialog.dismiss();
            }
        }
    }

    /**
     * Negative button of the "add number" dialog.
     */
    public static final class CancelClickListener implements View.OnClickListener {
        final CallRecordListBinder binder;
        final LoadingDialogBuilder builder;

        public CancelClickListener(CallRecordListBinder binder, LoadingDialogBuilder builder) {
            this.binder = binder;
            this.builder = builder;
        }

        @Override
        public void onClick(View v) {
            if (builder.dialog != null) {
                builder.dialog.dismiss();
            }
        }
    }
}
