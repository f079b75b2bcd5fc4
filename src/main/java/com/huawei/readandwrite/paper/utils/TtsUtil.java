/*
 * Plays short audio clips through one shared MediaPlayer (a bundled ding, speech fetched for a
 * text through PublicManager, a remote address, or a file from the app's assets) and reports
 * progress to a Handler the caller supplies. Each play call resets the player, sets a source and
 * prepares it synchronously; the ding does this on the calling thread and the others on a
 * ThreadUtil worker. onPrepared then starts playback and posts PLAY_START. onCompletion posts
 * DI_COMPLETE for the ding and PLAY_COMPLETE otherwise, and failures on the worker paths go
 * through onError, which also posts PLAY_COMPLETE. A tag set by the two-argument overloads is
 * carried in arg1, and onDestroy releases the player and drops the shared instance.
 */
package com.huawei.readandwrite.paper.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.base.BaseApplication;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.agent.common.ThreadUtil;
import com.huawei.readandwrite.app.Constants;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.PublicManager;

import java.io.IOException;

//tts播报的工具
public class TtsUtil implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener{

    private static String TAG = TtsUtil.class.getSimpleName();
    public static final int PLAY_COMPLETE = 101;            //播音结束
    public static final int PLAY_START = 104;            //播音开始
    public static final int DI_COMPLETE = 203;            //提示音结束
    /**
     * Receives PLAY_START, PLAY_COMPLETE and DI_COMPLETE; while it is null every event is dropped,
     * and release() cannot run.
     */
    private Handler mHandler;
    private MediaPlayer mediaPlayer;
    /**
     * Descriptor for the ding resource, opened on the first playDi and reused by later calls.
     */
    private AssetFileDescriptor file;
    /**
     * Marks the current clip as the ding so onCompletion reports DI_COMPLETE instead of
     * PLAY_COMPLETE; it is cleared after that one report.
     */
    private boolean isDi;


    /**
     * Zero means untagged, so completion sends a bare PLAY_COMPLETE. Only the two-argument
     * overloads change it, and other play calls keep the last value, which is then reported again.
     */
    private int messageTag=0;
    /**
     * True from construction until onDestroy finishes.
     */
    boolean isDetory=false;
    /**
     * One player serves every clip, with all of its callbacks routed to this instance.
     */
    public TtsUtil() {
        isDetory=true;
        mediaPlayer =new MediaPlayer();
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }
    public void setDi(boolean di) {
        isDi = di;
    }

    private static class Single{
        private static TtsUtil ttsUtil=new TtsUtil();
    }
    /**
     * The holder class builds the first instance when it is first touched; after onDestroy has
     * cleared it, the next call builds a new instance with a fresh player.
     */
    public static TtsUtil getTtsUtil(){
        if(Single.ttsUtil==null){
            Single.ttsUtil=new TtsUtil();
        }
        return Single.ttsUtil;
    }


    /**
     * 播放提示音
     */
    public void playDi(){
        try {
            // A failed first open leaves file null, so the next call tries again.
            if(file==null) {
                file = BaseApplication.getInstance().getResources().openRawResourceFd(R.raw.dingnew);
            }
            // reset() returns the player to idle from any state, which setDataSource requires,
            // even if a clip is still playing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            mediaPlayer.setVolume(0.5f, 0.5f);
            mediaPlayer.prepare();
            isDi=true;
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.reset();
            LogUtil.e("tag-playDi:"+e.toString());
        }

    }
    /**
     * stop() does not trigger onCompletion, so no PLAY_COMPLETE follows. The stopped player
     * recovers through the reset at the next play call.
     */
    public void stopSpeaking(){
        if (mediaPlayer!=null){
            LogUtil.i("tag-mediaPlayer");
            if(mediaPlayer.isPlaying()){
                LogUtil.i("tag-mediaPlayer.stop()-0"+isDetory);
                    mediaPlayer.stop();

            }
        }

    }

    /**
     * 通过url地址播放音乐
     */
    public void  playTts(final String tips){
        if(!TextUtils.isEmpty(tips)) {
            // The callback receives a string that is passed straight to setDataSource as the
            // clip's address.
            PublicManager.getBaiduTts( tips, new HttpRequestCallback<String> () {
                @Override
                public void onSuccess(String tts) {
                    LogUtil.e("tag-tips-url:  onSuccess");
                    // prepare() blocks while the remote source is opened, so it runs on a worker
                    // instead of the callback thread.
                    ThreadUtil.INST.excute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(tts);
                                LogUtil.i( "  mediaPlayer:"+tts );
                                mediaPlayer.setVolume(2f,2f);
                                mediaPlayer.prepare();
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Routing the failure through onError still gives the listener a
                                // PLAY_COMPLETE, so a sequence waiting on it can move on.
                                TtsUtil.this.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                            } catch (Exception e){
                                e.printStackTrace();
                                TtsUtil.this.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                            }
                        }
                    });
                }

                @Override
                public void onStart() { super.onStart(); }

                @Override
                public void onFinish() { super.onFinish(); }

                // A failed speech request falls back to the base callback and posts nothing to
                // mHandler. The same holds for the overload below, which overrides only onSuccess.
                @Override
                public void onFailure(String requestCode, String requestMsg, String notice) {
                    super.onFailure(requestCode, requestMsg, notice);
                }

