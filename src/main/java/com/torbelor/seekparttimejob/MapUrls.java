/*
 * Format templates for transit-route web pages: the first takes a destination, the second
 * latitude, longitude and a name.
 */
package com.torbelor.seekparttimejob;

public class MapUrls {

	public static String transitDirectionUrl = "http://api.map.baidu.com/direction?origin=&destination=%1$s&mode=transit&region=&output=html";
	
	public static String transitDirectionNamedUrl = "http://api.map.baidu.com/direction?origin=&destination=latlng:%1$s,%2$s|name:%3$s&mode=transit&region=&output=html";
}
