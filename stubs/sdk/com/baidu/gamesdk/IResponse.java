package com.baidu.gamesdk;

/** Stand-in for the channel SDK's callback type. */
public interface IResponse<T> {
	void onResponse(int resultCode, String resultDesc, T extraData);
}
