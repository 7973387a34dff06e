package com.sydelia.wifix.request.hotspot;

import android.content.Context;

import com.sydelia.wifix.http.HttpParams;
import com.sydelia.wifix.http.ResultCallback;
import com.sydelia.wifix.request.ApiRequest;
import com.sydelia.wifix.request.Callback;

import java.util.List;

public class HotspotListRequest extends ApiRequest {
	private HotspotListPayload payload;
    /**
     * This is the same list held by the payload. The callback writes the returned passwords back
     * onto these objects.
     */
    List hotspots;

	/**
	 * Every element must be a WifiHotspots; both the payload and the callback cast each one.
	 */
	public HotspotListRequest(Context context, String id, List hotspots) {
        super(context);
        payload = new HotspotListPayload(id, hotspots);
		this.hotspots = hotspots;
	}

	@Override
	public String getUrl() {
		return "https://api.example/wifi/wf_list";
	}

	@Override
	public HttpParams getParams() {
		return payload.buildRequest();
	}

	@Override
	public ResultCallback createCallback(Callback callback) {
		return new HotspotListCallback(this, callback);
	}

}
