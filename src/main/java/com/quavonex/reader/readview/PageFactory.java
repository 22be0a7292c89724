/*
 * Paginates a book one chapter file at a time and draws the pages onto a Canvas for a reading
 * view. openBook maps a chapter's bytes into a read-only buffer. pageDown, pageUp and pageLast
 * then wrap the paragraphs between the byte offsets curBeginPos and curEndPos into lines that fit
 * the visible area, and onDraw renders those lines with the title, progress, clock and battery.
 * nextPage and prePage move the offsets and cross chapter boundaries by reopening files. A chapter
 * that chapterReaderable rejects is offered through onDrawPay, which stores its button bounds in
 * fields that the tap tests InPayButtom, InSubAllButtom and inOpenMonthly read, so it must draw
 * before those tests mean anything. Chapter, page, failure and reward events go out through an
 * optional listener.
 */
package com.quavonex.reader.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.bean.ReaderDetailBean.TopicBean;
import com.quavonex.reader.manager.SettingManager;
import com.quavonex.reader.utils.FileUtils;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.ScreenUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.StringUtils;
import com.quavonex.reader.utils.UIUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * 页面工厂类
 */
public class PageFactory {
	/**
	 * Optional receiver of chapter, page, load-failure and reward-panel events; each notify helper
	 * at the end of the class does nothing while it is null.
	 */
	private OnReadStateChangeListener listener;

	private Context mContext;
	/**
	 * 语句换行
	 */
	private Vector<String> mLines = new Vector<String>();
	/**
	 * Whole-view rectangle from (0,0) to width by height, into which the background bitmap is
	 * scaled.
	 */
	private Rect rectF;
	/**
	 * 当前页在文件中的起止位置
	 */
	private int curEndPos = 0;
	/**
	 * Both offsets count bytes, not characters, so every adjustment uses encoded lengths in
	 * charset; pageDown reads forward from curEndPos and pageUp reads backward from curBeginPos.
	 */
	private int curBeginPos = 0;
	/**
	 * 书籍内容的缓存
	 */
	private MappedByteBuffer mbBuff;
	/**
	 * 书籍文件的长度
	 */
	private int mbBufferLen;
	/**
	 * 内容画笔
	 */
	private Paint mPaint;
	/**
	 * 标题画笔
	 */
	private Paint mTitlePaint;
	/**
	 * Optional page background; when null each draw method fills a flat color instead, and
	 * recycle() frees it.
	 */
	private Bitmap mBookPageBg;
	private DecimalFormat decimalFormat = new DecimalFormat("#0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
	private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");// 时间格式
	private int timeLen = 0;//时间长度
	private int percentLen = 0;//百分比长度
	private String time;
	/**
	 * Percent level given to the battery progress bar; it stays 40 until setBattery is called.
	 */
	private int battery = 40;
	private Bitmap batteryBitmap;
	private ProgressBar batteryView;
	/**
	 * Snapshot of the chapter and offsets taken by nextPage and prePage before they move, which
	 * cancelPage restores.
	 */
	private int tempChapter;
	private int tempBeginPos;
	private int tempEndPos;

	// --------------------上下左右边框的宽度--------------------
	/**
	 * 字体大小
	 */
	private int mFontSize;
	/**
	 * 标题字体大小
	 */
	private int mNumFontSize;
	private int marginWidth; // 左右与边缘的距离
	private int marginHeight;// 上下与边缘的距离
	/**
	 * 行间距
	 */
	private int mLineSpace;

	private int mVisibleHeight; // 绘制内容的高
	private int mVisibleWidth; // 绘制内容的宽

	// --------------------其他_start--------------------
	private int mWidth;
	private int mHeight;

	// ---------------必要属性--------------------
	/**
	 * 每页可以显示的行数
	 */
	private int mPageLineCount;

	/**
	 * For network books this is a 1-based chapter number with 0 meaning the cover page; for SD
	 * books onDraw and hasNextPage index the list with it directly.
	 */
	private int currentChapter=0;

	private List<TopicBean> chaptersList;// 章节列表
	private int chapterSize = 0;//章节总数量
	private String bookId;//书籍id
	/**
	 * Page number within the chapter that is reported to onPageChanged; nextPage resets it to 0 on
	 * entering a chapter, and pageLast sets it to the chapter's page count.
	 */
	private int currentPage = 1;//当前章节的页数
	/**
	 * When true the chapter file is opened as is and kept after mapping, the readable check is
	 * skipped, and the cover page is never drawn.
	 */
	private boolean FromSd = false;
	/**
	 * getBookFile overwrites it whenever a chapter file is longer than 10 bytes; every paragraph
	 * decode and every tail-length adjustment depends on it.
	 */
	private String charset = "UTF-8";//从sd卡中获取，没有获取芽默认为UTF-8
	/**
	 * Set by onDrawPay and cleared by onDraw; while it is true the tap tests can hit, and nextPage
	 * jumps straight to the next chapter.
	 */
	private boolean mNeedPay = false;
	/**
	 * In chapterReaderable, type "5" with an active monthly VIP, or type "1" or "3", makes every
	 * chapter readable; "5" also changes the texts that drawOpenMonthly draws.
	 */
	private String mBookType = "0";//流通类型
	/**
	 * pageDown reads this only for the first paragraph of a page: that paragraph gets an indent
	 * only if the previous page closed on a paragraph end.
	 */
	private boolean isNextParagraph = true;//下一条是否是下一段
	private boolean isOpenSuccess = false;//书籍打开成功
	private String BookName,AuthorName,BookPhoto;
	/**
	 * Top-left corner of the switch last drawn by onDrawPay, read by InSubAllButtom; inOpenMonthly
	 * reuses the same x.
	 */
	private int startCheckBoxX,startCheckBoxY;
	/**
	 * Auto-subscribe switch state, drawn by onDrawPay, flipped by setCheckBoxState and set from
	 * the sub id in setBookInfo.
	 */
	public boolean checkBoxChecked = false;
	private int startOpenMonthY;
	
	private String BookSubid;
	// --------------------其他_end--------------------
	/** 默认构造函数
	 * @param width 屏幕的宽
	 * @param height 屏幕的高
	 * @param textSize 字体的大小
	 * @param bookId 书籍的id
	 * @param chaptersList 章节列表
	 */
	public PageFactory(Context context, int width, int height, int textSize,String bookId, List<TopicBean> chaptersList) {
		mContext = context;
		mWidth = width;
		mHeight = height;
		this.mFontSize = textSize;
		// Integer division comes first, so a 40 px font and a 44 px font both get 24 px of spacing
		// (40/5*3 and 44/5*3).
		this.mLineSpace = mFontSize / 5 * 3;
		this.mNumFontSize = ScreenUtils.dpToPxInt(10);
		marginWidth = ScreenUtils.dpToPxInt(15); // 左右与边缘的距离
		marginHeight = ScreenUtils.dpToPxInt(15); // 上下与边缘的距离
		// Removes both margins, two title-size lines and two line spaces; for example 1920 - 90 -
		// 60 - 48 = 1722 px, which with a 40 px font and 24 px spacing allows 1722/64 = 26 lines.
		this.mVisibleHeight = mHeight - marginHeight * 2 - mNumFontSize * 2 - mLineSpace * 2 ;// // 只算上顶部的剩余高度
		this.mVisibleWidth = mWidth - marginWidth * 2; // 算上左右剩余的宽度
		this.mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace);
		rectF = new Rect(0, 0, this.mWidth, this.mHeight);
		Typeface typeface = SettingManager.getInstance().getReadFontStyle();
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTextSize(mFontSize);
		mPaint.setTypeface(typeface);
		// The night preference chooses which pair of color resources the content and title paints
		// get.
		boolean isNight = SharePreferenceUtil.getBoolean(mContext,"isNight",false);
		mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTitlePaint.setTextSize(mNumFontSize);
		if(isNight){
			mPaint.setColor(ContextCompat.getColor(context, R.color.chapter_content_day));
			mTitlePaint.setColor(ContextCompat.getColor(ReaderApplication.getInstance(), R.color.chapter_title_day));
		}else {
			mPaint.setColor(ContextCompat.getColor(context, R.color.chapter_content_night));
			mTitlePaint.setColor(ContextCompat.getColor(ReaderApplication.getInstance(), R.color.chapter_title_night));
		}

		// --------------------必要属性_end--------------------
		timeLen = (int)mTitlePaint.measureText("00:00");
		percentLen = (int)mTitlePaint.measureText("00.00%");
		this.bookId = bookId;
		this.chaptersList = chaptersList;
		this.time = dateFormat.format(new Date());
	}

