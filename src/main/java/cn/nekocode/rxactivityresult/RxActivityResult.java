/*
 * Starts an activity for a result from a headless ResultHandleFragment and exposes the outcome as
 * an RxJava Observable of ActivityResult. Each public overload picks a FragmentManager and
 * forwards to startForResultOn, which reuses or adds the fragment under one tag. It then chains
 * fragment.a(), the activity launch and fragment.b(), and keeps only results whose request code
 * matches the caller's. Since the launch happens inside flatMap, nothing is started until the
 * returned Observable is subscribed, while the fragment lookup and transaction run right away.
 */
package cn.nekocode.rxactivityresult;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import rx.Observable;
import rx.functions.Func1;

public class RxActivityResult {

    /**
     * One handler fragment per FragmentManager is found and reused under this tag, so concurrent
     * requests share it.
     */
    private static final String FRAGMENT_TAG = "_RESULT_HANDLE_FRAGMENT_";



    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public static Observable<ActivityResult> startForResult(@NonNull Activity activity, @NonNull final Intent intent, final int requestCode) {
        return startForResultOn(activity.getFragmentManager(), intent, requestCode, null);
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static Observable<ActivityResult> startForResult(@NonNull Activity activity, @NonNull final Intent intent,
                                                            final int requestCode, @Nullable final Bundle options) {
        return startForResultOn(activity.getFragmentManager(), intent, requestCode, options);
    }


    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public static Observable<ActivityResult> startForResult(@NonNull Fragment fragment, @NonNull final Intent intent, final int requestCode) {
        // Uses the manager hosting the given fragment, not its child manager, so the handler is
        // added beside that fragment.
        return startForResultOn(fragment.getFragmentManager(), intent, requestCode, null);
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static Observable<ActivityResult> startForResult(@NonNull Fragment fragment, @NonNull final Intent intent, final int requestCode, @NonNull final Bundle options) {
        return startForResultOn(fragment.getFragmentManager(), intent, requestCode, options);
    }


    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private static Observable<ActivityResult> startForResultOn(@NonNull FragmentManager fragmentManager,
                                                               @NonNull final Intent intent, final int requestCode,
                                                               @Nullable final Bundle options) {
        // The cast assumes that anything registered under FRAGMENT_TAG is a ResultHandleFragment.
        ResultHandleFragment fragment = (ResultHandleFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultHandleFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(fragment, FRAGMENT_TAG);
            // commit() is asynchronous, so the fragment is not yet attached when this method
            // returns.
            fragmentTransaction.commit();

        } else {
            // Reattach the handler fragment if it has been detached.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2 && fragment.isDetached()) {
                FragmentTransaction tempFragmentTransaction = fragmentManager.beginTransaction();
                tempFragmentTransaction.attach(fragment);
                tempFragmentTransaction.commit();
            }
        }
        // Anonymous classes can capture only final locals, hence this final copy of the possibly
        // reassigned variable.
        final ResultHandleFragment handleFragment = fragment;

        // Wait until the fragment signals true
        return fragment.a().filter(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean result) {
                return result;
            }
        // Then start the activity from the fragment
        }).flatMap(new Func1<Boolean, Observable<ActivityResult>>() {
            @Override
            public Observable<ActivityResult> call(Boolean isInitialized) {
                // The options overload of startActivityForResult exists from API 16, so on older
                // versions the options bundle is dropped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    handleFragment.startActivityForResult(intent, requestCode, options);
                } else {
                    handleFragment.startActivityForResult(intent, requestCode);

                }
                // Every true value reaching flatMap launches the activity again and then switches
                // to the results from b().
                return handleFragment.b();
            }
        }).filter(new Func1<ActivityResult, Boolean>() {
            @Override
            public Boolean call(ActivityResult result) {
                // Results for other requests handled by the shared fragment are dropped. For
                // example, with pending codes 1 and 2, each subscriber sees only its own code.
                return result.getRequestCode() == requestCode;
            }
        });
    }
}
