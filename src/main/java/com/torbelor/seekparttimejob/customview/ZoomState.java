/*
 * What TouchImageView is doing now; NONE when idle.
 */
package com.torbelor.seekparttimejob.customview;

/**
 * TouchImageView 的状态
 */
enum ZoomState {
	NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM
}
