/*
 * Keeps a foreground notification that mirrors and controls audiobook playback owned by
 * ReaderMediaPlay. onCreate builds the big and mini RemoteViews, wires the previous, play and next
 * buttons to broadcasts and registers an inner receiver for them. onStartCommand then loads the
 * book id, name and chapter list from the start intent and takes the player, position and chapter
 * from ReaderMediaPlay. A background thread refreshes titles, progress and times once a second
 * while isPlaying is set. The receiver changes chapter or pause state, and drives the player
 * itself only for broadcasts tagged as coming from this service; all of them share currentChapter,
 * isPlaying and mChapterList.
 */
package com.quavonex.reader.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.quavonex.reader.R;
import com.quavonex.reader.activity.listenbook.ListenBookDetailActivity;
import com.quavonex.reader.bean.BookShelfBean.BookDetailBean;
import com.quavonex.reader.bean.ReaderDetailBean.TopicBean;
import com.quavonex.reader.utils.LogUtils;
import com.quavonex.reader.utils.ReaderMediaPlay;
import com.quavonex.reader.utils.ToastUtils;

import java.util.Collections;
import java.util.List;

public class ReadingService extends Service {
	/**
	 * Extra key for a chapter index; when present and within the list, the receiver moves
	 * currentChapter to it before handling the action.
	 */
	public static final String BROADCAST_CURRENT_CHAPTER = "currentChapter";
	/**
	 * Extra key naming the sender of a control broadcast; only BROADCAST_FROM_READING_SERVICE
	 * makes the receiver pause, start or switch the player, while other senders just bring the
	 * notification state in line.
	 */
	public static final String BROADCAST_FROM = "broadcastFrom";
	public static final int BROADCAST_FROM_LISTEN_ACTIVITY = 1;
	public static final int BROADCAST_FROM_READING_SERVICE = 2;
	// 上1集
	public static final String NOTIFICATION_ITEM_BUTTON_LAST = "com.reader.notification.last";
	// 播放/暂停
	public static final String NOTIFICATION_ITEM_BUTTON_PLAY = "com.reader.notification.play";
	// 下1集
	public static final String NOTIFICATION_ITEM_BUTTON_NEXT = "com.reader.notification.next";
	// 指定某章节
	public static final String NOTIFICATION_ITEM_SEPCIFY_CHAPTER = "com.reader.notification.specifyChapter";

	/**
	 * Action that reverses mChapterList in place, so every index counts from the other end
	 * afterwards.
	 */
	public static final String NOTIFICATION_ITEM_DATA_REVERSE = "com.reader.notification.dataReverse";

	public static final String NOTIFICATION_ITEM_TO_PAGE = "com.reader.notification.toPage";

	private ReadNotificationBroadcastReceiver mReadNotificationReceiver;
	private Notification mNotification;
	private NotificationCompat.Builder builder;
	private RemoteViews remoteViews;
	private RemoteViews remoteMiniViews;
	private final int REQUEST_CODE_PRE = 100;
	private final int REQUEST_CODE_PLAY = 101;
	private final int REQUEST_CODE_NEXT = 102;
	// Context.RECEIVER_NOT_EXPORTED，API 33起可用
	private static final int RECEIVER_NOT_EXPORTED_FLAG = 0x4;
    private NotificationManager mNotificationManager;
    private Intent mPressEventIntent;
    private MediaPlayer mMediaPlayer;

    private List<TopicBean> mChapterList;// 章节列表
    private int currentChapter = 0;// 当前播放到第几章
    /**
     * Starts true; the refresh thread updates the notification only while this is true.
     */
    private boolean isPlaying = true;//播放状态
    private int mCurrentPosition = 0;
    /**
     * Written by onDestroy and read by the refresh thread as its loop condition.
     */
    private boolean isServiceStoped = false; //判断service是否已经销毁
    /**
     * Created once by updateReadingInfo, so repeated start commands never add a second refresher.
     */
    private Thread mReadingThread;
    private boolean isDataReverse = false;//判断是否改变章节列表排列顺序

    private String bookId;
    private String bookName;
    private String name;
    private NotificationManager manager;



	@Override
	public void onCreate() {
		super.onCreate();
		initNotification();
	}
    // 从启动的intent和ReaderMediaPlay中取得书籍和播放信息
    private void initData(Intent intent){
        if (intent != null){
            bookId = intent.getStringExtra("id");
            bookName = intent.getStringExtra("bookname");
            // Without this extra mChapterList stays null, and the receiver's range check then
            // drops any broadcast that carries a chapter index.
            mChapterList = (List<TopicBean>)intent.getSerializableExtra("chapterList");
			// Player, position and chapter come from ReaderMediaPlay's shared state at start time,
			// so the notification follows whatever chapter is already playing.
			mMediaPlayer = ReaderMediaPlay.getMediaPlayer();
			mCurrentPosition = ReaderMediaPlay.getCurrentPosition();
			currentChapter = ReaderMediaPlay.getCurrentChapter();
            // Only the first call starts the thread; later calls just replace the fields the
            // running thread reads.
            updateReadingInfo();
        }else {
            ToastUtils.showToast(getApplicationContext(),"wrong book message");
        }
    }