                @Override
                public void onError(Throwable throwable) { super.onError(throwable);
                }
            });
        }
    }
    /**
     * 通过url地址播放音乐
     */
    public void  playTts(final int messageTag, final String tips){
        if(!TextUtils.isEmpty(tips)) {
            // Stored before the request completes, so the tag belongs to whichever clip finishes
            // next.
            this.messageTag =messageTag;
            PublicManager.getBaiduTts( tips, new HttpRequestCallback<String> () {
                @Override
                public void onSuccess(String tts) {
                    LogUtil.i("tag-tts:"+tts);
                    ThreadUtil.INST.excute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // tts keeps the address as received; only the copy is rewritten
                                // for the slower speed.
                                String tts2 =tts;
                                if(Constants.JGW.subjecttext_slow ==messageTag){   //该消息改用较慢语速
                                    // Takes the five characters starting at "spd=", e.g. "spd=5",
                                    // and every match becomes "spd=2". Without "spd=", indexOf
                                    // gives -1, substring throws, and the catch below ends
                                    // the clip unplayed.
                                    String str=tts2.substring(tts2.indexOf("spd="),tts2.indexOf("spd=")+5);
                                    LogUtil.i("tag-str:"+str);
                                   tts2= tts2.replaceAll(str,"spd=2");
                                }
                                LogUtil.i("tag-tts:"+tts2);
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(tts2);
                                LogUtil.e( tts2);
                                mediaPlayer.setVolume(2f,2f);
                                mediaPlayer.prepare();
                            } catch (IOException e) {
                                e.printStackTrace();
                                TtsUtil.this.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                            } catch (Exception e){
                                e.printStackTrace();
                                TtsUtil.this.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                            }
                        }
                    });

                }
            });
        }
    }
    /**
     * Plays an address directly, with no speech request in between.
     */
    public void  playUrl(final String url){
        if(!TextUtils.isEmpty(url)) {
            ThreadUtil.INST.excute(new Runnable() {
                @Override
                public void run() {
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(url);
                        LogUtil.e( url);
                        mediaPlayer.setVolume(2f,2f);
                        mediaPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                        TtsUtil.this.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    } catch (Exception e){
                        e.printStackTrace();
                        TtsUtil.this.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    }

                }
            });
        }
    }
    public void  playAsset(final String url){
        if(!TextUtils.isEmpty(url)) {
            ThreadUtil.INST.excute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Reads from the "jiaguwen/" folder of the assets. openFd fails on
                        // compressed assets, which the catch ends as an unplayed clip.
                        AssetFileDescriptor file = BaseApplication.getInstance().getAssets().openFd("jiaguwen/"+url);
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                        LogUtil.e( url);
                        mediaPlayer.setVolume(2f,2f);
                        mediaPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                        TtsUtil.this.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    } catch (Exception e){
                        e.printStackTrace();
                        TtsUtil.this.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    }

                }
            });
        }
    }

    /**
     * Same as the one-argument playAsset, but the clip's completion or failure carries the given
     * tag in arg1.
     */
    public void  playAsset(final int messageTag,final String url){
        if(!TextUtils.isEmpty(url)) {
            this.messageTag =messageTag;
            ThreadUtil.INST.excute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AssetFileDescriptor file = BaseApplication.getInstance().getAssets().openFd("jiaguwen/"+url);
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                        LogUtil.e( url);
                        mediaPlayer.setVolume(2f,2f);
                        mediaPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                        TtsUtil.this.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    } catch (Exception e){
                        e.printStackTrace();
                        TtsUtil.this.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    }

                }
            });
        }
    }
    public void onDestroy(){
        LogUtil.i(" onDestroy()");
        if (mediaPlayer!=null){
            // isDetory is still true here, so a clip that is playing is stopped in this branch.
            if(mediaPlayer.isPlaying()){
                LogUtil.i("tag-mediaPlayer.stop()-3"+isDetory);
            if(isDetory){
                    mediaPlayer.stop();
                }
            }
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // A player that never prepared, or failed to, may refuse to stop; it is released all the same.
                LogUtil.e("tag-mediaPlayer.stop()-4:"+e.toString());
            }
            mediaPlayer.release();
        }
        // Clearing both references makes getTtsUtil build a new instance next time. Callers still
        // holding this one have no player left.
        mediaPlayer =null;
        Single.ttsUtil=null;
        isDetory=false;
    }
    /**
     * Needs setHandler() first. The release runs 500 ms later on the handler's thread and, as
     * onDestroy() does, leaves this instance without a player.
     */
    public void release(){
        if (mediaPlayer!=null){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // onDestroy may have released and cleared the player within the delay.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
            },500);

        }

    }

    /**
     * Must be called before release() and before any events are wanted.
     */
    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
       // Prepared clips start at once, so every successful play call leads to playback without
       // another call.
       mp.start();
        if(mHandler!=null){
            mHandler.sendEmptyMessage(PLAY_START);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if(mHandler!=null) {
            if (isDi){
                mHandler.sendEmptyMessage(DI_COMPLETE);
                isDi=false;
            }else {
                // Example: after playTts(7, text), the end of the clip sends a Message with what
                // 101 and arg1 7. With tag 0, it sends an empty message 101.
                if(messageTag !=0){
                    Message message=new Message();
                    message.arg1 =messageTag;
                    message.what =PLAY_COMPLETE;
                    mHandler.sendMessage(message);
                }else {
                    mHandler.sendEmptyMessage(PLAY_COMPLETE);
                }
            }
        }
    }
    /**
     * Valid only while a player exists, that is, before onDestroy or the delayed release clears
     * it.
     */
    public boolean isPlaying(){
       return  mediaPlayer.isPlaying();
    }
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if(mHandler!=null) {
            if(messageTag !=0){
                Message message=new Message();
                message.arg1 =messageTag;
                message.what =PLAY_COMPLETE;
                mHandler.sendMessage(message);
            }else {
                mHandler.sendEmptyMessage(PLAY_COMPLETE);
            }
        }
        // Returning true marks the error as handled, so the player does not also call onCompletion
        // for the same failure.
        return true;
    }
}
