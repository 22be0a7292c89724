/*
 * Downloads comic chapter images in the background, one book at a time, driven by EventBus events.
 * Callers post a DownloadComicQueue, and addToDownloadQueue, on the main thread, rejects a second
 * queue for the same bookId. It appends new queues to the static list and, when idle, starts
 * downloadBook on the first entry. The AsyncTask walks chapters start through end, builds each
 * chapter's image URLs and local paths, and fetches every file that is missing or shorter than 10
 * bytes, posting progress and messages back on the bus. When it finishes it removes its queue and
 * reposts an event so the next queue starts, unless cancel was called, in which case the list is
 * cleared.
 */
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
import com.quavonex.reader.bean.ReaderDetailBean.ImageUrlBean;
import com.quavonex.reader.bean.ReaderDetailBean.TopicBean;
import com.quavonex.reader.bean.download.DownloadComicProgress;
import com.quavonex.reader.bean.download.DownloadComicQueue;
import com.quavonex.reader.bean.download.DownloadMessage;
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
 * 下载漫画章节服务
 */
public class DownloadComicService extends Service {
    /**
     * Shared list of pending queues; only index 0 is downloaded, and it is removed when its task
     * finishes.
     */
    public static List<DownloadComicQueue> downloadQueues = new ArrayList<>();
    /**
     * Set by cancel and read by the running loop before each chapter; reset after the task
     * finishes.
     */
    public static boolean canceled = false;

    /**
     * Keeps a second download task from starting while one is running.
     */
    public boolean isBusy = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here lets posted queues reach addToDownloadQueue; before onCreate or after
        // onDestroy this service receives none of them.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 添加下载队列
     *
     * @param queue
     */
    public static void post(DownloadComicQueue queue) {
        // Entry point for callers: the event is delivered to addToDownloadQueue of the registered
        // service instance.
        EventBus.getDefault().post(queue);
    }

    /**
     * 修改队列进度
     *
     * @param progress
     */
    public void post(DownloadComicProgress progress) {
        EventBus.getDefault().post(progress);
    }

