/*
 * Applies results to InvitePhoneFragment according to msg.what. 0 builds the contact list, 1
 * updates one row's friend state, and 2 shows a dialog saying contacts permission is off. For 0,
 * the fragment's joinedContacts and localContacts must be filled before sending; they are merged
 * into one list and then replaced with empty lists.
 */
package im.best.ui.invite.fragment;

import android.os.Handler;
import android.os.Message;

import im.best.model.DialogInfo;
import im.best.ui.common.dialog.AlertHelper;
import im.best.ui.invite.adapter.InvitePhoneContactListAdapter;

import java.util.ArrayList;

class PhoneInviteHandler extends Handler {
    final InvitePhoneFragment fragment;

    PhoneInviteHandler(InvitePhoneFragment f) {
        this.fragment = f;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // Joined contacts come first, so splitIndex equals their count. With 3 joined and 5
            // local contacts, rows 0 to 2 form the first group and rows 3 to 7 the second.
            ArrayList items = new ArrayList<>();
            if (fragment.joinedContacts.size() > 0) {
                items.addAll(fragment.joinedContacts);
            }
            if (fragment.localContacts.size() > 0) {
                items.addAll(fragment.localContacts);
            }
            int splitIndex = 0;
            if (fragment.joinedContacts.size() > 0) {
                splitIndex = fragment.joinedContacts.size();
            }

            fragment.adapter = new InvitePhoneContactListAdapter(fragment.getActivity(), items, splitIndex, fragment);
            fragment.contactList.setAdapter(fragment.adapter);
            // Replaced after use so that the next message 0 builds only from contacts gathered
            // after this one.
            fragment.joinedContacts = new ArrayList<>();
            fragment.localContacts = new ArrayList<>();

        } else if (msg.what == 1) {
            // Needs the adapter from a prior what 0, and event set before sending.
            fragment.adapter.setFriendState(fragment.event.position, fragment.event.value);
        } else if (msg.what == 2) {
            // The dialog is shown with a null third argument, so nothing in this handler responds
            // to either button.
            DialogInfo dilaog = new DialogInfo();
            dilaog.title = "提示";
            dilaog.message = "用户通讯录权限尚未开启";
            dilaog.positiveButton = "下次再说";
            dilaog.negativeButton = "去开启";
            AlertHelper.showAlert(fragment.getActivity(), dilaog, null);
        }
        super.handleMessage(msg);
    }
}
