// Stand-in for the 7moor customer-service IM SDK's IMChatManager: init starts a chat session for the user and opens the
// stand-in chat screen; quitSDk leaves the session.
package com.moor.imkf;

import android.app.Activity;
import android.content.Intent;

public class IMChatManager {

    private static final IMChatManager INSTANCE = new IMChatManager();

    /** How many times the app left the IM session. */
    public int quitCount;
    /** The user of the open session (name shown to the agent, id), null when none is open. */
    public String userName, userId;

    public static IMChatManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String userName, String userId) {
        this.userName = userName;
        this.userId = userId;
        activity.startActivity(new Intent(activity, ChatActivity.class));
    }

    public void quitSDk() {
        quitCount++;
        userName = null;
        userId = null;
    }
}
