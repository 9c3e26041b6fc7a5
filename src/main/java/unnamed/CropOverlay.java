/*
 * Holds four untyped slots whose meaning depends on the constructor that built the object, and
 * each method casts them to the types one constructor stored. Built around a RevealSurface, it
 * draws the surface content, an optional full-size tint and an overlay drawable centred on a
 * circular reveal, where a radius of Float.MAX_VALUE marks the uncropped state. Built for a
 * CropImageActivity, it keeps a chooser title and a preferred package list and builds image-pick
 * intents with those packages first. Built from a MediaBrowserServiceCompat, connectService wraps
 * the service in BrowserServiceImpl and creates it.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.MediaStore;
import android.service.media.MediaBrowserService;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.media.MediaBrowserServiceCompat;

import com.canhub.cropper.CropImageActivity;

import java.util.ArrayList;
import java.util.List;

public class CropOverlay {
	public final Object owner;
	public Object view;
	public Object overlayDrawable;
	public Object cropRect;
	public Object paint;

	/**
	 * view and overlayDrawable become empty lists and owner the layout; cropRect and paint stay
	 * null.
	 */
	public CropOverlay(MotionLayout motionLayout) {
		this.view = new ArrayList<>();
		this.overlayDrawable = new ArrayList<>();
		this.owner = motionLayout;
	}

	/**
	 * The service goes into both overlayDrawable, which connectService reads, and cropRect; owner
	 * becomes an empty list.
	 */
	public CropOverlay(MediaBrowserServiceCompat service) {
		this.overlayDrawable = service;
		this.cropRect = service;
		this.owner = new ArrayList<>();
	}

	public CropOverlay(RevealSurface cropSurface) {
		this.owner = cropSurface;
		View host = (View) cropSurface;
		this.view = (ViewGroup) host;
		// ViewGroups skip their own drawing by default; clearing willNotDraw lets the host draw.
		host.setWillNotDraw(false);
		new Path();
		new Paint(7);

		Paint p = new Paint(1);
		this.paint = p;
		// Paint flag 1 is anti-aliasing; colour 0 has zero alpha, so drawOverlay draws no tint
		// until setOverlayColor gives it one.
		p.setColor(0);
	}

	public void drawOverlay(Canvas canvas) {

		Paint background = (Paint) this.paint;
		ViewGroup view = (ViewGroup) this.view;
		RevealInfo crop = (RevealInfo) this.cropRect;

		boolean noCrop = crop == null || crop.radius == Float.MAX_VALUE;
		RevealSurface cropSurface = (RevealSurface) this.owner;

		if (noCrop) {
			cropSurface.drawContent(canvas);
			if (Color.alpha(background.getColor()) != 0) {
				canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), background);
			}
		} else {
			cropSurface.drawContent(canvas);
			if (Color.alpha(background.getColor()) != 0) {
				canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), background);
			}

		}

		Drawable handleDrawable = (Drawable) this.overlayDrawable;
		if (handleDrawable != null && (RevealInfo) this.cropRect != null) {
			Rect bounds = handleDrawable.getBounds();

			// These offsets put the drawable's centre on the reveal centre: a 40x40 drawable with
			// bounds at (0,0) and centre (100, 60) is shifted by (80, 40).
			float tx = ((RevealInfo) this.cropRect).centerX - bounds.width() / 2.0f;
			float ty = ((RevealInfo) this.cropRect).centerY - bounds.height() / 2.0f;

			canvas.translate(tx, ty);
			((Drawable) this.overlayDrawable).draw(canvas);
			// Undoing the shift leaves the canvas as it was for any later drawing.
			canvas.translate(-tx, -ty);
		}
	}

	/**
	 * Needs the CropImageActivity constructor, since paint is read as the preferred package list.
	 * ACTION_GET_CONTENT gets no data URI, other actions target external image media, and each
	 * resolved activity yields its own explicit intent with component and package set.
	 */
	public ArrayList queryIntents(PackageManager packageManager, String inputAction) {
		ArrayList calendarEventIntent = new ArrayList<>();

		Intent intent = inputAction.equals(Intent.ACTION_GET_CONTENT) ? new Intent(inputAction) : new Intent(inputAction, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");

		List<ResolveInfo> listCam;
		// API 33 and up use the flag-object overload; older levels pass the int 0.
		if (Build.VERSION.SDK_INT >= 33) {
			listCam = packageManager.queryIntentActivities(
					intent,
					PackageFlags.noFlags());
		} else {
			listCam = packageManager.queryIntentActivities(
					intent,
					0);
		}
		for (ResolveInfo res : listCam) {
			Intent finalIntent = new Intent(intent);
			finalIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
			finalIntent.setPackage(res.activityInfo.packageName);
			calendarEventIntent.add(finalIntent);
		}

		ArrayList<Intent> ClassNamePreferentialIntent = new ArrayList<Intent>();

		// Move intents of the preferred gallery apps to the front, in list order
		for (final String Cn : (List<String>) this.paint) {

			Intent preferentialIntent = null;
			for (Object candidate : calendarEventIntent) {
				if (ColorUtil.areEqual(((Intent) candidate).getPackage(), Cn)) {
					preferentialIntent = (Intent) candidate;
					break;
				}
			}
			if ((preferentialIntent != null)) {
				calendarEventIntent.remove(preferentialIntent);
				ClassNamePreferentialIntent.add(preferentialIntent);
			}
		}

		// Preferred order wins over resolve order: resolved [E, X, A], where A comes before E in
		// the preferred list, yields [A, E, X]. Only the first intent per package moves.
		calendarEventIntent.addAll(0, ClassNamePreferentialIntent);
		return calendarEventIntent;
	}

	/**
	 * Returns a new RevealInfo built from the stored one, or null when none is stored; the
	 * MAX_VALUE marker is swapped for the finite farthestCornerDistance radius at the current view
	 * size.
	 */
	public RevealInfo copyCropRect() {
		RevealInfo current = (RevealInfo) this.cropRect;

		if (current == null) {
			return null;
		}

		RevealInfo copy = new RevealInfo(current);

		if (copy.radius == Float.MAX_VALUE) {
			copy.radius = MathUtils.farthestCornerDistance(copy.centerX, copy.centerY, ((ViewGroup) this.view).getWidth(), ((ViewGroup) this.view).getHeight());
		}

		return copy;
	}

	/**
	 * True only when the surface reports opaque content and no finite reveal is set.
	 */
	public boolean isFullCrop() {
		if (!((RevealSurface) this.owner).isContentOpaque()) {
			return false;
		}

		RevealInfo crop = (RevealInfo) this.cropRect;
		return crop == null || crop.radius == Float.MAX_VALUE;
	}

	/**
	 * owner keeps the callback holder, view the chooser title, paint the preferred package list
	 * that queryIntents reads, and overlayDrawable whatever l returns for a PickResultCallback and
	 * ResultContract(2).
	 */
	public CropOverlay(CropImageActivity cropImageActivity, CompatCallbackHolder compatCallbackHolder) {

		this.owner = compatCallbackHolder;
		String title = cropImageActivity.getString(CropStrings.pick_image_chooser_title);
		this.view = (String) title;

		this.paint = ArrayUtils.listOf(new String[]{
				"com.google.android.apps.photos",
				"com.google.android.apps.photosgo",
				"com.sec.android.gallery3d",
				"com.oneplus.gallery",
				"com.miui.gallery"
		});


		ResultContract cal = new ResultContract(2);

		this.overlayDrawable = cropImageActivity.l(new PickResultCallback(1, this), cal);
	}

	/**
	 * Needs the service constructor; view is replaced by the wrapper before onCreate runs on it.
	 */
	public void connectService() {

		MediaBrowserServiceCompat service = (MediaBrowserServiceCompat) this.overlayDrawable;
		MediaBrowserService browserCompat = new BrowserServiceImpl(service, this);

		this.view = browserCompat;
		browserCompat.onCreate();
	}

	/**
	 * Invalidating makes the change show on the next draw; this and setOverlayColor need the
	 * RevealSurface constructor.
	 */
	public void setOverlayDrawable(Drawable drawable) {
		this.overlayDrawable = drawable;
		((ViewGroup) this.view).invalidate();
	}


	public void setOverlayColor(int color) {
		((Paint) this.paint).setColor(color);
		((ViewGroup) this.view).invalidate();
	}

	/**
	 * Copies the values into the stored reveal when one exists, otherwise stores new
	 * RevealInfo(rect); null clears it. A radius within 1e-4 of maxCircleRadius, such as 70.7
	 * against 70.7, turns the stored radius into Float.MAX_VALUE, the uncropped marker that
	 * drawOverlay and isFullCrop check.
	 */
	public void setCropRect(RevealInfo rect) {
		View view = (ViewGroup) this.view;

		if (rect == null) {
			this.cropRect = null;
		} else {
			RevealInfo currentRect = (RevealInfo) this.cropRect;
			if (currentRect != null) {
				float a = rect.centerX;
				float b = rect.centerY;
				float c = rect.radius;
				currentRect.centerX = a;
				currentRect.centerY = b;
				currentRect.radius = c;
			} else {
				this.cropRect = new RevealInfo(rect);
			}

			float maxCircleRadius = MathUtils.farthestCornerDistance(rect.centerX, rect.centerY, view.getWidth(), view.getHeight());
			if (rect.radius + 1.0E-4f >= maxCircleRadius) {
				currentRect = (RevealInfo) this.cropRect;
				currentRect.radius = Float.MAX_VALUE;
			}
		}

		view.invalidate();
	}
}
