// Stand-in for the WeChat app-extend message object that ShareSDK hands on, written for this project.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
	public String extInfo;

	public WXAppExtendObject() {
	}

	public WXAppExtendObject(String extInfo) {
		this.extInfo = extInfo;
	}
}
