/*
 * Plays MarketingMusicEntity tracks through one MediaPlayer, keeping its phase in playState and
 * the loaded track in currentIndex. setPlaylist stores a list and prepares track 0. playAt either
 * starts the loaded track or loads another through prepareTrack and starts it with resume, and
 * clear empties everything. Preparation is synchronous, so these calls block until the source is
 * ready or fails. No other method may follow release.
 */
package cn.weldetro.animation;

import android.content.Context;
import android.media.MediaPlayer;

import cn.weldetro.entity.MarketingMusicEntity;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayer {

    private int playState = -1;
    private Context context;
    private MediaPlayer mediaPlayer;
    private int currentIndex;
    private List<MarketingMusicEntity> playlist = new ArrayList<MarketingMusicEntity>();

    /*音乐播放器的状态
     * -1 : 播放列表为空
     * 0 : 准备失败
     * 1 : 已准备
     * 2 : 播放状态
     */

    public MusicPlayer(Context mContext) {
        this.context = mContext;
        this.mediaPlayer = new MediaPlayer();

    }

    /**
     * An index outside the playlist throws from playlist.get, which sits before the try, so that
     * exception is not caught here.
     */
    private boolean prepareTrack(int index) {

        this.currentIndex = index;

        // reset returns the player to Idle, the only state in which MediaPlayer accepts
        // setDataSource, so switching from a loaded or playing track would fail without it.
        mediaPlayer.reset();

        String voice_url = playlist.get(index).getVoice_url();

        try {
            mediaPlayer.setDataSource(voice_url);
            mediaPlayer.prepare();

            //mediaPlayer进入到Prepared状态
            playState = 1;
            return true;
        } catch (Exception e) {
            e.printStackTrace();

            //准备失败
            playState = 0;

            return false;
        }

    }

    public void clear() {
        mediaPlayer.reset();
        playlist.clear();
        currentIndex = -1;

        //mediaPlayer的当前状态是other（播放列表为空）
        playState = -1;
    }

    public void setPlaylist(List<MarketingMusicEntity> newPlaylist) {

        if (newPlaylist == null) {
            playlist.clear();
            //如果列表为空
            playState = -1;
            currentIndex = -1;
            return;
        }

        // The caller's list is kept, not copied, so later changes to that list change what is
        // played.
        playlist = newPlaylist;

        if (playlist.size() == 0) {
            //如果列表为空
            playState = -1;
            currentIndex = -1;
        } else {
            // In state 2 the new list is stored but nothing is prepared, so the current track
            // keeps playing.
            switch (playState) {
            case -1:
                prepareTrack(0);
                break;
            case 0:
                prepareTrack(0);
                break;
            case 1:
                prepareTrack(0);
                break;
            default:
                break;
            }
        }
    }

    public boolean playAt(int index) {

        boolean isPlaying = false;

        if (playState != -1) {

            // 准备失败的曲目重新准备，不在未准备好的播放器上 start
            if (currentIndex == index && playState != 0) {

                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    playState = 2;
                }

                isPlaying = true;
            } else {

                currentIndex = index;

                if (prepareTrack(currentIndex)) {
                    isPlaying = resume();
                }

            }
        }

        return isPlaying;
    }

    public boolean resume() {

        boolean isNotEnd = true;

        // Returns false when nothing is loaded or preparation failed, and playAt passes this back
        // as its own result.
        if (playState == -1 || playState == 0) {
            isNotEnd = false;
        } else {
            mediaPlayer.start();
            playState = 2;
        }

        return isNotEnd;
    }

    // 释放播放器，之后不能再使用
    public void release() {
        mediaPlayer.release();
    }

}
