package com.quavonex.reader.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.finalteam.okhttpfinal.FileDownloadCallback;

import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.bean.ReaderDetailBean.TopicBean;
import com.quavonex.reader.bean.download.DownloadMessage;
import com.quavonex.reader.bean.download.DownloadProgress;
import com.quavonex.reader.bean.download.DownloadQueue;
import com.quavonex.reader.http.ReaderHttpClient;
import com.quavonex.reader.utils.DigisteUtils;
import com.quavonex.reader.utils.FileUtils;
import com.quavonex.reader.utils.NetWorkStateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载书籍章节服务
 */
public class DownloadBookService extends Service {
    /**
     * Index 0 is the queue being downloaded. Entries are removed when finished, and all are
     * cleared on cancel.
     */
    public static List<DownloadQueue> downloadQueues = new ArrayList<>();
    public static boolean canceled = false;

    public boolean isBusy = false;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 添加下载队列
     */
    public static void post(DownloadQueue queue) {
        EventBus.getDefault().post(queue);
    }

    public void post(DownloadProgress progress) {
        EventBus.getDefault().post(progress);
    }

    private void post(DownloadMessage message) {
        EventBus.getDefault().post(message);
    }

    /**
     * A queue with an empty bookId, as posted after each finish, only starts the next pending
     * queue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void addToDownloadQueue(DownloadQueue queue) {
        if (!TextUtils.isEmpty(queue.bookId)) {
            for (int i = 0; i < downloadQueues.size(); i++) {
                if (downloadQueues.get(i).bookId.equals(queue.bookId)) {
                    post(new DownloadMessage(queue.bookId, "当前缓存任务已存在", false));
                    return;
                }
            }
            downloadQueues.add(queue);
            post(new DownloadMessage(queue.bookId, "成功加入缓存队列", false));
        }

        if (downloadQueues.size() > 0 && !isBusy) {
            isBusy = true;
            downloadBook(downloadQueues.get(0));
        }
    }

    /**
     * 下载章节正文。list[i] is chapter start + middle + i (chapter numbers start at 1): the
     * callers pass middle 1 when the list begins after the start chapter, and the 0-based
     * position of the first chapter when start is 1.
     */
    public synchronized void downloadBook(final DownloadQueue queue) {
        new AsyncTask<Integer, Integer, Integer>() {
            List<TopicBean> chapters = queue.list;
            String bookId = queue.bookId;

            @Override
            protected Integer doInBackground(Integer... params) {
                queue.isStartDownload = true;
                int errors = 0;
                for (int i = 0; i < chapters.size(); i++) {
                    if (canceled) {
                        break;
                    }
                    // 网络错误，下载失败
                    if (NetWorkStateUtils.isNetworkAvailable(ReaderApplication.getInstance()) == 0) {
                        queue.isCancel = true;
                        post(new DownloadMessage(bookId, getString(R.string.book_read_download_error), true));
                        return -1;
                    }
                    TopicBean topicBean = chapters.get(i);
                    File chapterFile = FileUtils.getChapterFile(bookId, queue.start + queue.middle + i);
                    // Files shorter than 10 bytes count as missing, as the readers check.
                    if (!chapterFile.exists() || chapterFile.length() < 10) {
                        if (download(DigisteUtils.decrypt(topicBean.getContenturl()), chapterFile) != 1) {
                            errors++;
                        }
                    }
                    int progress = (100 * (i + 1)) / chapters.size();
                    post(new DownloadProgress(bookId, String.format(getString(R.string.book_read_alreday_download),
                            topicBean.getTitle(), i + 1, chapters.size()), true, queue.downloadType, progress + "%"));
                }
                return errors;
            }

            @Override
            protected void onPostExecute(Integer errors) {
                queue.isFinish = true;
                if (errors > -1) {
                    post(new DownloadMessage(bookId, String.format(getString(R.string.book_read_download_complete), errors), true));
                }
                downloadQueues.remove(queue);
                isBusy = false;
                if (!canceled) {
                    post(new DownloadQueue());
                } else {
                    downloadQueues.clear();
                }
                canceled = false;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // 下载一个章节文件，等待回调给出结果：1成功，0失败
    private int download(String url, File chapterFile) {
        final int[] res = {-1};
        ReaderHttpClient.download(url, chapterFile.getAbsoluteFile(), new FileDownloadCallback() {
            @Override
            public void onDone() {
                res[0] = 1;
            }

            @Override
            public void onFailure() {
                super.onFailure();
                res[0] = 0;
            }
        });
        while (res[0] == -1) {
            try {
                Thread.sleep(350);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return res[0];
    }

    public static void cancel() {
        canceled = true;
    }
}
