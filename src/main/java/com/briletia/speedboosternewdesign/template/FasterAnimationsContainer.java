/*
 * Plays a looping frame animation in an ImageView, one drawable resource per tick. start posts a
 * FramesSequenceAnimation runnable to a Handler. Each run picks the next frame with getNext,
 * decodes it off the main thread in a GetImageDrawableTask, and reposts itself after that frame's
 * duration. The runnable and the decode tasks share the run flags, mIndex and the frame list, and
 * mRecycleBitmap carries each decoded bitmap into the next decode so its memory is reused.
 */
package com.briletia.speedboosternewdesign.template;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import com.briletia.speed_booster_junk_cleaner.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class FasterAnimationsContainer {

	/**
	 * Default sequence of 29 frames that getNext loads when no frames were added: idle frames 0 to
	 * 9, idle frames 1 to 9 again, then rocket frames 0 to 9.
	 */
	private static final int[] IMAGE_RESOURCES = new int[]{R.drawable.rock_idle_0,
														R.drawable.rock_idle_1,
														R.drawable.rock_idle_2,
														R.drawable.rock_idle_3,
														R.drawable.rock_idle_4,
														R.drawable.rock_idle_5,
														R.drawable.rock_idle_6,
														R.drawable.rock_idle_7,
														R.drawable.rock_idle_8,
														R.drawable.rock_idle_9,
														R.drawable.rock_idle_1,
														R.drawable.rock_idle_2,
														R.drawable.rock_idle_3,
														R.drawable.rock_idle_4,
														R.drawable.rock_idle_5,
														R.drawable.rock_idle_6,
														R.drawable.rock_idle_7,
														R.drawable.rock_idle_8,
														R.drawable.rock_idle_9,
														R.drawable.rocket_0,
														R.drawable.rocket_1,
														R.drawable.rocket_2,
														R.drawable.rocket_3,
														R.drawable.rocket_4,
														R.drawable.rocket_5,
														R.drawable.rocket_6,
														R.drawable.rocket_7,
														R.drawable.rocket_8,
														R.drawable.rocket_9,};

	private static FasterAnimationsContainer sInstance;

	/**
	 * The view passed in is only used when the single instance is first created, so later calls
	 * keep the original view. Clearing mRecycleBitmap makes the next decode allocate a fresh
	 * bitmap instead of reusing the last one.
	 */
	public static FasterAnimationsContainer getInstance(ImageView img){
		if(sInstance == null){
			sInstance = new FasterAnimationsContainer(img);
		}
		sInstance.mRecycleBitmap = null;
		return sInstance;

	}

	private boolean mIsRunning;
	private boolean mShouldRun;
	private SoftReference<ImageView> mSoftReferenceImageView;
	private Handler mHandler;
	/**
	 * Index of the frame last chosen; -1 means none yet, so the first getNext yields 0.
	 */
	private int mIndex;
	private ArrayList<AnimationFrame> mAnimationFrames;
	private OnAnimationStoppedListener mOnAnimationStoppedListener;
	private Bitmap mRecycleBitmap;
	private OnAnimationFrameChangedListener mOnAnimationFrameChangedListener;

	public class AnimationFrame {

		private int mResourceId;
		private int mDuration;

		public AnimationFrame(int resourceId, int duration) {
			super();
			mResourceId = resourceId;
			mDuration = duration;
		}

		public int getDuration() {
			return mDuration;
		}

		public int getResourceId() {
			return mResourceId;
		}

	}

	private FasterAnimationsContainer(ImageView imageView) {
		init(imageView);
	}

	/**
	 * Advances mIndex and wraps to 0 past the end. Example with the 29 default frames: after index
	 * 28, mIndex becomes 29, which is not below the size, so frame 0 comes next.
	 */
	private AnimationFrame getNext() {
		mIndex++;
		if (!mAnimationFrames.isEmpty()) {
			if (mIndex >= mAnimationFrames.size()) {
				mIndex = 0;
			}
		}else {
			addAllFrames(IMAGE_RESOURCES,50);
			if (mIndex >= mAnimationFrames.size()) {
				mIndex = 0;
			}
		}
		return mAnimationFrames.get(mIndex);
	}

	public void addAllFrames(int[] resourceId, int duration) {
		for (int i = 0; i < resourceId.length; i++) {
			mAnimationFrames.add(new AnimationFrame(resourceId[i], duration));
		}
	}

	public void addFrame(int index, int resourceId, int duration) {
		mAnimationFrames.add(index, new AnimationFrame(resourceId, duration));
	}

	/**
	 * Replacing the list drops any frames added before. The no-argument Handler binds to the
	 * calling thread's looper, so call this on the thread that should run the animation.
	 */
	public void init(ImageView imageView) {
		mAnimationFrames = new ArrayList<AnimationFrame>();
		mSoftReferenceImageView = new SoftReference<ImageView>(imageView);
		mHandler = new Handler();
		if (mIsRunning) {
			stop();
		}
		mShouldRun = false;
		mIsRunning = false;
		mIndex = -1;
	}

	public void nullInstance(){
		if(sInstance != null) {
			sInstance = null;
		}
	}

	public void removeAllFrames() {
		mAnimationFrames.clear();
	}

	public void replaceFrame(int index, int resourceId, int duration) {
		mAnimationFrames.set(index, new AnimationFrame(resourceId, duration));
	}

	public void setOnAnimationStoppedListener(
			OnAnimationStoppedListener onAnimationStoppedListener) {
		mOnAnimationStoppedListener = onAnimationStoppedListener;
	}

	/**
	 * If a loop is already running, setting mShouldRun is enough to keep it going; otherwise one
	 * runnable is posted.
	 */
	public synchronized void start() {
		mShouldRun = true;
		if (mIsRunning) {
			return;
		}
		mHandler.post(new FramesSequenceAnimation());
	}

	public synchronized void stop() {
		mShouldRun = false;
	}

	public class FramesSequenceAnimation implements Runnable {

		private FramesSequenceAnimation() {
		}

		@Override
		public void run() {
			ImageView imageView = mSoftReferenceImageView.get();
			// Stopping, or a view that has been collected, ends the loop, and this is the only
			// path that notifies the stopped listener.
			if (!mShouldRun || imageView == null) {
				mIsRunning = false;
				if (mOnAnimationStoppedListener != null) {
					mOnAnimationStoppedListener.onAnimationStopped();
				}

				return;
			}

			mIsRunning = true;

			if (imageView.isShown()) {
				AnimationFrame frame = getNext();
				new GetImageDrawableTask(imageView).execute(frame.getResourceId());
				// The next tick is scheduled from the frame duration alone, without waiting for
				// the decode task to finish.
				mHandler.postDelayed(this, frame.getDuration());
			} else {
				// A hidden view ends the loop without reposting or notifying the listener; start
				// must be called again to resume.
				mIsRunning = false;
			}
		}
	}

	public void addFrame(int resourceId, int duration) {
		mAnimationFrames.add(new AnimationFrame(resourceId, duration));
	}

	public class GetImageDrawableTask extends AsyncTask<Integer, Void, Drawable> {

		private ImageView mImageView;

		public GetImageDrawableTask(ImageView imageView) {
			mImageView = imageView;
		}
		
		@SuppressLint("NewApi")
		@Override
		public Drawable doInBackground(Integer... params) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inMutable = true;
			// Decode the next frame into the previous frame's bitmap memory
			if (mRecycleBitmap != null) {
				opts.inBitmap = mRecycleBitmap;
			}
			// The decoded bitmap is kept in mRecycleBitmap so that the next task decodes into the
			// same memory.
			mRecycleBitmap = BitmapFactory.decodeResource(mImageView.getContext().getResources(),
					params[0], opts);
			return new BitmapDrawable(mImageView.getContext().getResources(), mRecycleBitmap);
		}

		@Override
		public void onPostExecute(Drawable result) {
			super.onPostExecute(result);
			if (result != null){
				mImageView.setImageDrawable(result);
			}

			
			if (mOnAnimationFrameChangedListener != null) {
				// Reports mIndex as it stands when the drawable is applied, which may already be
				// ahead if a later tick has run first.
				mOnAnimationFrameChangedListener.onAnimationFrameChanged(mIndex);
			}
		}
	}
	
	public interface OnAnimationStoppedListener {
		void onAnimationStopped();
	}

	public interface OnAnimationFrameChangedListener {
		void onAnimationFrameChanged(int frameNumber);
	}

}
