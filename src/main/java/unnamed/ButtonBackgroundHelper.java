/*
 * Builds and updates the background of a MaterialButton as a RippleDrawable. Its content is an
 * InsetDrawable around a two-layer LayerDrawable, with a surface layer under the tinted background
 * layer, and it has a separate mask layer. rebuildBackground creates the whole stack from the
 * shape, overlay, tint, stroke and inset fields and installs it on the button. getRippleLayer
 * reaches back into that stack so that updateMaskShape and updateTint can change the existing
 * layers in place after those fields are edited. setInsets shifts the button's padding by the
 * change in insets.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.focus.FocusRingDrawable;
import com.fenvolin.lucidlauncher2.R;

import java.lang.ref.WeakReference;

public final class ButtonBackgroundHelper {
    public final MaterialButton button;
    public int insetBottom;
    public int insetEnd;
    public int insetStart;
    public int insetTop;
    public ShapedDrawable maskLayer;
    public int minSize;
    public PaintProvider shapeAppearance;
    public SpringConfig shapeOverlay;
    public ColorStateList strokeColor;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    /**
     * Passed to both ShapedDrawable layers as their stroke width; the code here never uses it as a
     * radius.
     */
    public int cornerRadius = 0;
    public int rippleAlpha = 0;
    public boolean built = false;
    public boolean checked = false;
    public boolean enabled = true;
    public ListenerAdapter listener = null;
    public ColorStateList rippleColor = null;
    public RippleDrawable rippleDrawable = null;
    public boolean stateful = false;
    /**
     * When true, the surface layer's stroke takes the theme's colorSurface; otherwise its stroke
     * color is 0, which is transparent.
     */
    public boolean elevated = false;

    public ButtonBackgroundHelper(MaterialButton materialButton, PaintProvider paintProvider) {
        this.button = materialButton;
        this.shapeAppearance = paintProvider;
    }

    /**
     * Returns null before rebuildBackground has run or when the ripple has no layers. Otherwise it
     * unwraps ripple layer 0, then the InsetDrawable, then the LayerDrawable. It picks index 1,
     * the tinted background, for false and index 0, the surface, for true; the casts depend on the
     * stack that rebuildBackground builds.
     */
    public final ShapedDrawable getRippleLayer(boolean z) {
        RippleDrawable rippleDrawable = this.rippleDrawable;
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        return (ShapedDrawable) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!z ? 1 : 0);
    }

    /**
     * Padding moves by the change in each inset, so the content keeps its place relative to the
     * drawn shape. Example: insetTop going from 6 to 10 with paddingTop 12 sets paddingTop to 16.
     */
    public final void setInsets(int i, int i2, int i3, int i4) {
        View view = this.button;
        int paddingStart = view.getPaddingStart();
        int paddingTop = view.getPaddingTop();
        int paddingEnd = view.getPaddingEnd();
        int paddingBottom = view.getPaddingBottom();
        int i5 = this.insetStart;
        int i6 = this.insetTop;
        int i7 = this.insetEnd;
        int i8 = this.insetBottom;
        this.insetStart = i;
        this.insetTop = i2;
        this.insetEnd = i3;
        this.insetBottom = i4;
        // Rebuilding here is what makes the new inset values reach the InsetDrawable.
        if (!this.built) {
            rebuildBackground();
        }
        view.setPaddingRelative(paddingStart + i - i5, paddingTop + i2 - i6, paddingEnd + i3 - i7, paddingBottom + i4 - i8);
    }

    public final void rebuildBackground() {
        // The background layer carries the tint list, the optional tint mode and the main stroke.
        ShapedDrawable background = new ShapedDrawable(this.shapeAppearance);
        SpringConfig overlay = this.shapeOverlay;
        if (overlay != null) {
            background.applyOverlay(overlay);
        }
        ListenerAdapter listenerAdapter = this.listener;
        if (listenerAdapter != null) {
            background.callback = listenerAdapter;
        }
        MaterialButton materialButton = this.button;
        Context context = materialButton.getContext();
        background.initWithContext(context);
        background.setTintList(this.tintList);
        PorterDuff.Mode mode = this.tintMode;
        if (mode != null) {
            background.setTintMode(mode);
        }
        float f = this.cornerRadius;
        ColorStateList colorStateList = this.strokeColor;
        background.setStrokeWidth(f);
        background.setStrokeColor(colorStateList);
        // The surface layer is tinted 0, so its fill stays transparent and only its stroke can
        // show.
        ShapedDrawable surface = new ShapedDrawable(this.shapeAppearance);
        SpringConfig overlay2 = this.shapeOverlay;
        if (overlay2 != null) {
            surface.applyOverlay(overlay2);
        }
        surface.setTint(0);
        float f2 = this.cornerRadius;
        int surfaceColor = !this.elevated ? 0 : ColorResolver.resolveColor(materialButton.getContext(), LauncherSettings2.resolveAttr(materialButton, R.attr.colorSurface));
        surface.setStrokeWidth(f2);
        surface.setStrokeColor(ColorStateList.valueOf(surfaceColor));
        // The mask is kept in maskLayer and tinted -1, which is opaque white, so that it bounds
        // the ripple to the shape.
        ShapedDrawable mask = new ShapedDrawable(this.shapeAppearance);
        this.maskLayer = mask;
        SpringConfig overlay3 = this.shapeOverlay;
        if (overlay3 != null) {
            mask.applyOverlay(overlay3);
        }
        this.maskLayer.setTint(-1);
        ColorStateList c = RippleColors.sanitize(this.rippleColor);
        // The surface comes first in the array so it is drawn under the background; getRippleLayer
        // relies on these indexes.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{surface, background});
        int i = this.insetStart;
        int i2 = this.insetTop;
        int i3 = this.insetEnd;
        int i4 = this.insetBottom;
        InsetDrawable insetDrawable = new InsetDrawable((Drawable) layerDrawable, i, i2, i3, i4);
        ShapedDrawable maskDrawable = this.maskLayer;
        this.rippleDrawable = new RippleDrawable(c, insetDrawable, maskDrawable);
        FocusRingDrawable.f(context, this.rippleDrawable, null);
        materialButton.setInternalBackground(this.rippleDrawable);
        // This runs only after rippleDrawable is assigned above, so it reaches the new background
        // layer, which then gets the ripple alpha and the button's current drawable state.
        ShapedDrawable rippleLayer = getRippleLayer(false);
        if (rippleLayer != null) {
            rippleLayer.setRippleAlpha(this.rippleAlpha);
            rippleLayer.setState(materialButton.getDrawableState());
        }
        // When the installed background yields a FocusRingDrawable, that drawable receives a weak
        // reference to the background layer.
        FocusRingDrawable c2 = FocusRingDrawable.c(materialButton.getBackground());
        if (c2 != null) {
            c2.j = new WeakReference<>(rippleLayer);
        }
    }

    /**
     * Reapplies shapeAppearance and any overlay to the background layer, the surface layer and the
     * ripple mask; any layer that is absent, such as before the first rebuild, is skipped.
     */
    public final void updateMaskShape() {
        ShapedDrawable rippleLayer = getRippleLayer(false);
        if (rippleLayer != null) {
            rippleLayer.setShape(this.shapeAppearance);
            SpringConfig overlay = this.shapeOverlay;
            if (overlay != null) {
                rippleLayer.applyOverlay(overlay);
            }
        }
        ShapedDrawable rippleLayer2 = getRippleLayer(true);
        if (rippleLayer2 != null) {
            rippleLayer2.setShape(this.shapeAppearance);
            SpringConfig overlay2 = this.shapeOverlay;
            if (overlay2 != null) {
                rippleLayer2.applyOverlay(overlay2);
            }
        }
        LayerDrawable layerDrawable = this.rippleDrawable;
        ShapeHolder maskShape = null;
        if (layerDrawable != null) {
            // RippleDrawable keeps the mask passed to its constructor under android.R.id.mask.
            Drawable findDrawableByLayerId = layerDrawable.findDrawableByLayerId(android.R.id.mask);
            if (findDrawableByLayerId instanceof ShapeHolder) {
                maskShape = (ShapeHolder) findDrawableByLayerId;
            }
        }
        // A ShapedDrawable mask takes the provider directly, while any other ShapeHolder gets the
        // model built by toModel().
        if (maskShape != null) {
            if (maskShape instanceof ShapedDrawable) {
                ShapedDrawable shapedMask = (ShapedDrawable) maskShape;
                shapedMask.setShape(this.shapeAppearance);
                SpringConfig overlay3 = this.shapeOverlay;
                if (overlay3 != null) {
                    shapedMask.applyOverlay(overlay3);
                    return;
                }
                return;
            }
            maskShape.setShapeAppearanceModel(this.shapeAppearance.toModel());
        }
    }

    /**
     * Refreshes the strokes of the existing layers from cornerRadius, strokeColor and elevated
     * without rebuilding; the surface layer is updated only when the background layer also exists.
     */
    public final void updateTint() {
        int i = 0;
        ShapedDrawable rippleLayer = getRippleLayer(false);
        ShapedDrawable rippleLayer2 = getRippleLayer(true);
        if (rippleLayer != null) {
            float f = this.cornerRadius;
            ColorStateList colorStateList = this.strokeColor;
            rippleLayer.setStrokeWidth(f);
            rippleLayer.setStrokeColor(colorStateList);
            if (rippleLayer2 != null) {
                float f2 = this.cornerRadius;
                if (this.elevated) {
                    MaterialButton materialButton = this.button;
                    i = ColorResolver.resolveColor(materialButton.getContext(), LauncherSettings2.resolveAttr(materialButton, R.attr.colorSurface));
                }
                rippleLayer2.setStrokeWidth(f2);
                rippleLayer2.setStrokeColor(ColorStateList.valueOf(i));
            }
        }
    }
}