    private void post(DownloadMessage message) {
        EventBus.getDefault().post(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void addToDownloadQueue(DownloadComicQueue queue) {
        // Duplicates are matched by bookId alone; a queue with an empty bookId adds nothing but
        // still reaches the dispatch step below, which is how a finished task triggers the next
        // download.
        if (!TextUtils.isEmpty(queue.bookId)) {
            boolean contains = false;
            for (int i = 0; i < downloadQueues.size(); i++) {
                if (downloadQueues.get(i).bookId.equals(queue.bookId)) {
                    contains = true;
                    break;
                }
            }
            if (contains) {
                post(new DownloadMessage(queue.bookId, "当前缓存任务已存在", false));
                return;
            }

            downloadQueues.add(queue);
            post(new DownloadMessage(queue.bookId, "成功加入缓存队列", false));
        }

        // Starts the head of the list only when no task is running; isBusy is cleared again in
        // onDownloadFinished.
        if (downloadQueues.size() > 0 && !isBusy) {
            isBusy = true;
            downloadBook(downloadQueues.get(0));
        }
    }

    /**
     * 下载漫画章节
     *
     * @param queue 下载队列
     */
    public synchronized void downloadBook(final DownloadComicQueue queue) {
        new AsyncTask<Integer, Integer, Integer>() {
            // Copies the queue's chapter list, book id and range into the task when it is created.
            List<TopicBean> chapters = queue.list;
            String bookId = queue.bookId;
            int start = queue.start;
            int end = queue.end;
            int middle = queue.middle;

            @Override
            protected Integer doInBackground(Integer... params) {
                try {
                    // Waits one second before the first chapter; an interrupt just cuts the wait
                    // short.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                return downloadImages(params);
            }

            @Override
            protected void onPostExecute(Integer integer) {
                // 下载完成
                onDownloadFinished(integer);
            }

            // Returns the number of failed image downloads, or -1 if the network was unavailable,
            // in which case the error message has already been posted.
            protected Integer downloadImages(Integer... params) {
                int errors = 0;
                // 起始下载章节
                for (int position = start; position <= end && position < chapters.size(); position++) {

                    if (canceled) {
                        break;
                    }
                    // 网络错误，下载失败
                    if (NetWorkStateUtils.isNetworkAvailable(ReaderApplication.getInstance()) == 0) {
                        queue.isCancel = true;
                        post(new DownloadMessage(
                                bookId, getString(R.string.book_read_download_error), true));
                        errors = -1;
                        break;
                    }
                    // Once the queue is marked finished or canceled, the remaining positions are
                    // passed over without work.
                    if (queue.isFinish || queue.isCancel) {
                        continue;
                    }

                    TopicBean topicBean = chapters.get(position);

                    List<String> urls = getUrls(topicBean);
                    List<ImageUrlBean> imgUrls = getImgUrl(urls, bookId, topicBean.getId(), true);

                    for (int j = 0; j < imgUrls.size(); j++) {
                        // 章节图片链接地址
                        ImageUrlBean imgUrlBean = imgUrls.get(j);
                        String body = imgUrlBean.getUrl();
                        // 本地存放路径
                        String localPath = imgUrlBean.getLocalPath();
                        File localFile = new File(localPath);
                        // A file under 10 bytes is treated as incomplete and downloaded again; an
                        // existing file of 10 bytes or more is kept.
                        if (!localFile.exists() || (localFile.length() < 10)) {
                            int ret = download(body, bookId, topicBean.getId() + "", imgUrlBean.getNum() + "", middle);
                            if (ret != 1) {
                                errors++;
                            }
                        }
                    }// end for each url in chapter

                    // Progress is posted only when middle is 0; e.g. position 3 of 8 chapters
                    // gives 100 * 4 / 8 = 50, sent as 50%, using integer division.
                    if (middle == 0) {
                        int progress = (100 * (position + 1)) / chapters.size();
                        post(new DownloadComicProgress(bookId, String.format(getString(R.string.book_read_alreday_download), chapters.get(position).getTitle(), position, chapters.size()), true, progress + "%"));
                    }
                } // end for analysis each chapter in chapters
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
                return errors;
            }

            protected void onDownloadFinished(Integer errors) {
                // AsyncTask's own onPostExecute is called first, before the queue bookkeeping.
                super.onPostExecute(errors);
                queue.isFinish = true;
                // A -1 result skips the completion message because the network error message was
                // already sent.
                if (errors.intValue() > -1) {
                    post(new DownloadMessage(bookId, String.format(getString(R.string.book_read_download_complete), errors), true));
                }
                // 下载处理完毕，从缓存队列中删除
                downloadQueues.remove(queue);

                isBusy = false;

                // Reposting a fresh queue runs addToDownloadQueue again on the main thread, which
                // starts the next list entry if one remains; after a cancel the pending queues are
                // dropped instead.
                if (!canceled) {
                    post(new DownloadComicQueue());
                } else {
                    // 清空缓存队列
                    downloadQueues.clear();
                }
                // 重置cancel
                canceled = false;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // 帮助下载文件，使用默认配置
    private int download(String bodyUrl, String bookId, String id, String num, int middle) {
        // A one-element array lets the anonymous callback write the result: -1 pending, 1 done, 0
        // failed.
        final int[] res = {-1};
        // 本地存放路径
        final File localFile = FileUtils.getComicChapterFile(bookId, id, num);
        ReaderHttpClient.download(bodyUrl, localFile.getAbsoluteFile(), new FileDownloadCallback() {
            @Override
            public void onDone() {
                if (middle == 0) {
                }
                res[0] = 1;
            }

            @Override
            public void onFailure() {
                super.onFailure();
                res[0] = 0;
            }
        });
        // 等待下载回调给出结果
        while (res[0] == -1) {
            try {
                Thread.sleep(350);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return res[0];
    }

    /**
     * Only sets the flag; the running task stops at its next chapter boundary and then clears the
     * pending list.
     */
    public static void cancel() {
        canceled = true;
    }


    /**
     * 将字符串格式链接转成集合格式
     */
    protected List<String> getUrls(TopicBean topicBean) {
        List<String> comicUrlList = new ArrayList<>();
        //获取加了密的字符串
        String encryUrl = topicBean.getContenturl();
        //解密返回正常字符串
        String decrypt = DigisteUtils.decrypt(encryUrl);
        //服务器地址
        String ftpurl = topicBean.getFtpurl();
        //将最终地址存起来
        String[] split = decrypt.split(";");
        comicUrlList.clear();
        for (int i = 0; i < split.length; i++) {
            if (!TextUtils.isEmpty(split[i])) {
                comicUrlList.add(ftpurl + split[i]);
            }
        }
        return comicUrlList;
    }

    /**
     * 构建章节地址
     */
    protected List<ImageUrlBean> getImgUrl(List<String> urlList, String bookId, int chapterId, boolean isSerialBook) {
        List<ImageUrlBean> imgUrlBeans = new ArrayList<>();
        for (int i = 0; i < urlList.size(); i++) {
            // Image numbers start at 1, so three URLs become numbers 1, 2 and 3, and each gets a
            // local path built from the book id, chapter id and that number.
            ImageUrlBean bean = new ImageUrlBean(i + 1, urlList.get(i), true);
            bean.setChapterid(chapterId);
            bean.setReadable(isSerialBook);
            //存储路径
            bean.setLocalPath(FileUtils.getComicChapterPath(bookId, chapterId + "", (i + 1) + ""));
            imgUrlBeans.add(bean);
        }
        return imgUrlBeans;
    }
}
