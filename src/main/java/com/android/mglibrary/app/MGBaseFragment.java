/*
 * Base support fragment that logs each lifecycle callback under the "fragment" tag, using the
 * concrete class's simple name. Components attached through addComponent receive only stop and
 * destroy from it; start, pause and resume are just logged. On stop it first cancels network
 * requests keyed by its simple name and then stops the components.
 */
package com.android.mglibrary.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.mglibrary.app.component.Component;
import com.android.mglibrary.app.component.ComponentContainer;
import com.android.mglibrary.app.component.ComponentManager;
import com.android.mglibrary.network.NetworkManager;
import com.android.mglibrary.util.LogUtils;

public class MGBaseFragment extends Fragment implements ComponentContainer {
    private final String componentType = "fragment";
    /**
     * getClass() gives the concrete subclass, so all fragments of one class share this logging
     * name and the same request-cancellation key.
     */
    private final String simpleName = getClass().getSimpleName();
    private ComponentManager componentManager = new ComponentManager();

    public MGBaseFragment() {
    }

    @Override
    public void addComponent(Component component) {
        componentManager.addComponent(component);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.debug(componentType, String.format(
                "onActivityCreated %s", simpleName));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug(componentType, String.format("onCreate %s", simpleName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug(componentType, String.format("onDestroy %s", simpleName));
        // The fragment's only destroy-time cleanup is forwarding destroy to the attached
        // components.
        componentManager.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.debug(componentType, String.format(
                "onDestroyView %s", simpleName));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.debug(componentType, String.format("onDetach %s", simpleName));
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.debug(componentType, String.format("onPause %s", simpleName));
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug(componentType, String.format("onResume %s", simpleName));
    }


    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug(componentType, String.format("onStart %s", simpleName));
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.debug(componentType, String.format("onStop %s", simpleName));
        // Cancellation comes before the components stop, the reverse of MGBaseActivity.onStop.
        NetworkManager.cancelRequests(simpleName);
        componentManager.onStop();
    }

}
