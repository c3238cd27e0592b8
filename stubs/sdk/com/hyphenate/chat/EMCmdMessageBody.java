// Stand-in for the Hyphenate command body (com.hyphenate.chat.EMCmdMessageBody), which no
// registry serves: a message that carries an action name instead of text.
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {

    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
