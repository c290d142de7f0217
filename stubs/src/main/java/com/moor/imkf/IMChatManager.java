// Stand-in for the 7moor customer-service IM SDK's IMChatManager: records leaving the IM session.
package com.moor.imkf;

public class IMChatManager {

    private static final IMChatManager INSTANCE = new IMChatManager();

    /** How many times the app left the IM session. */
    public int quitCount;

    public static IMChatManager getInstance() {
        return INSTANCE;
    }

    public void quitSDk() {
        quitCount++;
    }
}
