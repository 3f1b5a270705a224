package com.torbelor.seekparttimejob;

/**
 * <b>应用常量<b/>
 */

public final class AppConstants {
	
}
