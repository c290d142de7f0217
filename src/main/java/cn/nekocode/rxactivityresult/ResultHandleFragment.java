package cn.nekocode.rxactivityresult;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Headless fragment that starts activities for RxActivityResult and hands their results back.
 * a() emits true once the fragment is attached (false after it is detached); b() emits each result.
 */
public class ResultHandleFragment extends Fragment {

    private final BehaviorSubject<Boolean> attached = BehaviorSubject.create(false);
    private final PublishSubject<ActivityResult> results = PublishSubject.create();

    public ResultHandleFragment() {
    }

    // onAttach(Context) calls this one too, so true is sent once per attach
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attached.onNext(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attached.onNext(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        results.onNext(new ActivityResult(requestCode, resultCode, data));
    }

    public Observable<Boolean> a() {
        return attached;
    }

    public Observable<ActivityResult> b() {
        return results;
    }
}
