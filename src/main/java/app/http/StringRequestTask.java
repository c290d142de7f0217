/*
 * Background task that fetches the first URL it is given with HttpUtil.getResponse, a plain GET,
 * and returns the HttpResponse, or null when no URL is passed; HttpUtil.getAsync starts it.
 */
package app.http;

import android.content.Context;
import android.os.AsyncTask;

final class StringRequestTask extends AsyncTask {

    private HttpCallback callback;
    private Context context;

    public StringRequestTask(HttpCallback callback, Context context) {
        this.callback=callback;
        this.context=context;
    }

    protected final void onPostExecute(Object result) {

    }

    protected final void onPreExecute() {

    }

    protected final Object doInBackground(Object[] params) {
        String[] param = (String[])params;
        return param != null && param.length != 0 ? HttpUtil.getResponse(this.context, param[0]) : null;
    }
}
