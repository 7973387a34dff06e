package com.sydelia.wifix.request.comment;

import android.content.Context;

import com.sydelia.wifix.data.entity.HotspotRecord;
import com.sydelia.wifix.http.HttpParams;
import com.sydelia.wifix.http.ResultCallback;
import com.sydelia.wifix.request.ApiRequest;
import com.sydelia.wifix.request.Callback;

public class CommentRequest extends ApiRequest {
	private CommentPayload payload;

    /**
     * The payload keeps the record itself, so params are rebuilt from its current state on each
     * getParams call.
     */
    public CommentRequest(Context context, String id, HotspotRecord record) {
        super(context);
        payload = new CommentPayload(id, record);
    }

	@Override
	public String getUrl() {
		return "https://api.example/wifi/comment";
	}

	@Override
	public HttpParams getParams() {
		return payload.buildRequest();
	}

	@Override
	public ResultCallback createCallback(Callback callback) {
		// Each call returns a fresh callback bound to the caller's Callback.
		return new CommentCallback(this, callback);
	}

}
