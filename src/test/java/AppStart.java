import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.talrator.ebox.phone.AppTestBase;
import com.talrator.ebox.phone.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: `mvn -q test -Dtest=AppStart`. Robolectric creates App from the manifest; this starts the manifest's
 * launcher activity against the server stand-in (AppTestBase), follows the screens the app opens as a user would
 * (agree to the privacy terms, page through the guide, log in as a courier the server knows) and prints what each
 * screen shows.
 */
public class AppStart extends AppTestBase {

    private static void show(String step, Activity a) {
        System.out.println("== " + step + ": " + screen(a));
        if (lastDialog() != null && lastDialog().isShowing())
            System.out.println("   dialog: " + texts(lastDialog().getWindow().getDecorView()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                launcher.getComponent().getClassName()), launcher).setup().get();
        show("launcher", a);

        lastDialog().findViewById(R.id.positiveButton).performClick();   // 同意
        a = follow(a);
        show("after consent", a);

        ViewPager pager = a.findViewById(R.id.view_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        settle(300);
        pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.img_begin).performClick();
        a = follow(a);
        show("after the guide", a);

        String phone = "13900000000";
        server.addAccount(phone, "123456");
        ((TextView) a.findViewById(R.id.editTxt_number)).setText(phone);
        ((TextView) a.findViewById(R.id.editTxt_pass)).setText("123456");
        a.findViewById(R.id.btn_login).performClick();
        a = follow(a);
        settle(1000);
        show("after login as " + phone + "/123456", a);

        a.findViewById(R.id.item_personal).performClick();
        settle(1000);
        show("me tab", a);
    }
}
