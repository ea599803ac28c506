/*
 * Captures a handwritten signature, submits the SEND850001 transaction it received as JSON, and
 * after a 850001 success uploads the drawn bitmap named after the returned stream id. The OK
 * button commits only when something has been drawn and the request parsed. PaintView keeps
 * finished strokes in an off-screen bitmap, and that bitmap is what gets uploaded. Whether the
 * upload succeeds or fails, the result screen opens with the same extras; a failure first shows a
 * toast.
 */
package com.rc.rcandroidapp.activity.mpos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.RETURN850001;
import com.rc.rcandroidapp.biz.kzfh.SEND850001;
import com.rc.rcandroidapp.util.ExecutorUtil;
import com.rc.rcandroidapp.util.HeaderOnclickListener;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.UploadImg;

/**
 * mpos电子签名
 * 
 */
public class MposSignatureAcitvity extends BaseActivity {
	/**
	 * Created anew in each 850001 success; UploadImg reports through it, and a msg.obj of
	 * "success" marks a finished upload.
	 */
	private Handler handler;
	private PaintView paintview;
	private SEND850001 param;
	private TextView btnOk;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mpos_signature);
		HeaderUtil.setHeader(this, "back", "签名", null);
		HeaderUtil.setRightOnClick(new HeaderOnclickListener(this, MposRecordAcitvity.class));
		btnOk = (TextView) findViewById(R.id.signature_ok);
		//签名区域
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.signature_area);
		// If the extra is missing or parses to null, the OK handler refuses to submit, just as it
		// does for an empty signature.
		param = JSON.parseObject(getIntent().getStringExtra("SEND850001"), SEND850001.class);
		paintview = new PaintView(MposSignatureAcitvity.this);
		frameLayout.addView(paintview);
		paintview.requestFocus();
		// 清除
		TextView btnClear = (TextView) findViewById(R.id.signature_clear);
		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paintview.clear();
			}
		});
		//确定
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// hasDraw turns true only after the first finger movement, so a single tap does
				// not count as a signature.
				if (!paintview.hasDraw || param == null) {
					ToastUtil.showToast(MposSignatureAcitvity.this, "请先签名");
				} else {
					// Sends the transaction with a waiting message; the reply arrives in
					// requestSuccess or requestFail.
					commit(param, btnOk,"正在上传，请勿退出");
				}
			}
		});
	}

	/**
	 * 交易成功,需上传 签名文件
	 */
	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		switch (baseReturn.getCode()) {
		case 850001:
			final RETURN850001 ret = (RETURN850001) baseReturn.getReturnObject();
			// Holds only strokes finished on ACTION_UP, at the size set by onSizeChanged.
			Bitmap imageBitmap = paintview.getCachebBitmap();
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					String res = (String) msg.obj;
					if (loading != null)
						loading.dismiss();
					// Both branches open MposSuccessAcitvity with the same extras and close this
					// screen; only the failure branch shows a toast.
					if ("success".equals(res)) {
						Intent i = new Intent(MposSignatureAcitvity.this, MposSuccessAcitvity.class);
						i.putExtra("SEND850001", JSON.toJSONString(param));
						i.putExtra("streamid", ret.getStreamid());
						startActivity(i);
						finish();
					} else {
						ToastUtil.showToast(MposSignatureAcitvity.this, "签名上传失败");
						Intent i = new Intent(MposSignatureAcitvity.this, MposSuccessAcitvity.class);
						i.putExtra("SEND850001", JSON.toJSONString(param));
						i.putExtra("streamid", ret.getStreamid());
						startActivity(i);
						finish();
					}
					if (loading != null)
						loading.dismiss();
				}
			};
			
			// The uploaded image is named "mpos_" plus the stream id, for example "mpos_123"; it
			// runs on the shared executor, not on the UI thread.
			UploadImg up = new UploadImg(handler, imageBitmap, this, "mpos_"+ret.getStreamid());
			ExecutorUtil.getExecutor().execute(up);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void requestFail(BASERETURN baseReturn) {
		// Recode 10000055 shows a wrong-password dialog whose button closes the screen. Any other
		// failure gets the base handling and then closes immediately.
		if("10000055".equals(baseReturn.getRecode())){
			if(loading != null)
				loading.dismiss();
			new AlertDialog.Builder(this).setTitle("密码错误！").setPositiveButton("关闭", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).show();
		}else{
			super.requestFail(baseReturn);
			finish();
		}
	}

	/**
	 * path holds the stroke in progress. cachebBitmap and cacheCanvas hold the strokes already
	 * committed, and onDraw shows both.
	 */
	class PaintView extends View {
		private boolean hasDraw;
		private Paint paint;
		private float cur_x, cur_y;
		private Bitmap cachebBitmap;
		private Canvas cacheCanvas;
		private Path path;

		public boolean ishasDraw() {
			return hasDraw;
		}

		public Bitmap getCachebBitmap() {
			return cachebBitmap;
		}

		public PaintView(Context context) {
			super(context);
			init();
		}

		private void init() {
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStrokeWidth(3);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.BLACK);
			path = new Path();
			// A 10x10 white placeholder gives getCachebBitmap and clear a bitmap before layout;
			// onSizeChanged later enlarges it.
			cachebBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
			cacheCanvas = new Canvas(cachebBitmap);
			cacheCanvas.drawColor(Color.WHITE);
		}

		/**
		 * Clears the flag and paints the cache white, then restores black as the stroke colour.
		 */
		public void clear() {
			hasDraw = false;
			if (cacheCanvas != null) {
				paint.setColor(Color.WHITE);
				cacheCanvas.drawPaint(paint);

				paint.setColor(Color.BLACK);
				cacheCanvas.drawColor(Color.WHITE);
				invalidate();
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {

			// 将cachebBitmap绘制在canvas上,最终显示在屏幕上
			// 这里将cachebBitmap这张图绘制于屏幕上(0,0)的位置上
			canvas.drawBitmap(cachebBitmap, 0, 0, null);
			// 这里绘制的轨迹, 不会改变cachebBitmap, 这样不会每次都重新绘制轨迹
			canvas.drawPath(path, paint);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// The bitmap only grows. Each axis keeps the larger of its current and new size, and
			// the old content is copied across. For example, 10x10 grows to 720x400, and a later
			// change to 720x300 returns early.
			int curW = cachebBitmap != null ? cachebBitmap.getWidth() : 0;
			int curH = cachebBitmap != null ? cachebBitmap.getHeight() : 0;
			if (curW >= w && curH >= h) {
				return;
			}

			if (curW < w)
				curW = w;
			if (curH < h)
				curH = h;

			Bitmap newBitmap = Bitmap.createBitmap(curW, curH, Bitmap.Config.ARGB_8888);
			Canvas newCanvas = new Canvas();
			newCanvas.setBitmap(newBitmap);
			if (cachebBitmap != null) {
				newCanvas.drawBitmap(cachebBitmap, 0, 0, null);
			}
			cachebBitmap = newBitmap;
			cacheCanvas = newCanvas;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				cur_x = x;
				cur_y = y;
				path.moveTo(cur_x, cur_y);
				break;
			case MotionEvent.ACTION_MOVE:
				// The first movement after creation or clear wipes the cache before drawing
				// starts.
				if (!hasDraw)
					clear();
				hasDraw = true;
				// The previous point serves as the control point, which smooths the curve between
				// touch samples.
				path.quadTo(cur_x, cur_y, x, y);
				cur_x = x;
				cur_y = y;
				break;
			case MotionEvent.ACTION_UP:
				// On lift, the stroke is committed to the cache and the path is reset, so onDraw
				// does not draw it twice.
				cacheCanvas.drawPath(path, paint);
				path.reset();
				break;
			}
			invalidate();
			// Returning true keeps the MOVE and UP events of the gesture coming to this view.
			return true;
		}
	}
}
