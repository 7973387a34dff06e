package com.sydelia.wifix.request.comment;

import com.sydelia.wifix.request.Callback;

class CommentCallback extends ApiCallback {
	final CommentRequest request;
	final Callback callback;
	
	CommentCallback(CommentRequest apiRequest, Callback callback){
		this.request = apiRequest;
		this.callback = callback;
	}
	
	@Override
	public void onSuccess(CommentResponse r) {

		callback.onResult(200, r.getMessage());
	}

	@Override
	public void onError(CommentResponse r) {

		callback.onResult(r.getCode(), r.getMessage());
	}

}
