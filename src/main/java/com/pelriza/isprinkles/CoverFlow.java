/*
 * Gives each gallery child its own camera transform: onSizeChanged records the horizontal centre
 * of the padded area, and getChildStaticTransformation turns each child and pushes it back
 * according to its distance from that centre. The listener installed in the constructor sends each
 * selected position, together with the adapter's item cast to String, to showSelected.
 * showSelected writes both into the static clicked_position and view of the screen that mTapOption
 * names. setTapOption must be called before the first selection, or nothing is recorded.
 */
package com.pelriza.isprinkles;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * Gallery whose side items turn away from the centre. The selected item's name is shown in the
 * screen's text view, and its index is kept in the screen's clicked_position so that rotating
 * back returns to it.
 */
public class CoverFlow extends Gallery {
	private Camera mCamera = new Camera();
	private int mMaxRotationAngle = 60;
	private int mMaxZoom = 120;
	private int mCoverflowCenter;
	private String mTapOption = "";

	public CoverFlow(Context context) {
		super(context);
		setStaticTransformationsEnabled(true);
		setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				showSelected(position, (String) getAdapter().getItem(position));
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/** Names the screen: "flavor", "calender", "calenderDetail", "gifts" or "onegifts". */
	public void setTapOption(String tapOption) {
		mTapOption = tapOption;
	}

	private void showSelected(int position, String name) {
		if (mTapOption.equals("flavor")) {
			Flavors.clicked_position = position;
			Flavors.view.setText(name);
		} else if (mTapOption.equals("calender")) {
			calendar.clicked_position = position;
			calendar.view.setText(name);
		} else if (mTapOption.equals("calenderDetail")) {
			detail.clicked_position = position;
			detail.view.setText(name);
		} else if (mTapOption.equals("gifts")) {
			VirtualGift.clicked_position = position;
			VirtualGift.view.setText(name);
		} else if (mTapOption.equals("onegifts")) {
			onegift.clicked_position = position;
			onegift.view.setText(name);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Centre of the content area; for example, width 480 with padding 10 on the left and 20 on
		// the right gives 225 + 10 = 235.
		mCoverflowCenter = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int childCenter = child.getLeft() + child.getWidth() / 2;
		int rotationAngle = 0;
		if (child.getWidth() > 0 && childCenter != mCoverflowCenter) {
			// The angle grows by mMaxRotationAngle for every child width of offset: a 160-wide
			// child centred 80 px left of centre gets 30 degrees, and the clamp holds farther
			// children at 60.
			rotationAngle = (int) (((float) (mCoverflowCenter - childCenter) / child.getWidth()) * mMaxRotationAngle);
			rotationAngle = Math.max(-mMaxRotationAngle, Math.min(mMaxRotationAngle, rotationAngle));
		}
		// Clearing drops any earlier transform before the matrix is rebuilt for this frame.
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix matrix = t.getMatrix();
		mCamera.save();
		// the centre item stands closest; the others recede as they turn away
		mCamera.translate(0.0f, 0.0f, Math.abs(rotationAngle) * mMaxZoom / (float) mMaxRotationAngle);
		mCamera.rotateY(rotationAngle);
		mCamera.getMatrix(matrix);
		// The pre and post translations make the turn happen about the child's centre rather than
		// its top left corner.
		matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);
		matrix.postTranslate(child.getWidth() / 2, child.getHeight() / 2);
		mCamera.restore();
		return true;
	}
}
