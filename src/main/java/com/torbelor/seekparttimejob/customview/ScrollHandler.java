/*
 * Handler that carries out ScrollLayout's page moves: message 273 scrolls to the previous screen
 * and 274 to the next. Each message's code is first saved as the layout's scrollState, which
 * AutoScrollTask reads to choose the next direction.
 */
package com.torbelor.seekparttimejob.customview;

import android.os.Handler;
import android.os.Message;

/**
 * 处理滑动事件
 * 
 *
 */
class ScrollHandler extends Handler {
	final ScrollLayout layout;
	ScrollHandler(ScrollLayout layout) {
		this.layout = layout;
	}
	@Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // This is stored even for unknown codes, and any other code makes AutoScrollTask post
        // nothing.
        layout.scrollState = msg.what;
        switch (msg.what)
        {
        case 273:	//滑动到上一屏
        	layout.scrollToScreen(layout.curScreen-1);
        	break;
        case 274:	//滑动到下一屏
        	layout.scrollToScreen(layout.curScreen+1);
        	break;
        default:
        	break;
        }
    }
}
