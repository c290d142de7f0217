// Stand-in for the Baidu location SDK's LocationClient (device: GPS/network location). After start() it reports a fix
// to its listeners on the main thread, then again every scanSpan ms (scanSpan >= 1000) until stop(). The position is
// the one the run gives, read at each fix: System property "stub.location" = "lat,lng[,city[,district[,street]]]"
// (bd09ll); without it a default point in Beijing is used.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    static final String DEFAULT_LOCATION = "39.915119,116.403963,北京市,东城区,东长安街";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            String[] place = place();
            BDLocation location = new BDLocation(Double.parseDouble(place[0].trim()), Double.parseDouble(place[1].trim()),
                    option.openGps ? 10f : 40f);
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(fix);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    /** The place the run gives: lat, lng, city, district, street (missing parts from the default). */
    public static String[] place() {
        String[] defaults = DEFAULT_LOCATION.split(",");
        String setting = System.getProperty("stub.location");
        String[] given = setting == null || setting.trim().isEmpty() ? defaults : setting.split(",");
        String[] place = new String[defaults.length];
        for (int i = 0; i < place.length; i++) {
            place[i] = i < given.length ? given[i].trim() : (given == defaults ? defaults[i] : "");
        }
        return place;
    }
}
