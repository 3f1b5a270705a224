/*
 * Records a short video from the device camera into an MP4 file, plays it back on the same
 * SurfaceView, and uploads it. The int field state (0 ready, 1 recording, 2 recorded, 3 playing)
 * is set only through updateViewsForState, which also toggles the header's switch icon, the play
 * button and the upload button, and most actions branch on it. The camera, the MediaRecorder and
 * the MediaPlayer all draw on the one SurfaceHolder that surfaceCreated and surfaceChanged store.
 * surfaceCreated starts the preview, startRecording reopens the camera and hands it to the
 * recorder, and stopRecording or stopPlayback release what they used and move to state 2. onPause
 * stops an active recording or playback, and surfaceDestroyed releases camera, recorder and
 * player.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.ConfirmDialog;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.io.File;
import java.io.IOException;

/**
 * Acts as its own player, surface and button listener; the header's back and switch icons use
 * separate listener objects that receive this activity.
 */
public class RecordAC extends AfterLoginBaseAC implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        SurfaceHolder.Callback,
        View.OnClickListener {
    
    private SurfaceView surfaceView;
    private MediaRecorder recorder;
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer player;
    private HeaderBar headBar;
    private ImageView recordBtn;
    private ImageView playBtn;
    private Button uploadBtn;
    /**
     * Filled in onPrepared from the player; the surface is resized to these dimensions before
     * playback starts.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Read from the "hasUploadVideo" extra; when true, the upload button first asks the user to
     * confirm overwriting.
     */
    private boolean hasUploadedVideo;
    /**
     * Chosen once in loadArguments; every recording in this activity writes to this same file, and
     * playback and upload read it.
     */
    private String videoPath;
    ConfirmDialog confirmDialog;
    /**
     * Holds a CameraInfo facing constant, not a camera index; findCameraIndex turns it into an
     * index before each Camera.open.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Assigned only inside updateViewsForState, so reading it always reflects the last layout
     * applied.
     */
    private int state = 0; // 0：就绪 1：录制中 2:录制结束 3:播放中
    
    /**
     * Rotates the preview by a fixed 90 degrees whatever the facing; the recorded file gets its
     * own rotation through the orientation hint in startRecording. Returns the same camera so
     * callers can assign the result.
     */
    private Camera adjustCameraOrientation(Camera c) {
        int angle = 90;
        c.setDisplayOrientation(angle);
        return c;
    }
    
    /**
     * Creates the per-user folder under the external storage root if missing and names the file
     * "mifeng_" plus the current milliseconds, so each activity instance gets a distinct file.
     */
    private String createVideoFilePath(String userOpenId) {
        File file = new File(Environment.getExternalStorageDirectory() + "/mifeng_videos/" + userOpenId);
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, "mifeng_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }
    
    private void loadArguments() {
        // The folder is built from this literal id, not from the logged-in user's open id.
        videoPath = createVideoFilePath("defalutUserOpenId");
        hasUploadedVideo = getIntent().getBooleanExtra("hasUploadVideo", false);
    }
    /**
     * Stores the new state, then applies its layout. Only states 1 and 2 change the record button
     * image; upload is clickable only in states 2 and 3. A value outside 0..3 is stored with no
     * view change.
     */
    private void updateViewsForState(int state) {
        this.state = state;
        switch (this.state) {
            case 0://就绪，可录制，可切换
                headBar.setRightIconVisibility(View.VISIBLE);
                playBtn.setVisibility(View.GONE);
                uploadBtn.setBackgroundResource(R.drawable.video_upload_false);
                uploadBtn.setClickable(false);
                break;
            case 1://录制中，不可切换
                recordBtn.setImageResource(R.drawable.video_recorder_recording_btn_new);
                headBar.setRightIconVisibility(View.GONE);
                playBtn.setVisibility(View.GONE);
                uploadBtn.setBackgroundResource(R.drawable.video_upload_false);
                uploadBtn.setClickable(false);
                break;
            case 2://录制结束，可切换
                recordBtn.setImageResource(R.drawable.video_recorder_start_btn_nor_new);
                headBar.setRightIconVisibility(View.VISIBLE);
                playBtn.setVisibility(View.VISIBLE);
                uploadBtn.setBackgroundResource(R.drawable.video_upload_true);
                uploadBtn.setClickable(true);
                break;
            case 3://播放中，可切换
                headBar.setRightIconVisibility(View.VISIBLE);
                playBtn.setVisibility(View.GONE);
                uploadBtn.setBackgroundResource(R.drawable.video_upload_true);
                uploadBtn.setClickable(true);
                break;
        }
    }
    
    /**
     * Stops playback first because the player and the preview share the surface, and releases any
     * open camera before opening cameraID, an index rather than a facing. An IOException from
     * setPreviewDisplay is only logged and the preview is still started. Always ends in state 0,
     * which disables upload.
     */
    private void openCameraAndPreview(int cameraID, int facing) {
        if (state == 3) {
            stopPlayback();
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        camera = Camera.open(cameraID);
        try {
            camera = adjustCameraOrientation(camera);
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
        cameraFacing = facing;
        updateViewsForState(0);
    }
    
    private void initViews() {
        headBar = HeaderBar.createFullIntTitle(findViewById(R.id.ac_rv_head), R.string.my_video, true, R.drawable.ic_head_back, false, 0, true, R.drawable.ic_btn_video_switch, false, 0);
        recordBtn = (ImageView) findViewById(R.id.ac_rv_record_video_iv);
        playBtn = (ImageView) findViewById(R.id.ac_rv_video_play_iv);
        uploadBtn = (Button) findViewById(R.id.ac_rv_upload_video_btn);
        surfaceView = (SurfaceView) findViewById(R.id.ac_rv_sfv);
        // Registering this activity as the holder callback is what triggers the first camera
        // preview, in surfaceCreated.
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(this);
        // PUSH_BUFFERS was needed for camera preview on early Android versions; newer versions
        // ignore it and set the type automatically.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
    
    private void initListeners() {
        headBar.setLeftIconListener(new RecordFinishListener(this));
        headBar.setRightIconListener(new RecordActionListener(this));
        recordBtn.setOnClickListener(this);
        playBtn.setOnClickListener(this);
        uploadBtn.setOnClickListener(this);
        // Upload stays disabled until a recording finishes; onCreate applies the same through
        // updateViewsForState(0).
        uploadBtn.setClickable(false);
    }
    
    /**
     * 执行上传视频
     */
    final void uploadVideo() {
        if (state == 3) {
            stopPlayback();
        }
        LoadingDialogManager.getInstance().showDialog(RecordAC.this, getString(R.string.pdm_now_upload), false);
        Tools.uploadMyVideo(RecordAC.this, "http://jobs.example:8083/saturn/servlet/uploadServlet", new File(videoPath), Tools.getCurrentUserOpenId(mPrefer), new RecordVideoUploadHandler(this));
    }
    
    /**
     * The same button both starts and stops: in state 1 it stops; otherwise any player is released
     * first, since the recorder needs the shared surface.
     */
    private void onRecordButtonClick() {
        if (state == 1) {
            stopRecording();
        } else {
            if (player != null) {
                stopPlayback();
            }
            startRecording();
        }
    }
    
    /**
     * Switches to state 1 before setup so the button shows recording at once; if prepare or start
     * fails, abortRecording returns to state 0.
     */
    private void startRecording() {
        updateViewsForState(1);
        recorder = new MediaRecorder();
        // The preview camera is released and reopened by facing, so the recorder gets a fresh
        // instance.
        if (camera != null) {
            camera.release();
            camera = null;
        }
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            camera = Camera.open(findCameraIndex(Camera.CameraInfo.CAMERA_FACING_BACK));
            camera = adjustCameraOrientation(camera);
            LogUtils.v("YXD10", "deal之后 pictrueSize = " + camera.getParameters().getPictureSize().width + " / " + camera.getParameters().getPictureSize().height);
            LogUtils.v("YXD10", "deal之后 getPreviewSize = " + camera.getParameters().getPreviewSize().width + " / " + camera.getParameters().getPreviewSize().height);
            // Tags the MP4 with a 90 degree rotation for the back camera and 270 for the front
            // one, so players show it upright.
            recorder.setOrientationHint(90);
        } else {
            camera = Camera.open(findCameraIndex(Camera.CameraInfo.CAMERA_FACING_FRONT));
            camera = adjustCameraOrientation(camera);
            recorder.setOrientationHint(270);
        }
        
        // unlock must come before setCamera so MediaRecorder can take the camera over from this
        // process.
        camera.unlock();
        recorder.setCamera(camera);
        // MediaRecorder requires this order: sources, then output format, then encoders and output
        // file; setting them out of order throws IllegalStateException.
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setOutputFile(videoPath);
        // Fixed 320 by 240 output regardless of camera.
        recorder.setVideoSize(320, 240);
        recorder.setPreviewDisplay(surfaceHolder.getSurface());
        try {
            recorder.prepare();
            recorder.start();
        } catch (RuntimeException e1) {
            abortRecording(e1);
        } catch (IOException e1) {
            abortRecording(e1);
        }
    }
    
    /**
     * Releases the failed recorder and locks the camera back to this process, then
     * openCameraAndPreview releases and reopens it and returns the screen to state 0.
     */
    private void abortRecording(Exception e) {
        e.printStackTrace();
        recorder.release();
        recorder = null;
        camera.lock();
        recordBtn.setImageResource(R.drawable.video_recorder_start_btn_nor_new);
        openCameraAndPreview(findCameraIndex(cameraFacing), cameraFacing);
    }
    
    /**
     * Returns the first camera index whose facing matches. With no match the facing constant
     * itself is returned as an index: BACK (0) gives index 0, FRONT (1) gives index 1.
     */
    private int findCameraIndex(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return facing;
    }
    
    /**
     * stop throws a RuntimeException when the recording holds no valid data, for instance if
     * stopped right after starting; it is logged and the recorder is still released. The camera is
     * released too, so no preview runs in state 2 and the surface is left free for playback.
     */
    private void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (IllegalStateException e) {
                LogUtils.w("WLL", "stopRecord", e);
            } catch (RuntimeException e) {
                LogUtils.w("WLL", "stopRecord", e);
            } catch (Exception e) {
                LogUtils.w("WLL", "stopRecord", e);
            }
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
        updateViewsForState(2);
    }
    
    /**
     * A previous player is released before a new one is built. prepareAsync returns at once and
     * onPrepared starts playback; setup exceptions go to onPlaybackSetupFailed.
     */
    private void startPlayback() {
        
        if (player != null) {
            player.release();
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(videoPath);
            LogUtils.v("YXD10", "mVideoPath = " + videoPath);
            player.setDisplay(surfaceHolder);
            player.setOnBufferingUpdateListener(this);
            player.setOnCompletionListener(this);
            player.setOnPreparedListener(this);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepareAsync();
        } catch (IllegalArgumentException e) {
            onPlaybackSetupFailed(e);
        } catch (IllegalStateException e) {
            onPlaybackSetupFailed(e);
        } catch (IOException e) {
            onPlaybackSetupFailed(e);
        }
    }
    
    /**
     * Releases the half-built player, clears the field so later checks see no player, and shows a
     * short failure toast.
     */
    private void onPlaybackSetupFailed(Exception e) {
        e.printStackTrace();
        player.release();
        player = null;
        Toast.makeText(this, "视频播放失败", Toast.LENGTH_SHORT).show();
    }
    
    /**
     * stop is called only in state 3; otherwise the player may still be preparing, where stop is
     * not allowed. Always ends in state 2, even with no player.
     */
    private void stopPlayback() {
        if (player != null) {
            if (state == 3) {
                player.stop();
            }
            player.release();
            player = null;
        }
        updateViewsForState(2);
    }
    
    /**
     * Needs at least two cameras, then opens the first one facing opposite to cameraFacing;
     * openCameraAndPreview records the new facing. If cameraFacing is neither constant, nothing
     * happens.
     */
    final void switchCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras < 2) {
            Toast.makeText(this, "您的手机只有一个摄像头，不支持切换哦~", Toast.LENGTH_SHORT).show();
        } else {
            for (int i = 0; i < numCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        openCameraAndPreview(i, Camera.CameraInfo.CAMERA_FACING_FRONT);
                        break;
                    }
                } else if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        openCameraAndPreview(i, Camera.CameraInfo.CAMERA_FACING_BACK);
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Buffering progress of the local file is not used.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
        
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_rv_video_play_iv://播放
                startPlayback();
                break;
            case R.id.ac_rv_record_video_iv://录制
                onRecordButtonClick();
                break;
            case R.id.ac_rv_upload_video_btn://上传
                // With a video already uploaded, the upload runs only after the user confirms
                // overwriting; the confirm listener receives this activity.
                if (hasUploadedVideo) {
                    confirmDialog = new ConfirmDialog(this, "提示", "确定要覆盖现有的视频简历吗？", 1);
                    confirmDialog.setConfirmText("确定");
                    confirmDialog.setCancelText("取消");
                    confirmDialog.show();
                    confirmDialog.setConfirmListener(new RecordDialogConfirmListener(this));
                } else {
                    uploadVideo();
                }
                break;
        }
    }
    
    /**
     * Frees the finished player so a later play builds a new one, then returns to state 2, where
     * play and upload are available again.
     */
    @Override
    public void onCompletion(MediaPlayer arg0) {
        if (player != null) {
            player.release();
            player = null;
        }
        playBtn.setVisibility(View.VISIBLE);
        updateViewsForState(2);
    }
    
    /**
     * Order matters: initViews creates the views that initListeners and updateViewsForState use,
     * and loadArguments sets videoPath before any recording can start.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.v("YXD10", "onCreate 1");
        setContentView(R.layout.ac_record_video);
        LogUtils.v("YXD10", "onCreate 2");
        // Keeps the screen awake during recording and playback; the translucent window format is
        // set for the SurfaceView.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initViews();
        initListeners();
        loadArguments();
        LogUtils.v("YXD10", "onCreate 3");
        updateViewsForState(0);
    }
    
    /**
     * Leaving the screen stops a recording so the file is finalized, or stops playback.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (state == 1) {
            stopRecording();
        } else if (state == 3) {
            stopPlayback();
        }
    }
    
    /**
     * Reads the size from the player field. Only a nonzero width and height start playback;
     * otherwise the player stays prepared and the state is unchanged.
     */
    @Override
    public void onPrepared(MediaPlayer arg0) {
        videoWidth = player.getVideoWidth();
        videoHeight = player.getVideoHeight();
        if (videoWidth != 0 && videoHeight != 0) {
            surfaceHolder.setFixedSize(videoWidth, videoHeight);
            player.start();
            updateViewsForState(3);
        }
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
        LogUtils.v("YXD10", "surfaceChanged");
        this.surfaceHolder = surfaceholder;
    }
    
    /**
     * Starts a preview only when not in state 2, so a finished recording keeps the surface for
     * playback. Any failure while opening or previewing is only logged.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        LogUtils.v("YXD10", "surfaceCreated");
        this.surfaceHolder = surfaceholder;
        if (state != 2) {
            LogUtils.v("YXD10", "把摄像头捕捉到的画面放到SurfaceView上");
            try {
                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK || cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    camera = Camera.open(findCameraIndex(cameraFacing));
                }
                adjustCameraOrientation(camera);
                camera.setPreviewDisplay(surfaceholder);
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Releases camera, recorder and player when the surface goes away; state is left as it was.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        LogUtils.v("YXD10", "surfaceDestroyed");
        if (camera != null) {
            camera.release();
            camera = null;
        }
        surfaceView = null;
        surfaceHolder = null;
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }
    
}
