/*
 * Runs one contacts sync pass for an account and reports the outcome to the owner's handler as a
 * single message with what 10003. It finds the account's stored service and collection in the
 * local database, builds the pending changes through VcardSyncConfig, applies seven change lists
 * in a fixed order, then prunes matching entries from two lists. msg.obj carries either the
 * PendingChanges or the exception that stopped the pass, so the handler must check its type.
 */
package unnamed;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.SyncResult;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

final class ContactsSyncTask implements Runnable {
    /**
     * Supplies the context, base URL, database lookups, change application and the handler that
     * receives the result.
     */
    final AccountSyncManager owner;

    private String accountName;

    public ContactsSyncTask(AccountSyncManager owner, String accountName){
        this.owner = owner;

        this.accountName=accountName;

    }
    @Override
    public void run() {

        // The message is built first and sent after the try block, so the handler gets one reply
        // whether the sync succeeded or threw an exception.
        Message msg=new Message();
        msg.what= 10003;
        Bundle extras = new Bundle();
        // Manual and expedited flags go into the extras handed to VcardSyncConfig.
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContactsDbHelper dbHelper=new ContactsDbHelper(owner.context);
        try{
            // owner.baseUrl fills the Account type field, so lookups below match on name plus that
            // type.
            Account account=new Account(accountName,owner.baseUrl);


            SyncAccount syncAccount=new SyncAccount(owner.context,account);
            SQLiteDatabase db=dbHelper.getReadableDatabase();
            Long serviceId=owner.findServiceId(db,account);

            // A missing service row or a missing collection each ends with a plain Exception in
            // msg.obj instead of a sync.
            if(serviceId!=null){
                CollectionInfo remoteAddressBook= owner.findCollection(db,serviceId);
                if(remoteAddressBook!=null){
                    // The provider client is released in the inner finally, even when building or
                    // applying changes throws.
                    ContentProviderClient provider =owner.context.getContentResolver().acquireContentProviderClient(ContactsContract.AUTHORITY);
                    try{
                        SyncResult syncResult=new SyncResult();
                        VcardSyncConfig algorithm=new VcardSyncConfig(this.owner.context,account,syncAccount,extras,ContactsContract.AUTHORITY,provider,syncResult,remoteAddressBook);
                        PendingChanges changeList=algorithm.buildPendingChanges();
                        // The second argument tags each list's kind, 1 to 7; every list is applied
                        // before the pruning below, so the pruning only affects the PendingChanges
                        // sent to the handler and the manufacturer-specific step.
                        owner.applyChanges(changeList.groups,1);
                        owner.applyChanges(changeList.deletedGroups,2);
                        owner.applyChanges(changeList.updatedGroups,3);
                        owner.applyChanges(changeList.deletedContacts, 4);
                        owner.applyChanges(changeList.addedContacts,5);
                        owner.applyChanges(changeList.updatedContacts,6);
                        owner.applyChanges(changeList.otherChanges, 7);

                        // 去掉 pcDeleteList 中与 updateList 的 uid 相同的联系人
                        if(changeList.otherChanges != null  && changeList.otherChanges.size() >0  && changeList.deletedGroups != null && changeList.deletedGroups.size() >0){
                            // Pairs match when both uids are null or both are non-empty and equal;
                            // a null paired with a non-null, or any empty uid, never matches.
                            // Example: uids "a" and "a" match, "" and "" do not.
                            List<Contact2> removeContactList = new ArrayList<>();
                            for(Contact2 info : changeList.otherChanges){
                                for(Contact2 deleInfo : changeList.deletedGroups){
                                    if(info.uid == null && deleInfo.uid == null){
                                        removeContactList.add(info);
                                    }else if(info.uid == null && deleInfo.uid != null || info.uid != null && deleInfo.uid == null){//有一个为空 该数据暂时不需要处理
                                    }else if(TextUtils.isEmpty(info.uid) || TextUtils.isEmpty(deleInfo.uid)){
                                    }else if(info.uid.equals(deleInfo.uid)){
                                        removeContactList.add(info);
                                    }

                                }
                            }
                            // Removal waits until both loops finish, so the list is not modified
                            // while being iterated.
                            changeList.otherChanges.removeAll(removeContactList);

                        }


                        // 去掉 mobileDeleteList 中已在 localDeleteList 里的联系人
                        if(changeList.deletedContacts != null  && changeList.deletedContacts.size() >0){
                            List<Contact2> removeContactList = new ArrayList<>();

                            // This loop needs addedContacts to be non-null whenever
                            // deletedContacts is non-empty.
                            for(Contact2 info : changeList.addedContacts){
                                for(Contact2 deleInfo : changeList.deletedContacts){
                                    // Unlike the loop above, two empty uids count as a match here,
                                    // and null against non-null is only logged. Example: "" and ""
                                    // match, null and "x" do not.
                                    if(info.uid == null && deleInfo.uid == null){
                                        Log.i("repeat", "info.uid == null && deleInfo.uid == null name -> " + info.name);
                                        removeContactList.add(info);
                                    }else if(info.uid == null && deleInfo.uid != null){
                                        Log.i("repeat", "info.uid == null && deleInfo.uid != null name -> " + info.name);
                                    }else if(info.uid != null && deleInfo.uid == null){
                                        Log.i("repeat", "info.uid != null && deleInfo.uid == null name -> " + info.name);
                                    }else if(TextUtils.isEmpty(info.uid) || TextUtils.isEmpty(deleInfo.uid)){
                                        if(TextUtils.isEmpty(info.uid) && TextUtils.isEmpty(deleInfo.uid)){
                                            removeContactList.add(info);
                                        }
                                    }else if(info.uid.equals(deleInfo.uid)){
                                        removeContactList.add(info);
                                    }else{
                                        Log.i("repeat", "not euqls name -> " + info.name);
                                    }

                                }
                            }
                            changeList.addedContacts.removeAll(removeContactList);
                        }


                        // Only on devices this check accepts, the pruned addedContacts list is
                        // passed to syncDeletedContacts for the account.
                        if(ManufacturerUtils.isMeizuOrHtc()){
                            owner.syncDeletedContacts(changeList.addedContacts,account);
                        }


                        msg.obj=changeList;

                    }
                    catch(AccountException ex){
                        // An AccountException here still releases the provider before the message
                        // is sent.
                        msg.obj=ex;
                    }
                    finally {
                        if(provider!=null){
                            provider.release();
                        }
                    }





                }else{

                    msg.obj=new Exception("remoteAddressBook null");
                }
            }else{
                msg.obj=new Exception("no login info founded");
            }
        }
        catch (AccountException ex){
            msg.obj=ex;
        }
        catch(Exception ex){
            msg.obj=ex;
        }
        finally {
            // The database helper is closed on every path before the result is posted.
            dbHelper.close();
        }
        //加载联系人完成
        owner.handler.sendMessage(msg);
    }


}
