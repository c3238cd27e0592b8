// Stand-in for the Hyphenate group manager (com.hyphenate.chat.EMGroupManager), which no registry
// serves. The app has no group chats, so there are no groups to load.
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