	private void setBookInfo(){
		// Does nothing until initData has set a non-empty bookName. Example: at 65000 ms of a
		// 300000 ms chapter the bar is set to 65000 out of 300000, and both times are formatted by
		// ReaderMediaPlay.formatTime.
		if (remoteViews != null && !TextUtils.isEmpty(bookName)){
			remoteViews.setTextViewText(R.id.title_title, bookName);
			remoteViews.setTextViewText(R.id.title_music_name, mChapterList.get(currentChapter).getTitle());
			remoteViews.setProgressBar(R.id.notifity_seekbar, mMediaPlayer.getDuration(), mMediaPlayer.getCurrentPosition(), false);
			remoteViews.setTextViewText(R.id.tv_notifity_start_time, ReaderMediaPlay.formatTime(mMediaPlayer.getCurrentPosition()));
			remoteViews.setTextViewText(R.id.tv_notifity_end_time, ReaderMediaPlay.formatTime(mMediaPlayer.getDuration()));

			remoteMiniViews.setTextViewText(R.id.title_title, bookName);
			remoteMiniViews.setTextViewText(R.id.title_music_name, mChapterList.get(currentChapter).getTitle());

			// Posting happens only in setPlayIcon, so this call is what pushes the new text and
			// progress to the status bar; it also forces the pause icon, because isPlaying is set
			// true here.
			isPlaying = true;
			setPlayIcon();
		}
	}
	//启动一个线程，播放时定时刷新通知栏的播放信息
	private void updateReadingInfo(){
		if(mReadingThread == null){
			mReadingThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						while ( !isServiceStoped){
							// While paused, polls every 500 ms rather than posting updates.
							while(!isPlaying){
								Thread.sleep(500);//暂停时每隔0.5秒检查一次
							}
							setBookInfo();
							Thread.sleep(1000);//每隔一秒有关notification的更新
						}
					}catch (InterruptedException e){
						e.printStackTrace();
					}
				}
			});
			mReadingThread.start();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        initData(intent);
		// The default return asks the system to restart the service after it is killed, delivering
		// a null intent, which initData answers with a toast.
		return super.onStartCommand(intent, flags, startId);
	}

	private void initNotification() {
		mReadNotificationReceiver = new ReadNotificationBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(NOTIFICATION_ITEM_BUTTON_LAST);
		filter.addAction(NOTIFICATION_ITEM_BUTTON_PLAY);
		filter.addAction(NOTIFICATION_ITEM_BUTTON_NEXT);
		filter.addAction(NOTIFICATION_ITEM_SEPCIFY_CHAPTER);
		filter.addAction(NOTIFICATION_ITEM_DATA_REVERSE);
		// From API 33 an exported or not-exported flag is passed, which limits this receiver to
		// broadcasts from this app.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(mReadNotificationReceiver, filter, RECEIVER_NOT_EXPORTED_FLAG);
		} else {
			registerReceiver(mReadNotificationReceiver, filter);
		}

        // 初始化自定义的通知栏
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_listen_book);
        remoteMiniViews = new RemoteViews(getPackageName(), R.layout.notification_listen_book_mini);
		// API 26 and later need a channel; low importance posts without sound.
		if (Build.VERSION.SDK_INT >= 26){
			NotificationChannel channel = new NotificationChannel("channel_01", "channel_reader", NotificationManager.IMPORTANCE_LOW);
			mNotificationManager.createNotificationChannel(channel);
			mNotification = new Notification.Builder(this, "channel_01")
					.setOngoing(true)
					.setCustomBigContentView(remoteViews)
					.setCustomContentView(remoteMiniViews)
					.setSmallIcon(R.drawable.icon_notification_listen_book)
					.build();
		}else {
			// Older versions build through the compat builder, which needs no channel.
			builder = new NotificationCompat.Builder(this);
			builder.setOngoing(true);
			builder.setCustomBigContentView(remoteViews);
			builder.setCustomContentView(remoteMiniViews);
			builder.setSmallIcon(R.drawable.icon_notification_listen_book);
			mNotification = builder.build();
		}

		// 给Notification设置一个点击事件
        PendingIntent pendingIntent = PendingIntent.getActivity(
				this, 0, getIntentWithReadInfo(), PendingIntent.FLAG_UPDATE_CURRENT);
		// The book extras are captured once, here in onCreate; FLAG_UPDATE_CURRENT replaces the
		// extras of any existing PendingIntent with request code 0.
		remoteViews.setOnClickPendingIntent(R.id.ll_root_notification, pendingIntent);
		remoteMiniViews.setOnClickPendingIntent(R.id.ll_root_notification, pendingIntent);

		// 上1集
		PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this, REQUEST_CODE_PRE, getIntent
				(NOTIFICATION_ITEM_BUTTON_LAST),
				PendingIntent.FLAG_UPDATE_CURRENT);
		// The same PendingIntent goes on both layouts, so the button works whether the
		// notification is collapsed or expanded.
		remoteViews.setOnClickPendingIntent(R.id.last_music, pendingIntent1);
		remoteMiniViews.setOnClickPendingIntent(R.id.last_music, pendingIntent1);

		// 播放/暂停
		PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, REQUEST_CODE_PLAY, getIntent
				(NOTIFICATION_ITEM_BUTTON_PLAY),
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.paly_pause_music, pendingIntent2);
		remoteMiniViews.setOnClickPendingIntent(R.id.paly_pause_music, pendingIntent2);


		// 下1集
		PendingIntent pendingIntent3 = PendingIntent.getBroadcast(this, REQUEST_CODE_NEXT, getIntent
				(NOTIFICATION_ITEM_BUTTON_NEXT),
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.next_music, pendingIntent3);
		remoteMiniViews.setOnClickPendingIntent(R.id.next_music, pendingIntent3);
		//给notification添加初始值
		remoteViews.setTextViewText(R.id.title_title, "书名");
		remoteViews.setTextViewText(R.id.title_music_name, "第一章");
		remoteViews.setImageViewResource(R.id.paly_pause_music,R.drawable.icon_pause);
		remoteViews.setProgressBar(R.id.notifity_seekbar, 0, 0, false);
		remoteViews.setTextViewText(R.id.tv_notifity_start_time,"00:00");
		remoteViews.setTextViewText(R.id.tv_notifity_end_time,"00:00");

		remoteMiniViews.setTextViewText(R.id.title_title, "书名");
		remoteMiniViews.setTextViewText(R.id.title_music_name, "第一章");

        // Id 10 is also used by notify in setPlayIcon, so later posts replace this notification
        // instead of adding another.
        startForeground(10,mNotification);
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is used only through start commands and
		// broadcasts.
		return null;
	}
    /**
     * A single Intent object is reused; each call overwrites its action and tags it as sent from
     * the service, which the receiver checks before touching the player.
     */
    private Intent getIntent(String action){
        if(mPressEventIntent == null){
            mPressEventIntent=new Intent();
        }
        mPressEventIntent.setAction(action);
		mPressEventIntent.putExtra(BROADCAST_FROM, BROADCAST_FROM_READING_SERVICE);
        return mPressEventIntent;
    }

    private void setPlayIcon() {
		if (isPlaying) {
			remoteViews.setImageViewResource(R.id.paly_pause_music, R.drawable.icon_pause);
			remoteMiniViews.setImageViewResource(R.id.paly_pause_music, R.drawable.icon_pause);
		} else {
			remoteViews.setImageViewResource(R.id.paly_pause_music, R.drawable.icon_play);
			remoteMiniViews.setImageViewResource(R.id.paly_pause_music, R.drawable.icon_play);
		}
		// Posting pushes the icon together with any text or progress set earlier on the
		// RemoteViews.
		mNotificationManager.notify(10, mNotification);
	}
	@Override
	public void onDestroy() {
		// The flag is set before the interrupt, so the thread stops even if it is between sleeps
		// when the interrupt arrives.
		isServiceStoped = true;
		if (mReadingThread != null) {
			mReadingThread.interrupt();
		}
		if (mReadNotificationReceiver != null) {
			unregisterReceiver(mReadNotificationReceiver);
		}
		if (mNotification != null) {
			startForeground(10,mNotification);
		}
		LogUtils.e("ReadingService","service destroy");
		super.onDestroy();
	}
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }


    //传递书籍的一些信息
	private Intent getIntentWithReadInfo(){
        Intent intent = new Intent(this,ListenBookDetailActivity.class);
		BookDetailBean book = ReaderMediaPlay.getReadingBookInfo();
		// With no book recorded yet, the activity opens without any extras.
		if (book != null){
			intent.putExtra("id",book.getBookId());
			intent.putExtra("isFromSD",false);
			intent.putExtra("bookname",book.getName());
			// The shelf value travels as a string, not as its original type.
			intent.putExtra("shelf",book.getShelf()+"");
			intent.putExtra("photo",book.getBookphoto());
			intent.putExtra("authorname",book.getAuthorname());
			intent.putExtra("writetype",book.getWritetype());
			intent.putExtra("anchorname",book.getAnchorname());
			intent.putExtra("subid",book.getSubid());
		}
		return intent;
    }

    //通知栏的广播
    public class ReadNotificationBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				int fromCode = intent.getIntExtra(BROADCAST_FROM, -1);
				int targetChapter = intent.getIntExtra(BROADCAST_CURRENT_CHAPTER, -1);
				// Minus one means no index was sent. Any other index must fall inside the list or
				// the whole broadcast is dropped; for example, with 20 chapters, 19 is accepted
				// and 20 is ignored.
				if (targetChapter != -1 ){
					if (mChapterList == null || targetChapter < 0 || targetChapter >= mChapterList.size()){
						return;
					}
					currentChapter = targetChapter;
				}
				switch (action){
					// For the service's own button, chapterReadable must pass for the previous
					// chapter before it is played; a locked chapter shows a toast and returns with
					// no state change. For other senders the current chapter is only displayed and
					// stored. Example: at chapter 3, a readable chapter 2 becomes current and is
					// played.
					case NOTIFICATION_ITEM_BUTTON_LAST:
						if (currentChapter > 0){
							if (fromCode == BROADCAST_FROM_READING_SERVICE){
								if (ListenBookDetailActivity.chapterReadable(mChapterList.get(currentChapter - 1),getApplicationContext())){
                                    currentChapter--;
                                    ReaderMediaPlay.readCurrentChapter(ReadingService.this,mChapterList,currentChapter,bookId);
                                }else {
                                    ToastUtils.showToast(getApplicationContext(),"收费章节，到app里购买才能阅读哦~");
                                    return;
                                }
							}
							setBookInfo();
							ReaderMediaPlay.setCurrentChapter(currentChapter);
						}else {
							ToastUtils.showToast(getApplicationContext(),"别点了，前面没有了");
						}
						break;
					case NOTIFICATION_ITEM_BUTTON_PLAY:
						// The flag and icon toggle on every broadcast, but the player is paused or
						// started only for the service's own button; for other senders only the
						// flag and icon change.
						if (isPlaying){
							if (mMediaPlayer != null && mMediaPlayer.isPlaying()){
								mCurrentPosition = mMediaPlayer.getCurrentPosition();
								if (fromCode == BROADCAST_FROM_READING_SERVICE){
									mMediaPlayer.pause();
								}
							}
							isPlaying = false;
						}else {
							if (fromCode == BROADCAST_FROM_READING_SERVICE){
								if (mMediaPlayer != null){
									mCurrentPosition = mMediaPlayer.getCurrentPosition();
									// Resumes from the current position; with no player held,
									// ReaderMediaPlay starts the current chapter instead.
									mMediaPlayer.seekTo(mCurrentPosition);
									mMediaPlayer.start();
								}else {
									ReaderMediaPlay.readCurrentChapter(ReadingService.this,mChapterList,currentChapter,bookId);
								}
							}
							isPlaying = true;
						}
						setPlayIcon();
						break;
					case NOTIFICATION_ITEM_BUTTON_NEXT:
						// Mirrors the previous case: the last index is size minus one, so with 20
						// chapters a press at 19 only shows a toast.
						if (currentChapter < mChapterList.size() - 1){
							if (fromCode == BROADCAST_FROM_READING_SERVICE){
								if (ListenBookDetailActivity.chapterReadable(mChapterList.get(currentChapter + 1),getApplicationContext())){
                                    currentChapter++;
                                    ReaderMediaPlay.readCurrentChapter(ReadingService.this,mChapterList,currentChapter,bookId);
                                }else {
                                    ToastUtils.showToast(getApplicationContext(),"收费章节，到app里购买才能阅读哦~");
                                    return;
                                }
							}
							ReaderMediaPlay.setCurrentChapter(currentChapter);
							setBookInfo();
						}else {
							ToastUtils.showToast(getApplicationContext(),"别点了，已经是最后一章");
						}
						break;
					// Only stores and displays the chapter set from the index extra above; the
					// player is not touched.
					case NOTIFICATION_ITEM_SEPCIFY_CHAPTER:
						ReaderMediaPlay.setCurrentChapter(currentChapter);
						setBookInfo();
						break;
					case NOTIFICATION_ITEM_DATA_REVERSE:
						// currentChapter keeps its number, so it now names a different chapter:
						// with 10 chapters, index 2 now holds what was index 7.
						Collections.reverse(mChapterList);
						break;
				}
			}
		}
    }
}
