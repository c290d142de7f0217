/*
 * Background task that sends the first HttpRequest it is given through HttpUtil.sendGet and
 * returns the HttpResponse, or null when no request is passed; it keeps the Context for the call
 * and the callback from HttpUtil.sendAsync.
 */
package app.http;

import android.content.Context;
import android.os.AsyncTask;

final class RequestTask extends AsyncTask {

    private Context context;
    private HttpCallback callback;


    public RequestTask(Context context,HttpCallback callback){
        this.callback=callback;
        this.context=context;
    }

    @Override
    protected final void onPostExecute(Object result){

    }

    @Override
    protected final void onPreExecute(){

    }

    @Override
    protected final Object doInBackground(Object[] requests){
        HttpRequest[] param=(HttpRequest[])requests;
        if(param!=null && param.length!=0){
            return HttpUtil.sendGet(context,param[0]);
        }else{
            return null;
        }
    }
}
