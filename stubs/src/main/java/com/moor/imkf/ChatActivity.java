// Stand-in for the 7moor customer-service chat screen: shows the open session (the user it was started for); the
// agent side is not simulated.
package com.moor.imkf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        IMChatManager im = IMChatManager.getInstance();
        text.setText(im.userId == null ? "在线客服未连接" : "在线客服 - " + im.userName + " (" + im.userId + ")");
        setContentView(text);
    }
}
