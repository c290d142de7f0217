package com.talrator.ebox.phone;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrator.ebox.phone.network.retrofit.ApiManager;
import com.talrator.ebox.phone.ui.activity.MessageActivity;
import com.talrator.ebox.phone.ui.activity.MsgDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre (jobs 19 to 22), opened as HomeFragment's fl_img opens it. */
public class MessagesTest extends AppTestBase {

    /** Unread count as the home badge asks for it. */
    private static int unread() {
        return ApiManager.getMsgApi().getMessageCount().toBlocking().first().count;
    }

    private static View row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.rv_list);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /** Whether row {@code position} shows the unread dot; null while the list is being rebound. */
    private static Boolean dotShown(Activity a, int position) {
        View row = row(a, position);
        return row == null ? null : row.findViewById(R.id.img_read_symbol).getVisibility() == View.VISIBLE;
    }

    private static Activity openList(int rows) {
        Activity a = launch(MessageActivity.class);
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.rv_list)).getAdapter().getItemCount() >= rows && row(a, rows - 1) != null && row(a, rows - 1).isShown());
        return a;
    }

    /** Jobs 19 and 22: tapping an unread message with a link marks it read and opens the message detail. */
    @Test
    public void tapMessageMarksItReadAndOpensDetail() {
        String phone = loginAsNewCourier();
        String first = server.addMessage(phone, "快件超期", "您有1件快件已超期", null);
        server.addMessage(phone, "系统通知", "请查看超期快件", "ggkd:///activity/msgDetail?msg_id=" + first);
        Activity list = openList(2);
        assertTrue(texts(list).contains("系统通知"));
        assertEquals(2, unread());

        row(list, 1).findViewById(R.id.content).performClick();   // no url: nothing happens
        settle(300);
        assertNull(shadowOf(list).getNextStartedActivity());
        assertTrue(dotShown(list, 1));

        row(list, 0).findViewById(R.id.content).performClick();
        Activity detail = follow(list);
        assertEquals(MsgDetailActivity.class, detail.getClass());
        waitFor(() -> texts(detail).contains("您有1件快件已超期"));
        assertTrue(texts(detail).contains("快件超期"));
        waitFor(() -> Boolean.FALSE.equals(dotShown(list, 0)));
        assertEquals(1, unread());
    }

    /** Job 20: 全部已读 clears every dot and the server's unread count. */
    @Test
    public void markAllRead() {
        String phone = loginAsNewCourier();
        server.addMessage(phone, "快件回收", "快件已回收", null);
        server.addMessage(phone, "系统通知", "欢迎使用", null);
        Activity list = openList(2);
        list.findViewById(R.id.fl_header_right).performClick();
        waitFor(() -> Boolean.FALSE.equals(dotShown(list, 0)) && Boolean.FALSE.equals(dotShown(list, 1)));
        assertEquals(0, unread());
    }

    /** Job 21: deleting the last message removes the row and shows the empty state (R.string.no_msg). */
    @Test
    public void deleteLastMessageShowsEmptyState() {
        String phone = loginAsNewCourier();
        server.addMessage(phone, "系统通知", "欢迎使用", null);
        Activity list = openList(1);
        row(list, 0).findViewById(R.id.right).performClick();
        String empty = RuntimeEnvironment.getApplication().getString(R.string.no_msg);
        waitFor(() -> texts(list).contains(empty));
        assertTrue(ApiManager.getMsgApi().getMessageList("").toBlocking().first().messages.isEmpty());
        assertEquals(0, unread());
    }
}
