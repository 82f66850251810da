/*
 * Draws a coloured underline beneath the selected child tab of this LinearLayout. The owner
 * reports paging through setScrollPosition, and onDraw slides the underline and blends its colour
 * toward the next tab in proportion to the scroll offset. Colours come from a custom TabColorizer
 * when one is set, otherwise from the built-in cycling colorizer.
 */
package simply.learn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A custom {@link LinearLayout} view which handles the drawing of the tab indicators, which follow the user's paging.
 */
class SlidingTabStrip extends LinearLayout {

	private final int indicatorThickness;
	private final Paint indicatorPaint;
	private final SimpleTabColorizer defaultColorizer;
	private float positionOffset;
	private int selectedPosition;
	private SlidingTabLayout.TabColorizer customColorizer;

	SlidingTabStrip(Context context) {
		this(context, null);
	}

	SlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// LinearLayout does not call onDraw by default; without this the indicator would never be
		// painted.
		setWillNotDraw(false);
		float density = getResources().getDisplayMetrics().density;
		defaultColorizer = new SimpleTabColorizer();
		defaultColorizer.setIndicatorColors(0xFF33B5E5);
		// Three density-independent pixels: with a density of 2.0 the bar is 6 px tall.
		indicatorThickness = (int) (density * 3.0f);
		indicatorPaint = new Paint();
	}

	void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
		customColorizer = customTabColorizer;
		invalidate();
	}

	void setIndicatorColors(int... colors) {
		// Make sure that the custom colorizer is removed
		customColorizer = null;
		defaultColorizer.setIndicatorColors(colors);
		invalidate();
	}

	/**
	 * position is the tab the indicator starts from and positionOffset is the fraction, from 0 to
	 * 1, moved toward the tab after it; each call triggers a redraw.
	 */
	void setScrollPosition(int position, float positionOffset) {
		selectedPosition = position;
		this.positionOffset = positionOffset;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final int height = getHeight();
		final int childCount = getChildCount();
		final SlidingTabLayout.TabColorizer tabColorizer = customColorizer != null ? customColorizer : defaultColorizer;
		// Thick colored underline below the current selection
		if (childCount > 0) {
			View selectedTitle = getChildAt(selectedPosition);
			int left = selectedTitle.getLeft();
			int right = selectedTitle.getRight();
			int color = tabColorizer.getIndicatorColor(selectedPosition);
			// Interpolation happens only mid-scroll and only when a next tab exists. Example:
			// offset 0.25, current tab spanning 0 to 100 and next tab 100 to 220 give left 25 and
			// right 130.
			if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
				int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
				if (color != nextColor) {
					// The next colour is passed first, so it is weighted by positionOffset and
					// takes over completely as the offset approaches 1.
					color = blendColors(nextColor, color, positionOffset);
				}
				// Draw the selection partway between the tabs
				View nextTitle = getChildAt(selectedPosition + 1);
				left = (int) (positionOffset * nextTitle.getLeft() + (1.0f - positionOffset) * left);
				right = (int) (positionOffset * nextTitle.getRight() + (1.0f - positionOffset) * right);
			}

			indicatorPaint.setColor(color);
			canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
		}
	}

	/**
	 * Blends {@code color1} and {@code color2}, weighting {@code color1} by {@code ratio}.
	 */
	private static int blendColors(int color1, int color2, float ratio) {
		// Alpha is dropped and each channel is truncated: red 255 blended with 0 at ratio 0.25
		// gives 63.
		final float inverseRatio = 1f - ratio;
		float r = (ratio * Color.red(color1)) + (inverseRatio * Color.red(color2));
		float g = (ratio * Color.green(color1)) + (inverseRatio * Color.green(color2));
		float b = (ratio * Color.blue(color1)) + (inverseRatio * Color.blue(color2));
		return Color.rgb((int) r, (int) g, (int) b);
	}

	/**
	 * Colorizer that cycles through a fixed set of indicator colors.
	 */
	private static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
		private int[] colors;

		@Override
		public final int getIndicatorColor(int position) {
			// Wraps around the array: with two colours, position 3 uses index 1.
			return colors[position % colors.length];
		}

		void setIndicatorColors(int... colors) {
			this.colors = colors;
		}
	}
}
