/*
 * Handles the notification's previous, play/pause and next broadcasts for audio chapters. It plays
 * them through the MediaPlayer obtained from ReaderMediaPlay and updates the title, total-time and
 * play-icon views it was given. onReceive moves the chapter index or toggles playback.
 * readCurrentChapter decrypts a chapter's content URL, resets the player and starts it
 * asynchronously, and setPlayIcon keeps the icon in line with isPlaying. currentChapter, isPlaying
 * and currentPosition carry state between broadcasts to the same receiver instance.
 */
package com.quavonex.reader.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavonex.reader.R;
import com.quavonex.reader.bean.ReaderDetailBean.TopicBean;
import com.quavonex.reader.utils.DigisteUtils;
import com.quavonex.reader.utils.ReaderMediaPlay;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ServiceReceiver extends BroadcastReceiver {
	//上一首
	public static final String NOTIFICATION_ITEM_BUTTON_LAST = "com.example.notification.ServiceReceiver.last";
	//暂停要播放
	public static final String NOTIFICATION_ITEM_BUTTON_PLAY = "com.example.notification.ServiceReceiver.play";
	//下一首
	public static final String NOTIFICATION_ITEM_BUTTON_NEXT = "com.example.notification.ServiceReceiver.next";

	/**
	 * Index into mChapterList; the previous and next branches only move it while it stays between
	 * 0 and size minus one.
	 */
	private int currentChapter;
	private List<TopicBean> mChapterList = new ArrayList<>();
	private boolean isPlaying;
	private ImageView mIvPausePlay;
	private TextView mTvEpisodeTitle;
	private TextView mTvTotalTime;
	private MediaPlayer mediaPlayer;
	/**
	 * Playback offset in milliseconds saved on pause; 0 means there is nothing to resume, and
	 * every chapter load resets it to 0.
	 */
	private int currentPosition;

	/**
	 * Stores the list and view references as given; the views are then changed directly whenever a
	 * broadcast arrives.
	 */
	public ServiceReceiver(int position, List<TopicBean> chapterList, boolean isPlay,
	                       ImageView mIvPausePlay, TextView mTvEpisodeTitle,
	                       TextView mTvTotalTime) {
		this.currentChapter = position;
		this.mChapterList = chapterList;
		this.isPlaying = isPlay;
		this.mIvPausePlay = mIvPausePlay;
		this.mTvEpisodeTitle = mTvEpisodeTitle;
		this.mTvTotalTime = mTvTotalTime;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(NOTIFICATION_ITEM_BUTTON_LAST)) {
			if (currentChapter > 0) {
				currentChapter--;
				readCurrentChapter(currentChapter);
			}
			Toast.makeText(context, "上一首", Toast.LENGTH_LONG).show();
		} else if (action.equals(NOTIFICATION_ITEM_BUTTON_PLAY)) {
			// When playing, the offset is saved before pausing so a later play broadcast can seek
			// back to it.
			if (isPlaying) {
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					//记录取消前的播放位置
					currentPosition = mediaPlayer.getCurrentPosition();
					mediaPlayer.pause();
				}
				isPlaying = false;
				setPlayIcon();
			} else {
				// A nonzero saved offset means an earlier pause; with none, the current chapter is
				// loaded and played from its start.
				if (mediaPlayer != null && currentPosition != 0) {
					//在之前的播放位置上开始播放
					mediaPlayer.seekTo(currentPosition);
					mediaPlayer.start();
					isPlaying = true;
					setPlayIcon();
				} else {
					readCurrentChapter(currentChapter);
				}
			}
			Toast.makeText(context, "暂停", Toast.LENGTH_LONG).show();
		} else if (action.equals(NOTIFICATION_ITEM_BUTTON_NEXT)) {
			if (currentChapter < mChapterList.size() - 1) {
				currentChapter++;
				readCurrentChapter(currentChapter);
			}
			Toast.makeText(context, "下一首", Toast.LENGTH_LONG).show();
		}
	}

	private void readCurrentChapter(int currentChapter) {
		//获取媒体播放对象
		mediaPlayer = ReaderMediaPlay.getMediaPlayer();
		if (mChapterList != null) {
			//设置标题
			mTvEpisodeTitle.setText(mChapterList.get(currentChapter).getTitle());
		}
		//获取加了密的音频数据
		String contenturl = mChapterList.get(currentChapter).getContenturl();
		//解密
		String url = DigisteUtils.decrypt(contenturl);

		// reset returns a reused player to its idle state so setDataSource can be called again for
		// the new chapter.
		if (mediaPlayer == null) {
			mediaPlayer = ReaderMediaPlay.getMediaPlayer();
		} else {
			mediaPlayer.reset();
		}
		// Clears the resume offset and shows the pause icon before preparation has finished.
		currentPosition = 0;
		isPlaying = true;
		setPlayIcon();
		try {
			//播放地址
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
			//设置此方法，在播放前开始
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					int duration = mediaPlayer.getDuration();
					// Splits milliseconds into minutes and seconds without zero padding, e.g.
					// 125000 ms gives 2 and 5, shown as 2:5.
					int second = duration / 1000 / 60;
					int third = (duration / 1000) % 60;
					mTvTotalTime.setText(second + ":" + third);
					//开始播放
					mediaPlayer.start();
					//设置状态正在播放
					ReaderMediaPlay.setIsPlaying(true);
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
			// If the data source cannot be set, the playing state and icon are rolled back.
			isPlaying = false;
			ReaderMediaPlay.setIsPlaying(false);
			setPlayIcon();
		}
	}

	//设置播放图标
	private void setPlayIcon() {
		if (isPlaying) {
			//正在播放
			mIvPausePlay.setImageResource(R.drawable.icon_pause);
		} else {
			//暂停
			mIvPausePlay.setImageResource(R.drawable.icon_play);
		}
	}
}
