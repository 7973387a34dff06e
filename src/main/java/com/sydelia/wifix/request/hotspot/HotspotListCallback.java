package com.sydelia.wifix.request.hotspot;

import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.request.Callback;
import com.sydelia.wifix.util.AppLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class HotspotListCallback extends HotspotCallback {
	final HotspotListRequest request;
	final Callback callback;
	
	HotspotListCallback(HotspotListRequest apiRequest, Callback callback){
		this.request = apiRequest;
		this.callback = callback;
	}
	
	@Override
	public void onError(int code,String msg) {
		AppLogger.debug("msg:"+msg);
		// Only the code reaches the caller; the message is just logged.
		callback.onResult(code,null);

	}

	@Override
	public void onSuccess(HotspotResponse response) {
		if(response != null){
			//find passwords according to index in the hotspot list passed
			for(int i = 0; i< request.hotspots.size(); i++){
				WifiHotspots hotspot = (WifiHotspots) request.hotspots.get(i);
				List<String> allPwd = new ArrayList<String>();
				// Every password whose index equals this hotspot's idx is collected, so one
				// hotspot can get several. Hotspots with no match keep their previous pwds.
				for(Iterator it = response.passwordIterator(); it.hasNext();){
					PasswordEntry entry = (PasswordEntry) it.next();
					if(entry.index == hotspot.getIdx()){
						allPwd.add(entry.password);
					}
				}
				
				if(allPwd.size()>0){
					hotspot.setPwds(allPwd);
				}
				
			}

			// The result is the request's own list, updated in place.
			callback.onResult(200, request.hotspots);

		}else{
			callback.onResult(198,null);
		}
	}

}