	/**
	 * Uses the full screen size and the saved font size.
	 */
	public PageFactory(Context context, String bookId, List<TopicBean> chaptersList) {
		this(context, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), SettingManager.getInstance().getReadFontSize(),bookId,chaptersList);
	}

	/**
	 * @param chapterIndex
	 * @return 从缓存文件获得路径，从而得到文件
	 */
	public File getBookFile(int chapterIndex){
		// charset is shared, so any call, including the existence checks in mIsChapterExist,
		// replaces the encoding used for later decodes; files of 10 bytes or fewer keep the
		// previous one.
		File chapterFile = FileUtils.getChapterFile(bookId,chapterIndex);
		if(chapterFile != null && chapterFile.length()> 10){
			charset = FileUtils.getCharset(chapterFile.getAbsolutePath());
		}
		return chapterFile;
	}

	/*打开电子书*/
	public void openBook() {
		// Opens chapter 1 at offset 0 through the two overloads below.
		int[] positions = new int[2];
		positions[0] = 0;
		positions[1] = 0; 
		openBook(positions);
		
	}
	
	/**
	 * @param positions 打开电子书
	 */
	public void openBook(int[] positions) {
		openBook(1,positions);
	}
	/** 根据开始位置打开电子书
	 * @param chapter 章节
	 * @param positions 位置
	 */
	public int openBook(int chapter,int[] positions) {
		// Returns 1 when the chapter was mapped and 0 otherwise. Each failure path zeroes the
		// offsets and length, clears the line cache and isOpenSuccess, so a later onDraw falls
		// back to chapterEmpty unless it draws the cover.
		currentChapter = chapter;
		chapterSize = chaptersList.size();
		// A chapter past the end is clamped to the last one; for example, 12 with 10 entries opens
		// chapter 10.
		if(currentChapter>chapterSize){
			currentChapter = chapterSize;
		}
		if(!FromSd){
			//不是本地获取   只有网络获取可能没有章节
			if(currentChapter == 0) {
				mLines.clear();
				curBeginPos = 0;
				curEndPos = 0;
				mbBufferLen = 0;
				isOpenSuccess = false;
				return 0;
			}
			// The list is 0-based while chapter numbers start at 1, hence the -1.
			boolean result = chapterReaderable(chaptersList.get(currentChapter-1));
			if(!result){
				mLines.clear();
				curBeginPos = 0;
				curEndPos = 0;
				mbBufferLen = 0;
				isOpenSuccess = false;
				return 0;
			}
		}
		File   book_file= getBookFile(currentChapter);
		String path = book_file.getPath();
		try {
			File file;
			if(FromSd){
				file = new File(path);
			}else{
				// Network chapters are read through the file that FileUtils.transTo returns for
				// the cached path, and that file is deleted once mapping succeeds.
				file = FileUtils.transTo(path);
			}
			//从本地获取或者文件IO流获取
			long len = file.length();
			// A file of 10 bytes or fewer counts as missing and falls through to the failure reset
			// below.
			if(len > 10){
				mbBufferLen = (int) len;
				RandomAccessFile raf = new RandomAccessFile(file, "r");
				try {
					// A mapped buffer stays valid after its channel is closed, which is why the
					// file can be closed in finally while mbBuff is still read later.
					mbBuff = raf.getChannel()
							.map(FileChannel.MapMode.READ_ONLY, 0,len); //将RandomAccessFile用map函数转换成为buffer
				} finally {
					raf.close();
				}
				//定位到开始的位置
				curBeginPos = positions[0];
				curEndPos = positions[1];
				onChapterChanged(chapter);
				mLines.clear();
				if (!FromSd){
					FileUtils.deleteFile(file);
				}
				isOpenSuccess = true;
				return 1;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		mLines.clear();
		curBeginPos = 0;
		curEndPos = 0;
		mbBufferLen = 0;
		isOpenSuccess = false;
		return 0;
	}
	//章节是否存在
	public boolean mIsChapterExist(int c){
		// True only if the chapter file is longer than 10 bytes and chapterReaderable accepts that
		// chapter; a value of 0 or less is checked against the first list entry.
		boolean isChapterExist = true;
		int chapter = c;
		File bookFile = getBookFile(chapter);
		String path = bookFile.getPath();
		long len = new File(path).length();
		if(len > 10){
			if(chapter <=0){
				chapter = 1;
			}
			boolean result = chapterReaderable(chaptersList.get(chapter-1));
			if(!result){
				isChapterExist = false;
			}
		}else {
			isChapterExist = false;
		}
		return isChapterExist;
	}

	/*设置当前章节*/
	public void setCurrentChapter(int currentChapter) {
		this.currentChapter = currentChapter;
	}
	/*重置start*/
	public void resetStartPoint(){
		// Moving curEndPos to the buffer end makes the next nextPage open the following chapter.
		curEndPos = mbBufferLen;
	}
	/**
	 * @param bookType 购买书籍，等其他过程中，书的类型可能会改变
	 */
	public void setBookType(String bookType){
		mBookType = bookType;
	}
	/**
	 * @param bookName
	 * @param AuthorName
	 * @param BookPhoto
	 * @param fromSd
	 * @param subBookid
	 */
	public void setBookInfo(String bookName,String AuthorName,String BookPhoto,boolean fromSd,String subBookid){
		BookName = bookName;
		this.AuthorName = AuthorName;
		this.BookPhoto = BookPhoto;
		FromSd = fromSd;
		BookSubid = subBookid;
		// A null sub id clears the switch and "1" sets it; any other value leaves the current
		// state.
		if(BookSubid == null) {
			checkBoxChecked = false;
		}else{
			if(BookSubid.equals("1")){
				checkBoxChecked = true;
			}else if(BookSubid.equals("0")) {
			}
		}
	}
	/*是否需要购买*/
	public boolean IsNeedPay() {
		return mNeedPay;
	}

	private int singleY;
	private float normalStartY;
	private int dingyueHeight;
	private int dingyueY;
	private float singleBookStartY;
	private float singleBookEndY;
	private float batchBookStartY;
	private float batchBookEndY;
	/*点击购买*/
	public int InPayButtom(int m_mouseX, int m_mouseY) {
		// Returns 1 for a tap in the single-chapter button band, 2 for the batch button band and 0
		// otherwise, including whenever no pay page is shown. The horizontal bounds are 60 dp from
		// each side, and the vertical bands come from the last onDrawPay.
		int width = UIUtil.dip2px(60);
		if ((m_mouseX >= width  && m_mouseX <= mWidth - width) &&(singleBookStartY<=m_mouseY && m_mouseY <= singleBookEndY) && (mNeedPay == true)) {
				return 1;
		} else if ((m_mouseX >= width  && m_mouseX <= mWidth - width)&& (batchBookStartY<=m_mouseY && m_mouseY <= batchBookEndY)&& (mNeedPay == true)) {
			return 2;
		}
		return 0;
	}

	public boolean InSubAllButtom(int m_mouseX, int m_mouseY) {
		// The hit box is 50 by 25 dp from the switch's stored top-left corner, and it counts only
		// while a pay page is shown.
		int width = UIUtil.dip2px(50);
		int height = UIUtil.dip2px(25);
		if(m_mouseX>= startCheckBoxX && m_mouseX <= startCheckBoxX + width && m_mouseY>=startCheckBoxY && m_mouseY<= startCheckBoxY + height && mNeedPay == true){
			return true;
		}
		return false;
	}

	public boolean inOpenMonthly(int m_mouseX, int m_mouseY) {
		// Same 50 by 25 dp box as the switch, but its top is the second row's top stored by
		// drawOpenMonthly.
		int width = UIUtil.dip2px(50);
		int height = UIUtil.dip2px(25);
		if(m_mouseX>= startCheckBoxX && m_mouseX <= startCheckBoxX + width && m_mouseY>=startOpenMonthY && m_mouseY<= startOpenMonthY + height && mNeedPay == true){
			return true;
		}
		return false;
	}
	/**
	 * @param canvas 绘制首页阅读状态的画面
	 */
	public synchronized void onDrawHome(Canvas canvas) {
		if (mBookPageBg != null)
			canvas.drawBitmap(mBookPageBg, null, rectF, null);
		else
			canvas.drawColor(Color.WHITE);
		// The cover takes a third of the width at a 3:4 ratio; a 1080 px width gives 360 by 480 px
		// (360/3*4), centred 100 dp from the top.
		int mCoverW = mWidth / 3;
		int mCoverH = mCoverW / 3 * 4;
		int mCoverY = UIUtil.dip2px(100);
		Rect bookCoverRect = new Rect(mWidth/2 - mCoverW/2, mCoverY, mWidth/2 + mCoverW/2, mCoverY + mCoverH);
		if(!TextUtils.isEmpty(BookPhoto)){
			ImageView tempImageView = new ImageView(mContext);
			// The cover is loaded through PicassoUtils into a throwaway ImageView, and the bitmap
			// of the drawable it then holds is drawn.
			PicassoUtils.loadCacheImage(mContext,BookPhoto,tempImageView);
			BitmapDrawable bitmapDrawable = (BitmapDrawable) tempImageView.getDrawable();
			canvas.drawBitmap(bitmapDrawable.getBitmap(), null, bookCoverRect, mPaint);
		}else{
			Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.cover_localbook);
			canvas.drawBitmap(bitmap, null, bookCoverRect, mPaint);
		}

		String bookName = BookName;
		Paint mNamePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mNamePaint.setTextSize(UIUtil.dip2px(24));
		if(SharePreferenceUtil.getBoolean(mContext,"isNight",false)){
			mNamePaint.setColor(Color.parseColor("#999999"));
		}else{
			mNamePaint.setColor(Color.parseColor("#515151"));
		}
		float nameWidth = mNamePaint.measureText(bookName);
		float nameRectX =  (mWidth/2 - nameWidth/2);
		// The title baseline is 30 dp under the cover and the author 25 dp under that; the two
		// footer lines sit 80 dp and 60 dp above the bottom edge.
		int nameRectY = UIUtil.dip2px(30) + mCoverY + mCoverH;
		drawText(canvas,bookName,nameRectX,nameRectY,mNamePaint);

		String authorName = AuthorName + "  著";
		mNamePaint.setTextSize(UIUtil.dip2px(12));
		float authorNameWidth = mNamePaint.measureText(authorName);
		drawText(canvas,authorName,(mWidth/2-authorNameWidth/2),UIUtil.dip2px(25)+nameRectY,mNamePaint);
		String bookNameRight = "本书由作家"+ AuthorName +"授权未天阅读发布";
		int bookNameRightY = UIUtil.dip2px(80);
		float bookNameRightWidth = mNamePaint.measureText(bookNameRight);
		drawText(canvas,bookNameRight,(mWidth/2-bookNameRightWidth/2),mHeight-bookNameRightY,mNamePaint);
		String banquan = "版权所有  侵权必究";
		int banquanY = UIUtil.dip2px(60);
		float banquanRightWidth = mNamePaint.measureText(banquan);
		drawText(canvas,banquan,(mWidth/2-banquanRightWidth/2),mHeight-banquanY,mNamePaint);
	}

	public synchronized void onDrawEnd(Canvas canvas) {
		if (mBookPageBg != null)
			canvas.drawBitmap(mBookPageBg, null, rectF, null);
		else
			canvas.drawColor(Color.WHITE);
		// A local paint shadows the content paint, so the centred 24 dp message leaves mPaint
		// untouched.
		Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTextSize(UIUtil.dip2px(24));
		if(SharePreferenceUtil.getBoolean(mContext,"isNight",false)){
			mPaint.setColor(Color.parseColor("#999999"));
		}else{
			mPaint.setColor(Color.parseColor("#515151"));
		}
		String str = "已经是最后一页了";
		float width1 = mPaint.measureText(str);
		drawText(canvas,str,(mWidth/2-width1/2),mHeight/2,mPaint);
	}

	public void setCheckBoxState() {
		checkBoxChecked = !checkBoxChecked;
	}

	public synchronized void onDrawPay(Canvas canvas) {
		// Setting mNeedPay enables the tap tests, and each button band is recorded while it is
		// drawn, so the hit areas always match the last pay page drawn.
		mNeedPay = true;
		boolean isNight = SharePreferenceUtil.getBoolean(mContext,"isNight", false);
		/*绘制背景颜色*/
		if (mBookPageBg != null)
			canvas.drawBitmap(mBookPageBg, null, rectF, null);
		else
			canvas.drawColor(Color.parseColor(isNight ?"#212121":"#f4f4f4"));

		/*绘制canvas*/
		Paint lpaint = new Paint();
		lpaint.setAntiAlias(true);
		lpaint.setStyle(Paint.Style.FILL);
		lpaint.setColor(Color.WHITE);
		final int buycanvasH = UIUtil.dip2px(210);
		final int buycanvasY = (mHeight - buycanvasH) / 2;
		if(isNight) {
			lpaint.setColor(Color.parseColor("#2c2c2c"));
		}else{
			lpaint.setColor(Color.WHITE);
		}

		int book_discount = SharePreferenceUtil.getInt(mContext,"book_discount",100);
		int user_vip_level = SharePreferenceUtil.getInt(mContext,"user_vip_level",0);
		int vip_lv_discount = 100;	// vip打折
		if (user_vip_level == 2) vip_lv_discount = 80;
		if (user_vip_level == 3) vip_lv_discount = 60;
		String name = "";
		int priceInt = 0;
		// Title and price come from the current 1-based chapter; out of range, the name stays
		// empty and the price 0.
		if(currentChapter <= chaptersList.size()&& currentChapter>0){
			name = chaptersList.get(currentChapter-1).getTitle();
			priceInt = chaptersList.get(currentChapter-1).getPrice();
		}
		// The two discounts are percentages where 100 means none, and the lower valid one wins.
		// Price 50, book 90 and VIP level 2 (80) give 50*0.8 = 40; book 70 with level 2 gives
		// 50*0.7 = 35; book 100 with level 0 leaves 50.
		int zhekouPrice = 0;	// 最后的价格
		if (!TextUtils.isEmpty(String.valueOf(book_discount)) && book_discount < 100 && book_discount >0 && vip_lv_discount > book_discount){
			zhekouPrice = (int)((float)priceInt * ((float)book_discount / 100));
		}else if(vip_lv_discount <= book_discount && vip_lv_discount < 100){
			zhekouPrice = (int)((float)priceInt * ((float)vip_lv_discount / 100));
		}else{
			zhekouPrice = priceInt;
		}
		if (mBookType.equals("5")){

		}else{}
		/*画canvas*/
		int buycanvasmarginleft = UIUtil.dip2px(31);
		int buycanvasmarginright = UIUtil.dip2px(31);
		int height = UIUtil.dip2px(400);
		// The panel grows 30 dp when a struck-out original price line will be drawn under the
		// price.
		if(zhekouPrice != priceInt){
			height += UIUtil.dip2px(30);
		}
		canvas.drawRoundRect(new RectF(buycanvasmarginleft, UIUtil.dip2px(130), mWidth-buycanvasmarginright, UIUtil.dip2px(130)+height ), 30, 30, lpaint);
		/*绘制标题*/
		int length = 13;
		// Titles longer than 13 characters are cut to 13 plus an ellipsis.
		if(name.length()>length){
			name = name.substring(0,13) + "...";
		}
		int yPos = 0;
		String title = name;
		lpaint.setTextSize(UIUtil.dip2px(20));
		lpaint.setFakeBoldText(true);
		if(isNight){
			lpaint.setColor(Color.parseColor("#c5c5c5"));
		}else{
			lpaint.setColor(Color.parseColor("#212122"));
		}
		float width = lpaint.measureText(title);
		float xPos = ((mWidth/2) - width/2);
		yPos = UIUtil.dip2px(50) + UIUtil.dip2px(130);
		if(!TextUtils.isEmpty(title)){
			drawText(canvas,title,xPos,yPos,lpaint);
		}
		/*绘制价格及书豆*/
		lpaint.setTextSize(UIUtil.dip2px(24));
		title = Integer.toString(zhekouPrice);
		String title1 = title;
		width = lpaint.measureText(title);
		// The price starts two thirds of its width left of centre, so the smaller unit text drawn
		// after it keeps the pair roughly centred.
		xPos = (mWidth/2) - 2 * width / 3;
		yPos = yPos + UIUtil.dip2px(50);
		if(!TextUtils.isEmpty(title)){
			drawText(canvas,title,xPos,yPos,lpaint);
		}
		lpaint.setTextSize(UIUtil.dip2px(14));
		lpaint.setFakeBoldText(false);
		xPos += width;
		drawText(canvas,"书豆",xPos,yPos,lpaint);
		// normalStartY begins at the price baseline; drawOriginalPrice pushes it down 24 dp, which
		// moves both buttons down with it.
		normalStartY = yPos;
		if(!title1.equals(""+priceInt)){
			drawOriginalPrice(canvas, lpaint, priceInt);
		}
		if(isNight){
			lpaint.setColor(Color.parseColor("#212121"));
		}else{
			lpaint.setColor(Color.parseColor("#f9ce1d"));
		}
		dingyueHeight = UIUtil.dip2px(44);
		dingyueY = UIUtil.dip2px(30);
		dingyueY = (int) (normalStartY + dingyueY);
		// The single button starts 30 dp below normalStartY and is 44 dp tall, and the batch
		// button starts 27 dp below it. At 3 px per dp and normalStartY 600, the bands are 690 to
		// 822 and 903 to 1035, which is what InPayButtom compares against.
		singleBookStartY = dingyueY;
		singleBookEndY = dingyueY + dingyueHeight;
		canvas.drawRoundRect(new RectF(UIUtil.dip2px(60), dingyueY, mWidth-UIUtil.dip2px(60), dingyueY + dingyueHeight), 10, 10, lpaint);
		if(isNight){
			lpaint.setColor(Color.parseColor("#f9ce1d"));
		}else{
			lpaint.setColor(Color.parseColor("#515151"));
		}
		lpaint.setTextSize(UIUtil.dip2px(16));
		lpaint.setFakeBoldText(true);
		width = lpaint.measureText("订阅本章");
		title = "订阅本章";
		xPos = (mWidth/2) - width/2;
		yPos = dingyueY + UIUtil.dip2px(28);
		drawText(canvas,title,xPos,yPos,lpaint);
		batchBookStartY = dingyueY + dingyueHeight + UIUtil.dip2px(27);
		batchBookEndY = batchBookStartY + dingyueHeight;
		RectF bottomBtnRect = new RectF(UIUtil.dip2px(60), batchBookStartY, mWidth-UIUtil.dip2px(60), batchBookEndY);
		if(isNight){
			lpaint.setColor(Color.parseColor("#212121"));
		}else{
			lpaint.setColor(Color.parseColor("#2c2c2c"));
		}
		canvas.drawRoundRect(bottomBtnRect, 10, 10, lpaint);
		lpaint.setColor(Color.parseColor("#f9ce1d"));
		lpaint.setTextSize(UIUtil.dip2px(16));
		width = lpaint.measureText("批量订阅");
		title = "批量订阅";
		xPos = (mWidth/2) - width/2;
		yPos  = (int) (batchBookStartY + UIUtil.dip2px(28));
		drawText(canvas,title,xPos,yPos,lpaint);
		int buyHLine = UIUtil.dip2px(10);
		int buyLmarLine = UIUtil.dip2px(31);
		int buyRmarLine = UIUtil.dip2px(31);
		// A 10 dp divider bar sits 30 dp below the batch button; the switch row's baseline is 40
		// dp below that bar.
		int scTop = (int) (batchBookEndY + UIUtil.dip2px(30));
		if(isNight){
			lpaint.setColor(Color.parseColor("#333333"));
		}else{
			lpaint.setColor(Color.parseColor("#e4e4e4"));
		}
		canvas.drawRect(new RectF(buyLmarLine, scTop, mWidth-buyRmarLine, scTop + buyHLine), lpaint);


		int docT = UIUtil.dip2px(40);
		yPos = scTop + buyHLine + docT;
		lpaint.setTextSize(UIUtil.dip2px(16));
		lpaint.setFakeBoldText(false);
		if(isNight){
			lpaint.setColor(Color.parseColor("#c5c5c5"));
		}else{
			lpaint.setColor(Color.parseColor("#212122"));
		}
		title = "自动订阅下一章";
		xPos = UIUtil.dip2px(60);
		drawText(canvas,title,xPos,yPos,lpaint);
		int checkWidth = UIUtil.dip2px(50);
		int checkHeight = UIUtil.dip2px(25);
		// The switch's right edge sits 60 dp from the screen edge, and its stored top is 18 dp
		// above the text baseline, matching the track that the switch helpers draw.
		xPos = (mWidth- checkWidth - UIUtil.dip2px(60));
		startCheckBoxX = (int)xPos;
		startCheckBoxY = (int)yPos- UIUtil.dip2px(18);
		if(checkBoxChecked) {
			drawCheckedSwitch(canvas, lpaint, xPos, checkWidth, yPos, checkHeight);
		} else {
			drawUnCheckedSwitch(canvas, lpaint, xPos, checkWidth, yPos, checkHeight);
		}
		// The second row is drawn 45 dp lower with the same x and box size as the switch.
		drawOpenMonthly(lpaint, canvas, yPos, xPos, checkWidth, checkHeight);
	}

	private void drawOpenMonthly(Paint lpaint, Canvas canvas, int yPos, float xPos, int checkWidth, int checkHeight) {
		String title=null;
		String btnTitle = null;
		// Book type "5" chooses the monthly-plan texts; every other type gets the task texts.
		if(!mBookType.equals("5")) {
			title = "做任务得书豆";
			btnTitle = "做任务";
		} else {
			title = "开通包月免费读";
			btnTitle = "去开通";
		}
		lpaint.setTextSize(UIUtil.dip2px(16));
		lpaint.setFakeBoldText(false);
		if(SharePreferenceUtil.getBoolean(mContext,"isNight",false)){
			lpaint.setColor(Color.parseColor("#c5c5c5"));
		}else{
			lpaint.setColor(Color.parseColor("#212122"));
		}
		yPos = yPos + UIUtil.dip2px(45);
		// Stores the row top for inOpenMonthly; yPos is a parameter copy, so the caller's value is
		// unaffected.
		startOpenMonthY = yPos - UIUtil.dip2px(18);
		//绘制文字区域
		drawText(canvas,title,UIUtil.dip2px(60),yPos,lpaint);

		lpaint.setStrokeWidth(UIUtil.dip2px(1));
		// The shared paint is switched to STROKE for the outline and back to FILL before the
		// label; the 1 dp stroke width stays set afterwards.
		lpaint.setStyle(Paint.Style.STROKE);
		lpaint.setColor(Color.parseColor("#e0af00"));
		//绘制线
		RectF relativeRect = new RectF(xPos,yPos - UIUtil.dip2px(18),xPos+checkWidth,yPos+checkHeight - UIUtil.dip2px(18));
		canvas.drawRoundRect(relativeRect , 4, 4, lpaint);

		lpaint.setTextSize(UIUtil.dip2px(14));
		lpaint.setFakeBoldText(false);
		lpaint.setStyle(Paint.Style.FILL);
		lpaint.setColor(Color.parseColor("#e0af00"));

		//绘制字
		int xPosBtn = UIUtil.dip2px(3);
		drawText(canvas,btnTitle,xPos+xPosBtn,yPos,lpaint);

	}
	/**
	 * 原始价格
	 * @param canvas
	 * @param lpaint
	 * @param priceInt
	 */
	private void drawOriginalPrice(Canvas canvas, Paint lpaint, int priceInt) {
		String title;
		lpaint.setColor(Color.parseColor("#8c8c8c"));
		lpaint.setTextSize(UIUtil.dip2px(14));
		lpaint.setFakeBoldText(false);
		title = "原价"+Integer.toString(priceInt)+"书豆";
		float width = lpaint.measureText(title);
		float xPos = (mWidth/2) - width/2;
		// Advances the shared normalStartY by 24 dp, which onDrawPay reads afterwards to place the
		// buttons.
		normalStartY += UIUtil.dip2px(24) ;
		drawText(canvas,title,xPos,normalStartY,lpaint);
		lpaint.setStrokeWidth(UIUtil.dip2px(1));
		canvas.drawLine(xPos,normalStartY-UIUtil.dip2px(5),xPos+width,normalStartY-UIUtil.dip2px(5),lpaint);
	}

	private void drawUnCheckedSwitch(Canvas canvas, Paint lpaint, float xPos, int checkWidth, int yPos, int checkHeight) {
		lpaint.setColor(Color.parseColor("#e4e4e4"));
		RectF rect = new RectF(xPos,yPos - UIUtil.dip2px(18),xPos+checkWidth,yPos+checkHeight - UIUtil.dip2px(18));
		canvas.drawRoundRect(rect , 4, 4, lpaint);

		// The 23 by 21 dp knob sits 2 dp inside the left end of the track.
		int upRecWidth = UIUtil.dip2px(23);
		int upRecHeight = UIUtil.dip2px(21);
		int rightWidth = UIUtil.dip2px(2);
		RectF newReat = new RectF(xPos + rightWidth,yPos- UIUtil.dip2px(16),xPos + upRecWidth + rightWidth,yPos+upRecHeight-UIUtil.dip2px(16));

		lpaint.setColor(Color.WHITE);
		canvas.drawRoundRect(newReat , 4, 4, lpaint);
	}
	private void drawCheckedSwitch(Canvas canvas, Paint lpaint, float xPos, int checkWidth, int yPos, int checkHeight) {
		lpaint.setColor(Color.parseColor("#f9ce1d"));
		RectF rect = new RectF(xPos,yPos - UIUtil.dip2px(18),xPos+checkWidth,yPos+checkHeight - UIUtil.dip2px(18));
		canvas.drawRoundRect(rect , 4, 4, lpaint);

		int upRecWidth = UIUtil.dip2px(23);
		int upRecHeight = UIUtil.dip2px(21);
		// The knob's x is derived from the screen width, not the passed xPos: its right edge is 62
		// dp from the edge, 2 dp inside the track's right end at 60 dp.
		xPos = (mWidth - upRecWidth - UIUtil.dip2px(62));

		RectF newReat = new RectF(xPos,yPos-UIUtil.dip2px(16),xPos+upRecWidth,yPos+upRecHeight-UIUtil.dip2px(16));
		lpaint.setColor(Color.WHITE);
		canvas.drawRoundRect(newReat , 4, 4, lpaint);
	}

	/*绘制内容*/
	public synchronized void onDraw(Canvas canvas) {
		// Clearing mNeedPay here turns the pay-button hit tests off once a normal page is drawn.
		mNeedPay = false;
		// A network book at chapter 0 with nothing paginated shows the cover page.
		if(currentChapter == 0 && curEndPos == 0 && !FromSd){
			onDrawHome(canvas);
		}else{
			// An empty line cache means an open or a setting change asked for repagination;
			// curEndPos is reset to curBeginPos so that pageDown lays this page out from its own
			// start.
			if (mLines.size() == 0){
				curEndPos = curBeginPos;
				if(isOpenSuccess)
					mLines = pageDown();
				else{
					mLines = chapterEmpty();
				}
			}
			if(mLines.size() > 0){
				int y = marginHeight + UIUtil.dip2px(5);
				/*背景图片*/
				if (mBookPageBg != null)
					canvas.drawBitmap(mBookPageBg, null, rectF, null);
				else
					canvas.drawColor(Color.WHITE);

				/*绘制标题*/
				String bookTitle="";
				// SD books index titles with currentChapter directly, network books with
				// currentChapter - 1.
				if(FromSd){
					if(currentChapter < chaptersList.size()&&!TextUtils.isEmpty(chaptersList.get(currentChapter).getTitle())){
						bookTitle = chaptersList.get(currentChapter).getTitle();
						drawText(canvas, bookTitle, marginWidth, y, mTitlePaint);
					}
				}else{
					if(currentChapter>chaptersList.size()){
						currentChapter = chapterSize;
					}
					if(currentChapter>0)
						if (!TextUtils.isEmpty(chaptersList.get(currentChapter-1).getTitle())) {
							bookTitle = chaptersList.get(currentChapter - 1).getTitle();
							drawText(canvas, bookTitle, marginWidth, y, mTitlePaint);
						}
				}

				// A page at offset 0 gets a heading block: a 120 dp gap, up to two lines of 27 dp
				// title text and 30 dp after it. pageDown and pageUp reserve 200 dp of height for
				// this block.
				if(curBeginPos == 0) {
					y += mNumFontSize + mLineSpace + UIUtil.dip2px(120);
					Paint lpaint = new Paint();
					lpaint.setAntiAlias(true);
					lpaint.setTextSize(UIUtil.dip2px(27));
					if(SharePreferenceUtil.getBoolean(mContext,"isNight",false)){
						lpaint.setColor(Color.parseColor("#999999"));
					}else{
						lpaint.setColor(Color.parseColor("#515151"));
					}
					if(!TextUtils.isEmpty(bookTitle)) {
						List<String> lineList = StringUtils.getLine(bookTitle, mVisibleWidth, lpaint);
						if (lineList != null && lineList.size() > 2) {
							lineList = lineList.subList(0, 2);
						}
						for (String line : lineList) {
							drawText(canvas, line, marginWidth, y, lpaint);
							y += mLineSpace + UIUtil.dip2px(27);
						}
					}
					y += UIUtil.dip2px(30);
				} else {
					y +=(mNumFontSize + mLineSpace +  UIUtil.dip2px(5));
				}
				for (String strLine : mLines) {
					y += mLineSpace;
					// A trailing "@" is the paragraph-end marker from the pagination methods; it
					// is stripped before drawing and followed by one extra line space. Each line
					// otherwise advances y by mLineSpace plus mFontSize.
					if(strLine.endsWith("@")) {
						drawText(canvas,strLine.substring(0,strLine.length()-1),marginWidth,y,mPaint);
						y += mLineSpace;
					} else

						drawText(canvas, strLine, marginWidth, y, mPaint);
					y += mFontSize;
				}
				if(batteryBitmap!=null){
					canvas.drawBitmap(batteryBitmap,marginWidth+2,mHeight-marginHeight-ScreenUtils.dpToPxInt(12),mTitlePaint);
				}
				// Progress counts chapters, not the position inside one; chapter 3 of 8 shows
				// 37.50%.
				float percent = currentChapter*100f/chapterSize;
				drawText(canvas, decimalFormat.format(percent)+"%", (mWidth-percentLen)/2,mHeight-marginHeight, mTitlePaint);
				drawText(canvas, dateFormat.format(new Date()), mWidth -marginWidth-timeLen, mHeight - marginHeight, mTitlePaint);
				//保存阅读进度
				String userid = SharePreferenceUtil.getString(mContext,"user_id","");
				SettingManager.getInstance().saveReadProgress(userid+bookId, currentChapter, curBeginPos, curEndPos);
			}

		}
	}

	private void pageUp() {
		String strParagraph = "";
		Vector<String> lines = new Vector<String>();
		int paraSpace = 0;
		int height = 0;
		// Same height rule as pageDown: the first page of a chapter loses 200 dp to the heading
		// block.
		if(curBeginPos == 0) {
			height = mVisibleHeight - UIUtil.dip2px(200);
		} else {
			height =  mHeight - marginHeight * 2 - mNumFontSize * 2 - mLineSpace * 2 ;
		}
		mPageLineCount = height / (mFontSize + mLineSpace);
		// Walks paragraphs backward from curBeginPos and prepends their wrapped lines until the
		// page is full or the chapter start is reached.
		while (lines.size() < mPageLineCount && curBeginPos > 0) {
			Vector<String> paraLines = new Vector<String>();
			boolean indented = false;
			byte[] parabuffer = readParagraphBack(curBeginPos);
			curBeginPos = curBeginPos - parabuffer.length;
			try {
				// A paragraph not starting with a space gets a two-character ideographic indent,
				// tracked in indented so that trimming can discount its bytes.
				strParagraph = new String(parabuffer, charset);
				if(strParagraph.length()>0){
					if(!strParagraph.startsWith(" ")) {
						strParagraph = "　　"+strParagraph;
						indented = true;
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Line breaks become the same number of spaces, so breakText sees no break characters,
			// and in single-byte encodings each line's byte length still matches the source.
			strParagraph = strParagraph.replaceAll("\r\n", "  ");
			strParagraph = strParagraph.replaceAll("\n", " ");

			while (strParagraph.length() > 0) {
				int nSize = mPaint.breakText(strParagraph, true, mVisibleWidth,
						null);
				paraLines.add(strParagraph.substring(0, nSize));
				strParagraph = strParagraph.substring(nSize);
			}
			lines.addAll(0, paraLines);
			// Lines that no longer fit are dropped from the top. curBeginPos moves forward by
			// their encoded length, less any indent added above, so the page ends exactly where
			// the old page began.
			while (lines.size() > mPageLineCount) {
				try {
					curBeginPos += lines.get(0).getBytes(charset).length;
					if (indented) {
						curBeginPos -= "　　".getBytes(charset).length;
						indented = false;
					}
					lines.remove(0);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// Both offsets end at the start of the previous page; prePage then calls pageDown to
			// fill that page forward.
			curEndPos = curBeginPos;
			paraSpace += mLineSpace;
			// Each paragraph costs one extra line space, as onDraw adds after "@". With 1722 px, a
			// 40 px font and 24 px spacing, the page holds 26 lines after two paragraphs
			// ((1722-48)/64) and 25 after three ((1722-72)/64).
			mPageLineCount = (height - paraSpace) / (mFontSize + mLineSpace);

		}
	}
	/**
	 * 由起始位置向后读取一页的信息
	 */
	private Vector<String> pageDown() {
		// The reward panel is hidden first and shown again below only if the chapter ends on a
		// short page.
		showRewardView(false);
		String strParagraph = "";
		Vector<String> lines = new Vector<String>();
		int paraSpace = 0;
		int height = 0;
		if(curBeginPos == 0) {
			height = mVisibleHeight - UIUtil.dip2px(200);
		} else {
			height =  mHeight - marginHeight * 2 - mNumFontSize * 2 - mLineSpace * 2 ;
		}

		mPageLineCount = height / (mFontSize + mLineSpace);
		int runcount = 0;
		// Each pass reads one newline-terminated paragraph from curEndPos, wraps it, and stops
		// when the page is full or the buffer ends.
		while (lines.size() < mPageLineCount && curEndPos < mbBufferLen) {
			byte[] parabuffer = readParagraphForward(curEndPos);
			curEndPos += parabuffer.length;
			try {
				strParagraph = new String(parabuffer, charset);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// A paragraph that is only a line break is consumed without adding lines, spacing or
			// an indent.
			if(strParagraph.startsWith("\r\n")){
				continue;
			} else {
				// Only text not already indented gets an indent; the first paragraph gets it only
				// when the previous page closed on a paragraph end, and later paragraphs always
				// do.
				if (strParagraph.length() > 0 && !strParagraph.startsWith("　　") && !strParagraph.startsWith("\r")) {
					if (runcount == 0 && isNextParagraph) {
						strParagraph = "　　" + strParagraph;
					} else if(runcount >0){
						strParagraph = "　　" + strParagraph;
					}
				}
				runcount++;
			}

			while (strParagraph.length() > 0) {
				int nSize = mPaint.breakText(strParagraph, true, mVisibleWidth,
						null);
				lines.add(strParagraph.substring(0, nSize));
				strParagraph = strParagraph.substring(nSize);
				// Stops mid-paragraph once the page is full; the unused tail is handled just
				// below.
				if (lines.size() >= mPageLineCount) {
					break;
				}
			}
			// The last line produced for this paragraph receives the "@" marker.
			lines.set(lines.size()-1,lines.get(lines.size()-1)+"@");
			// The tail's encoded bytes are taken back so that curEndPos points at the first byte
			// not shown; 60 leftover characters of 3-byte UTF-8 text move it back 180 bytes.
			if (strParagraph.length() != 0) {
				try {
					curEndPos -= (strParagraph).getBytes(charset).length;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			paraSpace += mLineSpace;
			mPageLineCount = (height - paraSpace) / (mFontSize + mLineSpace);

		}
		// The flag becomes true only when the last line still carries its newline before the
		// marker, meaning the page closed on a whole paragraph.
		if(lines.size()>0 && lines.get(lines.size()-1).endsWith("\n@")){
			isNextParagraph = true;
		}else{
			isNextParagraph = false;
		}

		// At the chapter's end, the reward panel is shown when the lines used leave more than 54
		// dp free after paragraph spacing.
		int usedHeight = lines.size()*(mFontSize + mLineSpace);
		if (curEndPos >= mbBufferLen && usedHeight<height - paraSpace - UIUtil.dip2px(54)){
			isNextParagraph=true;
			showRewardView(true);
		}
		isOpenSuccess = true;
		return lines;
	}

	private Vector<String> chapterEmpty(){
		showRewardView(false);
		// A fixed notice is wrapped into at most one first-page's worth of lines and marked as a
		// paragraph end, and the reward panel is shown.
		String strParagraph = "　　章节内容可能有变动，可将本书从书架移除，在重新加入书架，即可正常阅读（如已订阅，未天阅读不会重复扣除您的书豆！）";
		Vector<String> lines = new Vector<String>();
		mPageLineCount = (mVisibleHeight - UIUtil.dip2px(200)) / (mFontSize + mLineSpace);
		while (strParagraph.length() > 0) {
			int nSize = mPaint.breakText(strParagraph, true, mVisibleWidth,
					null);
			lines.add(strParagraph.substring(0, nSize));
			strParagraph = strParagraph.substring(nSize);
			if (lines.size() >= mPageLineCount) {
				break;
			}
		}
		lines.set(lines.size()-1,lines.get(lines.size()-1)+"@");
		isNextParagraph=true;
		showRewardView(true);
		return lines;
	}
	/**
	 * 读取本章最后一页的信息
	 */
	public Vector<String> pageLast() {
		String strParagraph = "";
		Vector<String> lines = new Vector<String>();
		// Paginates forward from curEndPos over the rest of the chapter and keeps only the final
		// page, so the offsets end on that page and currentPage counts the pages built.
		currentPage = 0;
		mVisibleHeight = mHeight - marginHeight * 2 - mNumFontSize * 2 - mLineSpace * 2 ;
		while (curEndPos < mbBufferLen) {
			int pageHeight = curEndPos == 0 ? mVisibleHeight - UIUtil.dip2px(200) : mVisibleHeight;
			mPageLineCount = pageHeight / (mFontSize + mLineSpace);
			curBeginPos = curEndPos;
			int paraSpace = 0;
			while (lines.size() < mPageLineCount && curEndPos < mbBufferLen) {
				byte[] parabuffer = readParagraphForward(curEndPos);
				curEndPos += parabuffer.length;
				try {
					strParagraph = new String(parabuffer, charset);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Same break-to-space replacement as pageUp; this pass adds no indent and skips no
				// blank lines.
				strParagraph = strParagraph.replaceAll("\r\n", "  ");
				strParagraph = strParagraph.replaceAll("\n", " ");
				while (strParagraph.length() > 0) {
					int nSize = mPaint.breakText(strParagraph, true,
							mVisibleWidth, null);
					lines.add(strParagraph.substring(0, nSize));
					strParagraph = strParagraph.substring(nSize);
					if (lines.size() >= mPageLineCount) {
						break;
					}
				}
				lines.set(lines.size()-1,lines.get(lines.size()-1)+"@");
				if (strParagraph.length() != 0) {
					try {
						curEndPos -= (strParagraph).getBytes(charset).length;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				paraSpace += mLineSpace;
				mPageLineCount = (pageHeight - paraSpace)/ (mFontSize + mLineSpace);
				int height = lines.size() * (mFontSize + mLineSpace);
				if (curEndPos >= mbBufferLen && height < pageHeight - paraSpace - UIUtil.dip2px(54)){
					isNextParagraph=true;
					showRewardView(true);
				}
			}
			// Every page but the one that reaches the buffer end is discarded.
			if (curEndPos < mbBufferLen) {
				lines.clear();
			}
			currentPage++;
		}
		return lines;
	}



	/**
	 * 读取下一段落（包含结尾的换行符）
	 * 
	 * @param nFromPos
	 * @return
	 */
	private byte[] readParagraphForward(int nFromPos) {
		// Collects bytes from nFromPos up to and including the next 0x0a, or to the buffer end.
		// For "ab\ncd", reading from 0 gives the 3 bytes "ab\n" and from 3 gives "cd"; reading at
		// the end gives an empty array.
		int nStart = nFromPos;
		int i = nStart;
		byte b0;

		while (i < mbBufferLen) {
			b0 = mbBuff.get(i++);
			if (b0 == 0x0a) {
				break;
			}
		}
		int nParaSize = i - nStart;
		byte[] buf = new byte[nParaSize];
		for (i = 0; i < nParaSize; i++) {
			buf[i] = mbBuff.get(nStart + i);
		}
		return buf;
	}

	/**
	 * 读取上一段落
	 * 
	 * @param endPos
	 * @return
	 */
	private byte[] readParagraphBack(int endPos) {
		// Scans back from endPos - 1 for a 0x0a, ignoring one at endPos - 1 itself as the
		// paragraph's own terminator, and starts just after it; with none found, the paragraph
		// starts at index 0. For "ab\ncd\n" with endPos 6, it returns "cd\n".
		int nStart = endPos;
		int i;
		for (i = nStart - 1; i > 0; i--) {
			if (i < mbBuff.capacity() && mbBuff.get(i) == 0x0a && i != (nStart - 1)) {
				i++;
				break;
			}
		}
		int nParaSize = nStart - i;
		byte[] buf = new byte[nParaSize];
		for (int k = 0; k < nParaSize; k++) {
			if((i + k)<mbBuff.capacity())
				buf[k] = mbBuff.get(i + k);
		}
		return buf;
	}

	/**
	 * True while later chapters remain or the current chapter still has unread bytes.
	 */
	public boolean hasNextPage(){
		// A book from SD card counts its chapters from 0, so its last chapter is size - 1.
		return currentChapter<chaptersList.size() - (FromSd ? 1 : 0) || curEndPos < mbBufferLen;
	}
	/**
	 * For network books, false only at chapter 1 offset 0 or on the cover; for SD books, false
	 * only at chapter 0 offset 0.
	 */
	public boolean hasPrePage(){
		return ((currentChapter >1 || (currentChapter ==1 && curBeginPos > 0))&&!FromSd) || (( currentChapter>0 || (currentChapter ==0 && curBeginPos > 0))&&FromSd);
	}

	/**
	 * 滑动浏览时的下一页
	 */
	public BookStatus nextPage() {
		BookStatus bookStatus = BookStatus.LOAD_SUCCESS;
		if (!hasNextPage()) {
			return BookStatus.NO_NEXT_PAGE;
		} else {
			boolean toNextChapter;
			// The position is saved for cancelPage when paging can continue without a pay page;
			// otherwise curEndPos is forced to the buffer end, so the next chapter opens.
			toNextChapter = mIsChapterExist(currentChapter + 1);
			if ((toNextChapter && !mNeedPay) || (!toNextChapter && curEndPos<mbBufferLen && !mNeedPay)) {
				tempChapter = currentChapter;
				tempBeginPos = curBeginPos;
				tempEndPos = curEndPos;
			}else{
				curEndPos = mbBufferLen;
			}
		}
		// At the chapter's end, the next chapter opens at offset 0; on failure the state is zeroed
		// with currentChapter already advanced, and NEXT_CHAPTER_LOAD_FAILURE is returned.
		if(curEndPos >= mbBufferLen) {
			currentChapter++;
			int state = openBook(currentChapter, new int[]{0, 0});
			if(state==0){
				onLoadChapterFailure(currentChapter);
				curBeginPos = 0;
				curEndPos = 0;
				mbBufferLen = curEndPos;
				isOpenSuccess = false;
				mLines.clear();
				bookStatus = BookStatus.NEXT_CHAPTER_LOAD_FAILURE;
				return bookStatus;
			}else {
				currentPage =0;
			}
		} else {
			// A network book still at chapter 0 with bytes left moves to chapter 1 while keeping
			// its offsets.
			if(currentChapter == 0 && !FromSd){
				currentChapter ++;
			}
			// The new page starts where the shown one ended.
			curBeginPos = curEndPos;
		}
		mLines.clear();
		mLines = pageDown();
		// currentPage is pre-incremented, so the first page after a chapter opens reports 1.
		onPageChanged(currentChapter,++currentPage);
		return bookStatus;
	}

	/**
	 * 滑动浏览时的上一页
	 */
	public BookStatus prePage() {
		BookStatus bookStatus = BookStatus.LOAD_SUCCESS;
		// At the very start, currentChapter becomes 0 and, for network books, curEndPos becomes 0
		// before NO_PRE_PAGE is returned.
		if (!hasPrePage()) {
			currentChapter = 0;
			if(!FromSd)
				curEndPos = 0;
			return BookStatus.NO_PRE_PAGE;
		} else {
			int previshapter = 0;
			boolean toPreChapter;
			// Mirrors nextPage: the position is saved when paging back is allowed; otherwise
			// curBeginPos is forced to 0 so the previous chapter opens.
			toPreChapter = mIsChapterExist(currentChapter - 1);
			previshapter = currentChapter - 1;
			if ((toPreChapter && !mNeedPay) || (previshapter == 0)) {
				tempChapter = currentChapter;
				tempBeginPos = curBeginPos;
				tempEndPos = curEndPos;
			} else if(!toPreChapter&&!mNeedPay&&curBeginPos!=0){
				tempChapter = currentChapter;
				tempBeginPos = curBeginPos;
				tempEndPos = curEndPos;
			}else{
				curBeginPos = 0;
			}
		}
		// At a chapter's start, the previous chapter is opened and pageLast shows its final page;
		// a network book reaching chapter 0 returns without opening any file.
		if (curBeginPos <= 0) {
			currentChapter--;
			if (currentChapter != 0) {
				int state = openBook(currentChapter, new int[]{0, 0});
				if (state == 0) {
					onLoadChapterFailure(currentChapter);
					curBeginPos = 0;
					curEndPos = 0;
					mLines.clear();
					isOpenSuccess = false;
					bookStatus = BookStatus.PRE_CHAPTER_LOAD_FAILURE;
					return bookStatus;
				} else {
					mLines.clear();
					mLines = pageLast();
					onPageChanged(currentChapter,currentPage);
				}
			}
			else {
				if (FromSd) {
					int state = openBook(currentChapter, new int[]{0, 0});
					if (state == 0) {
						onLoadChapterFailure(currentChapter);
						curBeginPos = 0;
						curEndPos = 0;
						mLines.clear();
						isOpenSuccess = false;
						bookStatus = BookStatus.PRE_CHAPTER_LOAD_FAILURE;
						return bookStatus;
					} else {
						mLines.clear();
						mLines = pageLast();
						onPageChanged(currentChapter,currentPage);
					}
				}
				else
					return bookStatus;
			}
		} else {
			// Inside a chapter, pageUp moves both offsets back one page, pageDown refills the
			// lines from there, and the page counter drops by one.
			mLines.clear();
			pageUp();
			mLines = pageDown();
			onPageChanged(currentChapter,--currentPage);
		}
		return bookStatus;
	}

	public void cancelPage(){
		// Restores the snapshot from the last nextPage or prePage, reopens that chapter at the
		// restored offsets and repaginates.
		currentChapter = tempChapter;
		curBeginPos = tempBeginPos;
		curEndPos = tempBeginPos;
		int state = openBook(currentChapter, new  int[]{curBeginPos, curEndPos});
		if(state == 0){
			onLoadChapterFailure(currentChapter);
		}else{
			mLines.clear();
			mLines = pageDown();
		}
	}

	/**
	 * 获取位置
	 * 
	 * @return
	 */
	public int[] getPosition() {
		// The order is chapter, begin offset, end offset.
		return new int[]{currentChapter,curBeginPos,curEndPos};
	}

	public String getHeadLineStr() {
		// Returns the page's first line, or an empty string when the page has one line or none.
		return mLines != null && mLines.size()>1?mLines.get(0):"";
	}

	public void setTextFont(int fontSize) {
		this.mFontSize = fontSize;
		// Here spacing is three fifths of the font size with integer division. For size 42: 42/5*3 =
		// 24.
		this.mLineSpace = this.mFontSize / 5 * 3;
		mPaint.setTextSize(this.mFontSize);
		// Same height rule as pageDown, so the line count matches the new font before
		// repagination.
		int height = 0;
		if(curBeginPos == 0) {
			height = mVisibleHeight - UIUtil.dip2px(200);
		} else {
			height =  mHeight - marginHeight * 2 - mNumFontSize * 2 - mLineSpace * 2 ;
		}
		mPageLineCount = height
				/ (this.mFontSize + this.mLineSpace);
		// Collapsing the end onto the begin makes nextPage lay the current page out again from its
		// start instead of advancing.
		curEndPos = curBeginPos;
		nextPage();
	}

	public void setTextStyle(Typeface typeface) {
		mPaint.setTypeface(typeface);
		// Same collapse as setTextFont, so the current page is laid out again with the new
		// typeface.
		curEndPos = curBeginPos;
		nextPage();
	}

	public void setTextColor(int fontColor, int titleColor) {
		mPaint.setColor(fontColor);
		mTitlePaint.setColor(titleColor);
	}

	public int getTextFont(){
		return mFontSize;
	}

	/*设置阅读进度*/
	public void setPercent(int percent) {
		// The percent maps onto bytes; 25 percent of 40000 bytes is offset 10000. At a nonzero
		// offset, the extra prePage and nextPage step back and forward again around that point.
		curEndPos = (int) (mbBufferLen * percent / 100.0F);
		if(curEndPos == 0){
			nextPage();
		} else {
			nextPage();
			prePage();
			nextPage();
		}
	}

	/**
	 * 设置背景图片
	 * @param BG
	 */
	public void setBgBitmap(Bitmap BG) {
		mBookPageBg = BG;
	}

	public void setOnReadStateChangeListener(
			OnReadStateChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Each of these helpers forwards its event only when a listener is set.
	 */
	private void onChapterChanged(int chapter){
		if(listener != null){
			listener.onChapterChanged(chapter);
		}
	}

	private void onPageChanged(int chapter,int page){
		if(listener != null){
			listener.onPageChanged(chapter,page);
		}
	}

	private void onLoadChapterFailure(int chapter){
		if(listener != null){
			listener.onLoadChapterFailure(chapter);
		}
	}
	private void showRewardView(boolean show){
		if(listener != null){
			listener.showReward(show);
		}
	}

	/**
	 * 绘制电池
	 */
	public void convertBetteryBitmap() {
		// Inflates a progress bar, picks its drawable by read theme (below 4 or not), and lays it
		// out at exactly 26 by 14 dp. Its drawing cache is then turned into the bitmap that onDraw
		// draws at the bottom left.
		LayoutInflater inflater = LayoutInflater.from(mContext);
		batteryView = (ProgressBar)inflater.inflate(R.layout.layout_battery_progress,null);
		batteryView.setProgressDrawable(ContextCompat.getDrawable(mContext,SettingManager.getInstance().getReadTheme()<4?R.drawable.seekbar_battery_bg:R.drawable.seekbar_battery_night_bg));
		batteryView.setProgress(battery);
		batteryView.setDrawingCacheEnabled(true);
		int widthSpec = View.MeasureSpec.makeMeasureSpec(ScreenUtils.dpToPxInt(26), View.MeasureSpec.EXACTLY);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(ScreenUtils.dpToPxInt(14), View.MeasureSpec.EXACTLY);
		batteryView.measure(widthSpec, heightSpec);
		batteryView.layout(0, 0, batteryView.getMeasuredWidth(), batteryView.getMeasuredHeight());
		batteryView.buildDrawingCache();
		batteryBitmap = Bitmap.createBitmap(batteryView.getDrawingCache());
		batteryView.setDrawingCacheEnabled(false);
		batteryView.destroyDrawingCache();
	}

	public void setBattery(int battery) {
		// Every new level rebuilds the battery bitmap straight away.
		this.battery = battery;
		convertBetteryBitmap();
	}

	public void setTime(String time) {
		this.time = time;
	}

	/*绘制文字*/
	private void drawText(Canvas canvas,String title,float xPos,float yPos,Paint paint){
		// Text is drawn with yPos as the baseline, which is why callers add the font size before
		// drawing a line.
		canvas.drawText(title, xPos, yPos, paint);
	}

	/**
	 * 回收资源
	 */
	public void recycle() {
		// Bitmaps are recycled and set to null, after which the draw methods fill a flat
		// background and skip the battery.
		if (mBookPageBg != null) {
			if (!mBookPageBg.isRecycled()) {
				mBookPageBg.recycle();
				mBookPageBg = null;
			}
		}
		if (batteryBitmap != null) {
			if (!batteryBitmap.isRecycled()) {
				batteryBitmap.recycle();
				batteryBitmap = null;
			}
		}
	}
/**判断章节是否可读*/
	public boolean chapterReaderable(TopicBean chapter) {
		/*阅读判断：
		* 判断vip是否处于开通状态*/
		boolean result = true;
		// The monthly VIP is active only while the current time in milliseconds is before the
		// saved due time; the default 0 means never active.
		long taodle_vip_enddata = SharePreferenceUtil.getLong(mContext,"month_vip_due_time", 0);
		boolean vip_is_open = System.currentTimeMillis() < taodle_vip_enddata;
		/*大分类*/
		boolean isLiutongServer = mBookType.equals("5");
		// Readable without looking at the chapter when the book type is "5" with an active VIP, or
		// when the type is "1" or "3".
		if((vip_is_open && isLiutongServer) || mBookType.equals("1")|| mBookType.equals("3")) {
			return true;
		}else{
			int type = chapter.getType();
			int price = chapter.getPrice();
			String consumeid = chapter.getConsumeid();
			boolean isFree = chapter.isHasPay();
			// Otherwise the chapter is readable if its type is 1, its price is 0, it has a consume
			// id, or its has-pay flag is set.
			if(type == 1 || price ==0 || !TextUtils.isEmpty(consumeid) || isFree) {
				return true;
			} else {
				return false;
			}
		}
	}
}
