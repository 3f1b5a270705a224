/*
 * On each timer tick, asks the ScrollLayout's handler to move one screen in the current direction,
 * and reverses direction at either end so the layout bounces between the first and last page. It
 * only posts messages, so the scroll itself runs on the handler's thread.
 */
package com.torbelor.seekparttimejob.customview;

import java.util.TimerTask;

/**
 * 为自动滑动开辟的线程任务
 * 
 *
 */
public class AutoScrollTask extends TimerTask {
	final ScrollLayout layout;
	int pageCount;			//页面总数
	public AutoScrollTask(ScrollLayout layout, int pageCount)
    {
		this.layout = layout;
		this.pageCount = pageCount;
    }
    @Override
    public void run()
    {
    	switch(layout.scrollState)
    	{
    	case 274:	//当前为向下一屏滑动
    		// Example: with pageCount 3, curScreen 2 and state 274, the last page is reached, so
    		// 273 is sent and the layout turns back.
    		if(layout.getCurScreen()<pageCount-1)
    		{
    			layout.scrollHandler.sendEmptyMessage(274);
    		}
    		else
    		{
    			layout.scrollHandler.sendEmptyMessage(273);
    		}
    		break;
    	case 273:	//当前为向上一屏滑动
    		if(layout.getCurScreen()>0)
    		{
    			layout.scrollHandler.sendEmptyMessage(273);
    		}
    		else
    		{
    			layout.scrollHandler.sendEmptyMessage(274);
    		}
    	default:
    		break;
    	}
    }
}
