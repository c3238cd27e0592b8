// Stand-in for the Hyphenate client options (com.hyphenate.chat.EMOptions), which no registry
// serves. It only holds what the app sets.
package com.hyphenate.chat;

public class EMOptions {

    boolean acceptInvitationAlways = true;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }
}
