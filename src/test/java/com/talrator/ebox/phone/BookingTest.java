package com.talrator.ebox.phone;

import android.app.Activity;
import android.widget.ListView;

import com.talrator.ebox.phone.ui.activity.LoginActivity;
import com.talrator.ebox.phone.ui.terminalsearch.view.TerminalSearchActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 11: empty-box search, nearby, map, follow, navigate, book, my bookings. */
public class BookingTest extends AppTestBase {

    private static String logInOld() {
        String phone = newPhone();
        server.addAccount(phone, "abc123");
        Activity login = launch(LoginActivity.class);
        ((android.widget.EditText) login.findViewById(R.id.editTxt_number)).setText(phone);
        ((android.widget.EditText) login.findViewById(R.id.editTxt_pass)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        nextStarted(login);
        return phone;
    }

    /** Job 30. */
    @Test
    public void searchListsTerminalsWithEmptyBoxes() {
        loginAsNewCourier();
        Activity a = launch(TerminalSearchActivity.class);
        final ListView list = a.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        System.out.println(screen(a));
    }
}
