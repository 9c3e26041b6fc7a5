/*
 * Delivers the outcome of background crop work back to a CropImageView, in one of two cases picked
 * by caseId. Case 0 carries a CropBitmapResult tied to a CropViewRefHolder. Any other id carries a
 * CropLoadResult tied to a CropBitmapLoader. invoke asks create for a fresh copy that stores the
 * scope in result, then runs invokeSuspend on it at once. invokeSuspend reports to the view and
 * its CropImageActivity callback only while the job is active and the referenced view still
 * exists; otherwise it recycles the result's bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;

public final class CropImageContinuation extends AbstractRenderable implements SuspendInvoker
{
    /**
     * Set by create to the scope passed in; invokeSuspend casts it back to CoroutineScopeHolder to
     * test whether the job is still active.
     */
    public Object result;
    public final CoroutineScopeHolder parentScope;
    public final Object payload;
    /**
     * Zero selects the crop-result path; any other value selects the load-result path.
     */
    public final int caseId;

    public CropImageContinuation(CoroutineScopeHolder parentScope, Object payload, Continuation2 completion, int caseId)
    {
        super(completion);
        this.caseId = caseId;
        this.parentScope = parentScope;
        this.payload = payload;
    }

    /**
     * Both branches do the same thing: bind a new copy to this scope and completion, run it, and
     * return JobKey.INSTANCE whatever invokeSuspend returns.
     */
    @Override
    public final Object invoke(Object scope, Object completion)
    {
        final int caseId = this.caseId;
        final CoroutineScopeHolder scopeHolder = (CoroutineScopeHolder) scope;
        final Continuation2 continuation = (Continuation2) completion;
        
        switch (caseId)
        { 
            case 0:
            {
                final CropImageContinuation f = (CropImageContinuation) this.create(continuation, scopeHolder);
                final JobKey unit = JobKey.INSTANCE;
                f.invokeSuspend(unit);
                return unit;
            }
            default:
            {
                final CropImageContinuation a = (CropImageContinuation) this.create(continuation, scopeHolder);
                final JobKey unit = JobKey.INSTANCE;
                a.invokeSuspend(unit);
                return unit;
            }
        }
    }

    /**
     * Casts parentScope and payload to the case's types, so they must match caseId or a
     * ClassCastException is thrown. Any nonzero caseId is normalised to 1 in the copy.
     */
    @Override
    public final Continuation2 create(Continuation2 completion, Object value)
    {
        final int caseId = this.caseId;
        final Object payload = this.payload;
        final CoroutineScopeHolder parentScope = this.parentScope;
        switch (caseId)
        {
            case 0:
            {
                final CropImageContinuation continuation = new CropImageContinuation((CropViewRefHolder) parentScope,
                            (CropBitmapResult) payload, completion, 0);
                continuation.result = value;
                return continuation;
            }
            default:
            {
                final CropImageContinuation continuation = new CropImageContinuation((CropBitmapLoader) parentScope,
                                                    (CropLoadResult) payload, completion, 1);
                continuation.result = value;
                return continuation;
            }
        }
    }


    @Override public final Object invokeSuspend(Object a)
    {
        final int caseId = this.caseId;
        final CoroutineScopeHolder parentScope = this.parentScope;
        final Object payload = this.payload;
        switch (caseId)
        {
            case 0:
            {
                final CropBitmapResult result = (CropBitmapResult) payload;
                // Rethrows a failed resume value before any view state is touched.
                DebugFlags.throwOnFailure(a);
                final CoroutineScopeHolder scope = (CoroutineScopeHolder) this.result;
                final CropImageView cropView;
                // Short-circuiting means the view is looked up only while the job is active.
                if (DebugFlags.isJobActive(scope)
                        && (cropView = (CropImageView) ((CropViewRefHolder) parentScope).cropViewRef.get()) != null)
                {
                    // Field N is cleared and h() runs before the callback, so the view's state is
                    // reset even if the callback throws.
                    cropView.N = null;
                    cropView.h();
                    final CropCallback callback = cropView.D;
                    if (callback != null)
                    {
                        final Uri uri = result.uri;
                        final Exception error = result.error;
                        final float[] cropPoints = cropView.getCropPoints();
                        // These getter results are discarded; of the geometry, only the crop
                        // points are kept.
                        cropView.getCropRect();
                        cropView.getWholeImageRect();
                        cropView.getRotatedDegrees();
                        final int sampleSize = result.sampleSize;

                        // getClass() throws NullPointerException if getCropPoints returned null,
                        // so a null array stops the callback.
                        cropPoints.getClass();

                        // Only CropImageActivity is handled; any other CropCallback implementation
                        // throws ClassCastException here.
                        final CropImageActivity activity = (CropImageActivity) callback;
                        activity.s(uri, error, sampleSize);
                    }
                } else
                {
                    // No one will show this bitmap once the job is inactive or the view is gone,
                    // so its memory is released now.
                    final Bitmap bmp = result.bitmap;
                    if (bmp != null)
                    {
                        bmp.recycle();
                    }
                }
                return JobKey.INSTANCE;
            }
            default:
            {
                final CropLoadResult result = (CropLoadResult) payload;
                DebugFlags.throwOnFailure(a);
                final CoroutineScopeHolder scope = (CoroutineScopeHolder) this.result;
                final CropImageView cropView;
                if (DebugFlags.isJobActive(scope)
                        && (cropView = (CropImageView) ((CropBitmapLoader) parentScope).cropViewRef.get()) != null)
                {
                    cropView.M = null;
                    cropView.h();
                    final Exception error = result.error;
                    if (error == null)
                    {
                        // The rotation, width and height go into the view's fields l, n and o
                        // before f receives the bitmap, with 0 as its second argument.
                        final int rotation = result.rotation;
                        cropView.l = rotation;
                        cropView.n = result.width;
                        cropView.o = result.height;
                        cropView.f(result.bitmap, 0, result.uri, result.sampleSize, rotation);
                    } 
                    final ImageLoadCallback callback = cropView.C;
                    if (callback != null)
                    {
                        final CropImageActivity activity = (CropImageActivity) callback;
                        if (error == null)
                        {
                            // A null options object fails through throwUninitializedProperty. The
                            // throw null that follows ensures this path never continues even if
                            // that helper returns.
                            if (activity.E == null)
                            {
                                ColorUtil.throwUninitializedProperty("cropImageOptions");
                                throw null;
                            }
                            // A crop rect from option Y is applied only when it is set and the
                            // activity's view F exists.
                            Rect rect = activity.E.Y;
                            if (rect != null) 
                            {
                                 final CropImageView cropImageView = activity.F;
                                 if (cropImageView != null) 
                                 {
                                    cropImageView.setCropRect(rect);
                                 }
                             }
                            final CropImageOptions cropImageOptions = activity.E;
                            if (cropImageOptions != null) 
                            {
                                 final int rotationDegrees = cropImageOptions.Z;
                                 // Rotation from option Z is applied only when it is positive, so
                                 // 0 or negative leaves the image unrotated.
                                 if (rotationDegrees > 0) 
                                 {
                                    final CropImageView cropImageView2 = activity.F;
                                    if (cropImageView2 != null) 
                                    {
                                        cropImageView2.setRotatedDegrees(rotationDegrees);
                                    }
                                 }
                             } else 
                             {
                                ColorUtil.throwUninitializedProperty("cropImageOptions");
                                throw null;
                             }
                            final CropImageOptions cropImageOptions2 = activity.E;
                            if (cropImageOptions2 != null) 
                            {
                                 // Flag i0 makes the activity call r() right after loading.
                                 if (cropImageOptions2.i0) 
                                 {
                                    activity.r();
                                 }
                             } else 
                             {
                                ColorUtil.throwUninitializedProperty("cropImageOptions");
                                throw null;
                             }
                        } else 
                        {
                            // A load error is reported with a null URI and a sample size of 1.
                            activity.s((Uri) (null), error, 1);
                        }
                    }
                } else
                {
                    // Same cleanup as the crop case: without an active job and a live view, the
                    // loaded bitmap is released.
                    final Bitmap bmp = result.bitmap;
                    if (bmp != null)
                    {
                        bmp.recycle();
                    }
                }
                return JobKey.INSTANCE;
            }
        }
    }
}
