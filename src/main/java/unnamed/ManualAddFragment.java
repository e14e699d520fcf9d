/*
 * Form for adding a phone number and name by hand to the red, white or black list named by the
 * "type" argument. onViewCreated reads the type and hides the wildcard row for those three kinds.
 * The save click in bindClicks normalizes the number and skips it if ListChecker finds it in any
 * list. Otherwise it writes a new entity stamped with the current time and closes the activity.
 * For white and black with AppConfig.syncSystemBlockList set, the entry goes to the binder's SMS
 * service and is written to the local table only in that call's failure callback.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.module.tpsafe.model.entity.BlackListEntity;
import com.soldabex.safe.module.tpsafe.model.entity.RedListEntity;
import com.soldabex.safe.module.tpsafe.model.entity.WhiteListEntity;

public class ManualAddFragment
        extends ToolbarFragment<InputLayoutDelegate, ListChecker> {

    /**
     * Set in onViewCreated from the arguments; the save handler switches on it.
     */
    String type;

    @Override
    protected final Class<InputLayoutDelegate> getDelegateClass() {
        return InputLayoutDelegate.class;
    }

    @Override
    public final ListChecker createDataBinder() {
        return new ListChecker();
    }

    @Override
    public final String getTitle() {
        // The title string comes from the delegate's resource proxy rather than from the skin
        // manager.
        return delegate.getProxy().getString("harass_add_from_input");
    }

    @Override
    public final Drawable getRightIcon() {
        if (AppConfig.useSkinBackground) {
            return SkinManager.getCurrentSkin(AppHolder.getsInstance()).getDrawable("common_layout_bg");
        } else {
            return super.getRightIcon();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        type = getArguments().getString("type");
        // The wildcard row is hidden only for these three kinds; any other type leaves it visible.
        if ("red".equals(type) || "white".equals(type) || "black".equals(type)) {
            delegate.get(delegate.getProxy().getId("ll_wildcard_show")).setVisibility(View.GONE);
        }

    }

    @Override
    protected final void bindClicks() {
        super.bindClicks();
        delegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == delegate.getProxy().getId("bt_save")) {
                    // The number goes through PhoneNumbers.normalizeNumber first, so the duplicate
                    // check and the stored value use the same form.
                    final String number = PhoneNumbers.normalizeNumber(((EditText) delegate.get(delegate.getProxy().getId("et_phone_number"))).getText().toString());
                    final String name = ((EditText) delegate.get(delegate.getProxy().getId("et_contact_name"))).getText().toString();

                    // A number already in any list is not added, and the screen stays open with no
                    // message shown.
                    if (ListChecker.isInAnyList(number)) {
                        return;
                    }
                    // A switch on a String throws NullPointerException when type is null, so the
                    // arguments must carry a type.
                    switch (type) {
                        case "red":
                            RedListEntity redListEntity = new RedListEntity();
                            redListEntity.number = number;
                            redListEntity.name = name;
                            // Each entry is stamped with the save time in milliseconds; this is
                            // the value a sort by time orders by.
                            redListEntity.time = System.currentTimeMillis();
                            RedListDao.getInstance().insert(redListEntity);
                            break;
                        case "white":

                            if(AppConfig.syncSystemBlockList){
                                // The local row is written only if the service call reports
                                // failure; on success nothing is stored here.
                                dataBinder.smsService.insertWhiteList(number, name, new ResultCallback2<Long>() {

                                    @Override
                                    public void onSuccess(int code, String msg, Long result) {
                                    }

                                    @Override
                                    public void onFailure() {
                                        //签入本地数据库
                                        WhiteListEntity whiteListEntity = new WhiteListEntity();
                                        whiteListEntity.number = number;
                                        whiteListEntity.name = name;
                                        whiteListEntity.time = System.currentTimeMillis();
                                        WhiteListTable.getInstance().insert(whiteListEntity);
                                    }
                                });
                            }else{
                                //签入本地数据库
                                WhiteListEntity whiteListEntity = new WhiteListEntity();
                                whiteListEntity.number = number;
                                whiteListEntity.name = name;
                                whiteListEntity.time = System.currentTimeMillis();
                                WhiteListTable.getInstance().insert(whiteListEntity);
                            }


                            break;
                        case "black":
                            if(AppConfig.syncSystemBlockList){
                                dataBinder.smsService.insertBlackList(number, name, new ResultCallback2<Long>() {

                                    @Override
                                    public void onSuccess(int code, String msg, Long result) {
                                    }

                                    @Override
                                    public void onFailure() {
                                        //签入本地数据库
                                        BlackListEntity blackListEntity = new BlackListEntity();
                                        blackListEntity.number = number;
                                        blackListEntity.name = name;
                                        blackListEntity.time = System.currentTimeMillis();
                                        BlackListDao.getInstance().insert(blackListEntity);
                                    }
                                });
                            }else{
                                BlackListEntity blackListEntity = new BlackListEntity();
                                blackListEntity.number = number;
                                blackListEntity.name = name;
                                blackListEntity.time = System.currentTimeMillis();
                                BlackListDao.getInstance().insert(blackListEntity);
                            }

                            break;
                        default:
                            break;
                    }
                    // The activity closes whatever the callback later reports, and an unknown type
                    // closes it without saving anything.
                    getActivity().finish();
                }
            }
        }, new int[]{delegate.getProxy().getId("bt_save")});
    }
}
