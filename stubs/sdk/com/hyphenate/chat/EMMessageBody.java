// Stand-in for the Hyphenate message body base (com.hyphenate.chat.EMMessageBody), which no
// registry serves.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
