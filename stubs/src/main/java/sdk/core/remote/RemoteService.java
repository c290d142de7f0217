// Stand-in for JCore's remote service: gives the binder of another process's push service.
package sdk.core.remote;

import android.os.IBinder;
import android.os.RemoteException;

public interface RemoteService {
    IBinder queryBinder(String action, String packageName) throws RemoteException;
}
