/*
 * Runs a smooth scroll whose behaviour depends on the int mode fixed at construction. The
 * constructor's first argument, oddly named mode, becomes owner, and tag becomes the field mode.
 * Mode 0 takes the scroll vector and the per-axis offsets from a CarouselLayoutManager owner. Mode
 * 1 snaps through a RecyclerSnapper owner with faster, capped timing. Every other combination
 * falls back to the base class, and owner is cast by mode, so a mismatched pair throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSmoothScroller extends LinearSmoothScrollerBase
{
	public final Object owner;
	public final int mode;
	
	public CarouselSmoothScroller(Object mode, Context context, int tag)
	{
		super(context);
		this.mode = tag;
		owner = mode;
	}
	
	@Override
	public PointF getVectorForPosition(int position)
	{
		switch (mode)
		{
			case 0:
			{
				// The carousel owner decides the direction vector toward the target position.
				return ((CarouselLayoutManager) owner).a(position);
			}
			default:
			{
				return super.getVectorForPosition(position);
			}
		}
	}

	@Override
	public int getDxForView(View view, int snapPreference)
	{
		switch (mode)
		{
			case 0:
			{
				int dxToStart = 0;
				CarouselLayoutManager layoutManager = (CarouselLayoutManager) owner;
				// The offset is nonzero only when u is set and W0() is true. It is p minus the
				// float from T0, truncated toward zero, so 120.0 minus 37.6 gives 82.
				if (layoutManager.u != null && layoutManager.W0())
				{
					int position = ParcelableOwner.getPosition(view);
					float childCenter = layoutManager.T0(position, layoutManager.S0(position));
					dxToStart = (int) (layoutManager.p - childCenter);
				}
				return dxToStart;
			}
			default:
			{
				return super.getDxForView(view, snapPreference);
			}
		}
	}

	@Override
	public int getDyForView(View view, int snapPreference)
	{
		switch (mode)
		{
			case 0:
			{
				int dyToStart = 0;
				CarouselLayoutManager layoutManager = (CarouselLayoutManager) owner;
				// Mirrors getDxForView with the W0() test negated, so for a given layout manager
				// state at most one of dx and dy is nonzero.
				if (layoutManager.u != null && !layoutManager.W0())
				{
					int position = ParcelableOwner.getPosition(view);
					float childCenter = layoutManager.T0(position, layoutManager.S0(position));
					dyToStart = (int) (layoutManager.p - childCenter);
				}
				return dyToStart;
			}
			default:
			{
				return super.getDyForView(view, snapPreference);
			}
		}
	}
 	
	@Override
	public float getSpeedPerPixel(DisplayMetrics displayMetrics)
	{
		switch (mode)
		{
			case 1:
			{
				// Speed is 100 divided by densityDpi milliseconds per pixel. At 400 dpi that is
				// 0.25 ms per pixel.
				return 100.0F / (float) displayMetrics.densityDpi;
			}
			default:
			{
				return super.getSpeedPerPixel(displayMetrics);
			}
		}
	}

	@Override
	public int getTimeForDistance(int distance)
	{
		switch (mode)
		{
			case 1:
			{
				// Any distance costs at most 100 ms before onTargetFound rescales it.
				return Math.min(100, super.getTimeForDistance(distance));
			}
			default:
			{
				return super.getTimeForDistance(distance);
			}
		}
	}

	
	@Override
	public void onTargetFound(View targetView, ScrollAction mAction)
	{
		switch (mode)
		{
			case 1:
			{
				RecyclerSnapper snapper = ((RecyclerSnapper) owner);
				final int[] snapDistance = snapper.calculateSnapDistance(snapper.recyclerView.getLayoutManager(), targetView);
				final int dx = snapDistance[0];
				final int dy = snapDistance[1];
				// The value called distance is really the duration: the capped time divided by
				// 0.3356, rounded up. A 100 ms cap becomes ceil(297.97), which is 298.
				final int distance = (int) Math.ceil(getTimeForDistance(Math.max(Math.abs(dx), Math.abs(dy))) / 0.3356);

				// A zero duration leaves mAction untouched, so no scroll update is applied.
				if (distance > 0)
				{
					mAction.dx = dx;
					mAction.dy = dy;
					mAction.duration = distance;
					mAction.interpolator = decelerateInterpolator;
					mAction.changed = true;
				}
				break;
			}
			default:
			{
				super.onTargetFound(targetView, mAction);
				break;
			}
		}
	}
}
