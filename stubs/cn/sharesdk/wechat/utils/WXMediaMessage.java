// Stand-in for the WeChat message type that ShareSDK hands on, written for this project.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public Object mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(Object mediaObject) {
		this.mediaObject = mediaObject;
	}
}
