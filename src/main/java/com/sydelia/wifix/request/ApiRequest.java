package com.sydelia.wifix.request;

import android.content.Context;

import com.sydelia.wifix.http.HttpParams;
import com.sydelia.wifix.http.RequestDispatcher;
import com.sydelia.wifix.http.RequestFilter;
import com.sydelia.wifix.http.ResultCallback;
import com.sydelia.wifix.util.AppLogger;

/**
 * Base request, this class expect another request use package's http client to help make http request
 */
public abstract class ApiRequest {
	protected Context context;
    protected RequestFilter filter;

	public ApiRequest(Context context){
		this.context = context;
	}
	
	/**
	 * Start a http request
	 * @param callback: receives the result code and data
	 */
	public void execute(Callback callback){
        // A new dispatcher is built on every call, so a filter applies only to this execution.
        RequestDispatcher dispatcher = new RequestDispatcher(context);
        if(filter != null){
            AppLogger.debug("add a filter");
            dispatcher.addFilter(filter);
        }
        // When getParams returns null, nothing is sent and the callback gets code 198 immediately,
        // on the calling thread.
        if(getParams() == null){
            callback.onResult(198,"wrong params");
            return;
        }
		dispatcher.send(getUrl(), getParams(), createCallback(callback));       
	}
	
	/**
	 * http url
	 */
	public abstract String getUrl();
	
	/**
	 * Get request params, null if they can't be built
	 */
	public abstract HttpParams getParams();
	
	/**
	 * @return the callback handed to the dispatcher
	 */
	public abstract ResultCallback createCallback(Callback callback);
	
}
