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
	public void onSuccess(CommentResponse response) {

		// Success always reports 200, with the server msg as the result.
		callback.onResult(200, response.getMessage());
	}

	@Override
	public void onError(CommentResponse response) {

		// Server and local error codes are passed through unchanged.
		callback.onResult(response.getCode(), response.getMessage());
	}

}
