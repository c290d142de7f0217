/*
 * Base activity that logs each lifecycle callback under the "activity" tag, using the concrete
 * class's simple name. It forwards pause, resume, stop and destroy to the components attached
 * through addComponent; start is only logged. On creation it resets the resource configuration to
 * defaults and registers for the application's finish broadcast, so every live subclass instance
 * can be closed at once. On stop it cancels network requests keyed by its simple name. The
 * receiver registered in onCreate is unregistered in onDestroy, so the two calls must stay paired.
 */
package com.android.mglibrary.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.mglibrary.app.component.Component;
import com.android.mglibrary.app.component.ComponentContainer;
import com.android.mglibrary.app.component.ComponentManager;
import com.android.mglibrary.network.NetworkManager;
import com.android.mglibrary.util.LogUtils;

public class MGBaseActivity extends AppCompatActivity implements
        ComponentContainer {
    private final String componentType = "activity";
    /**
     * getClass() resolves to the running subclass, so a subclass named LoginActivity logs and
     * cancels requests as "LoginActivity". Every instance of that class shares the same key.
     */
    private final String simpleName = getClass().getSimpleName();
    private ComponentManager componentManager = new ComponentManager();
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(MGApplication.ACTION_FINISH)) {
                finish();
            }
        }
    };

    public MGBaseActivity() {
    }

    @Override
    public void addComponent(Component component) {
        componentManager.addComponent(component);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug(componentType, String.format("onCreate %s", simpleName));
        //恢复默认配置
        Resources res = getResources();
        // A fresh Configuration reset with setToDefaults is pushed into the resources, replacing
        // whatever configuration values they held before this activity's views are built.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());

        IntentFilter filter = new IntentFilter();
        filter.addAction(MGApplication.ACTION_FINISH);
        // Registered here and unregistered in onDestroy. unregisterReceiver throws for a receiver
        // that was never registered, so moving either call breaks the pairing.
        registerReceiver(finishReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug(componentType, String.format("onDestroy %s", simpleName));
        // Components are destroyed before the finish receiver is removed.
        componentManager.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.debug(componentType, String.format("onNewIntent %s", simpleName));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.debug(componentType, String.format("onPause %s", simpleName));
        componentManager.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.debug(componentType, String.format("onRestart %s", simpleName));
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug(componentType, String.format("onResume %s", simpleName));
        componentManager.onResume();
    }


    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.debug(componentType, String.format("onStart %s", simpleName));
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.debug(componentType, String.format("onStop %s", simpleName));
        componentManager.onStop();
        // Runs after the components have stopped; the fragment uses the reverse order.
        NetworkManager.cancelRequests(simpleName);
    }

}
