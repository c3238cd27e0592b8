/*
 * Finds which phone contacts already use the service and sends SMS invites. Each onStart starts a
 * thread that reads numbers from the contacts provider and keeps those normalizePhone accepts in
 * localContacts. It then posts them, comma-joined, to /recommend/phone/1.0. onSuccess hands the
 * returned joined users to a second thread, which moves matching contacts into joinedContacts,
 * leaves the rest in localContacts and signals the handler. The handler gets 0 when the lists are
 * ready, 1 when an EventBus event for this fragment arrives and 2 when contacts permission is
 * missing, so onCreateView must build it before onStart runs.
 */
package im.best.ui.invite.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import im.best.R;
import im.best.app.BestApplication;
import im.best.event.EventMessage;
import im.best.common.util.AppUtils;
import im.best.common.util.ErrorHandler;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.model.ContactUser;
import im.best.model.FriendInfo;
import im.best.ui.invite.adapter.InvitePhoneContactListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 邀请通讯录的朋友
 *
 */
public class InvitePhoneFragment extends Fragment implements JsonCallback,
        StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderChangedListener,
        StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {

    private String TAG = getClass().getName();

    private BestApplication app;
    private View rootView;
    StickyListHeadersListView contactList;
    InvitePhoneContactListAdapter adapter;

    /**
     * Both lists are replaced or changed on worker threads: joinedContacts holds matched contacts
     * with server details, localContacts the unmatched ones.
     */
    ArrayList<FriendInfo> joinedContacts = new ArrayList<FriendInfo>();
    ArrayList<FriendInfo> localContacts = new ArrayList<FriendInfo>();

    private Handler handler;

    /**
     * While true, the sticky header fades as it is pushed off.
     */
    private boolean headerFade = true;

    // Eventbus传递参数
    EventMessage event;

    // 手机提醒注册调用所用变量
    private Map<String, String> params;
    /**
     * Kept so onRequestPermissionsResult can send the same message once SEND_SMS is granted.
     */
    private String smsPhone,smsText;

    /**
     * app and handler are set here, during onCreateView, because the contacts thread started in
     * onStart uses both.
     */
    private void initData() {
        app = (BestApplication) getActivity().getApplication();
        localContacts = new ArrayList<FriendInfo>();
        handler = new PhoneInviteHandler(this);
        initList();
    }
    // 初始化列表
    private void initList() {

        contactList = (StickyListHeadersListView) rootView.findViewById(R.id.invite_contact_list);
        contactList.setOnHeaderClickListener(this);
        contactList.setOnStickyHeaderChangedListener(this);
        contactList.setOnStickyHeaderOffsetChangedListener(this);

    }
    class PhoneContactThread extends Thread {

        @Override
        public void run() {
            Log.i(TAG, "PhoneContactThread start");
            readPhoneContacts();
            super.run();
        }
    }
    
    // 读取通讯录信息
    private void readPhoneContacts()  {

        String phone;
        Cursor cursor;
        String[] projection;
        FriendInfo contact;
        String ids = "";
        Long photoId, contactId;
        ArrayList<FriendInfo> contacts = new ArrayList<FriendInfo>();
        if (ActivityCompat.checkSelfPermission(app, Manifest.permission.READ_CONTACTS)
        != PackageManager.PERMISSION_GRANTED) {
            Log.i("packageName",app.getPackageName());
            // Without READ_CONTACTS nothing is read and the handler gets message 2.
            handler.sendEmptyMessage(2);
        }else{
            Uri dataUri = Phone.CONTENT_URI;
            // The column order fixes the indices read below: 0 name, 1 number, 2 photo id, 3
            // contact id.
            projection = new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_ID, Phone.CONTACT_ID};
            cursor = app.getContentResolver().query(dataUri, projection, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String strNumber = cursor.getString(1);
                    if (!TextUtils.isEmpty(strNumber)) {
                        phone = normalizePhone(strNumber);
                        if (phone != null) {
                            contact = new FriendInfo();
                            contact.phone = phone;
                            contact.remark = cursor.getString(0);
                            contactId = cursor.getLong(3);
                            photoId = cursor.getLong(2);
                            // Only contacts with a photo id above 0 get a uri, built from the
                            // contact id and pointing at the contact entry.
                            if (photoId > 0) {
                                Uri cu = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                                contact.uri = cu.toString();
                            }
                            contacts.add(contact);
                            // Each provider row is one number, so a person with two accepted
                            // numbers yields two FriendInfo entries.
                            ids += phone + ",";
                        }
                    }
                }
                cursor.close();
                localContacts = contacts;

                // With no accepted number, no request is made and the handler is not signalled.
                if (!ids.equals("")) {
                    // Drops the trailing comma: "13000000000,13100000000," becomes
                    // "13000000000,13100000000".
                    ids = ids.substring(0, ids.length() - 1);
                    params = new HashMap<String, String>();
                    params.put("ids", ids);
                    Http.post(AppUtils.buildApiUrl("/recommend/phone/1.0"), params,
                            InvitePhoneFragment.this);
                }
            }
        }
    }

    // 去掉空格；11位以1开头的号码原样返回，以+开头的号码去掉前三位
    private String normalizePhone(String phone) {
        String phoneNew = phone.replace(" ", "");
        // After spaces are removed, anything shorter than 11 characters, such as a 10-digit
        // number, gives null.
        if (phoneNew.length() < 11) {
            return null;
        } else {
            // The & operator evaluates both sides, which is harmless since length is at least 11
            // here; "130 0000 0000" becomes "13000000000".
            if (phoneNew.length() == 11 & phoneNew.substring(0, 1).equals("1")) {
                return phoneNew;
            } else if (phoneNew.length() > 11
                    & phoneNew.substring(0, 1).equals("+")) {
                // Keeps everything after the first three characters, so "+8613000000000" gives
                // "13000000000". Other inputs of 11 or more characters, such as a 12-digit number
                // starting with 0, give null.
                return phoneNew.substring(3, phoneNew.length());
            } else {
                return null;
            }
        }
    }

	/**
	 * Runs after the server reply. contacts is the same list object as localContacts, so removals
	 * shrink localContacts itself. Example: local numbers 13000000000 and 13100000000 and server
	 * friend 13000000000 with fstate 1 leave the first in joinedContacts, with nickname, uid and
	 * avatar filled in, and the second in localContacts. With fstate 2 the first is dropped from
	 * both lists.
	 */
	class PhoneContactTidyThread extends Thread {
		ArrayList<ContactUser> friends;

		public PhoneContactTidyThread(ArrayList<ContactUser> friends) {
			this.friends = friends;
		}

		@Override
		public void run() {
			Log.i(TAG, "ContactTidyThread start");
			joinedContacts = new ArrayList<FriendInfo>();
			ArrayList<FriendInfo> contacts = localContacts;
			for (ContactUser friend : friends) {
				for (int i = 0; i < contacts.size(); i++) {
					if (friend.phone.equals(contacts.get(i).phone)) {
						if (friend.fstate < 2) {
							contacts.get(i).nickname = friend.nickname;
							contacts.get(i).uid = friend.user;
							contacts.get(i).uri = friend.avatar;
							joinedContacts.add(contacts.get(i));
						}
						// Removal shifts later entries, so the loop stops here; each server friend
						// claims at most the first contact with its number.
						contacts.remove(i);
						break;
					}
				}
			}
			// Message 0 tells the handler both lists are ready.
			handler.sendEmptyMessage(0);
			super.run();
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Contacts are re-read and re-sent on every start, not only the first.
		new PhoneContactThread().start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView");
		rootView = inflater.inflate(R.layout.invite_contact, null);
		EventBus.getDefault().register(this);
		initData();
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		com.a.a.b_2.b(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.a.a.b_2.a(TAG);
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	// Receive event from event bus
	@Subscribe
	public void onMessageEvent(EventMessage event) {
		// Every registered subscriber receives each EventMessage, so only events whose target ends
		// with this class name are kept, for the handler to read on message 1.
		if (event.target.endsWith("InvitePhoneFragment")) {
			this.event = event;
			handler.sendEmptyMessage(1);
		}
	}

    // Send SMS
    public void sendSms(String mobiles, String smsContent)
    {
        // Stored first so the permission callback can send them later.
        smsPhone = mobiles;
        smsText = smsContent;
        int currentApiVersion = Build.VERSION.SDK_INT;
        // Before Android M the permission is granted at install, so the SMS is sent directly.
        if (currentApiVersion >= Build.VERSION_CODES.M) {

            // Without SEND_SMS, the permission is requested with code 11 and sending waits for
            // onRequestPermissionsResult.
            if (getActivity().checkSelfPermission(Manifest.permission.SEND_SMS)
                    != PackageManager.PERMISSION_GRANTED) {

                        // No explanation needed, we can request the permission.

                        requestPermissions(
                        new String[]{Manifest.permission.SEND_SMS},
                        11);

                        // app-defined int constant. The callback method gets the
                        // result of the request.

            } else {
                ErrorHandler.sendSms(getActivity(), smsPhone, smsText);
            }
        } else {
            ErrorHandler.sendSms(getActivity(), smsPhone, smsText);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Sends only if request 11 came back with its first result granted; a denial or an empty
        // result sends nothing.
        if(requestCode == 11 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            ErrorHandler.sendSms(getActivity(), smsPhone, smsText);
        }
    }
	// 连续列表监听器
	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
							  boolean currentlySticky) {
		Toast.makeText(getActivity(), "Header " + headerId + " currentlySticky ? " + currentlySticky,
				Toast.LENGTH_SHORT).show();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {
		if (headerFade && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Alpha falls as the offset grows against the header height: offset 15 on a 60 px
			// header gives 0.75, and offset 0 gives 1.
			header.setAlpha(1 - (offset / (float) header.getMeasuredHeight()));
		}
	}

	@Override
	public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {

	}

	@Override
	public void onSuccess(String url, JSONObject result) throws JSONException {
		// Responses with ok false are ignored, as are errors in onFailure.
		if (result.getBoolean("ok")) {
			if (url.endsWith("/recommend/phone/1.0")) {
				// joined is parsed into ContactUser objects; if the list is absent the matching
				// step is skipped and message 0 is sent at once.
				ArrayList<ContactUser> friends = (ArrayList<ContactUser>) AppUtils.parseNestedList(result, "joined", ContactUser.class);
				if (friends != null) {
					new PhoneContactTidyThread(friends).start();
				} else {
					handler.sendEmptyMessage(0);
				}
			}
		}
	}

	@Override
	public void onFailure() {

	}

}
