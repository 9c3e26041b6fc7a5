/*
 * Exposes one of eight View transform properties as an animatable float for dynamic animations,
 * selected by an integer id fixed at construction. getValue and setValue switch on that same id,
 * so they read and write the same property.
 */
package unnamed;

import android.view.View;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

public final class ViewFloatProperty extends FloatPropertyCompat {
    public final int propertyId;

    /**
     * Ids 0 to 7 select alpha, translationX, translationY, scaleX, scaleY, rotation, rotationX and
     * rotationY. The superclass name is "viewProperty" plus the id, so 3 gives "viewProperty3".
     */
    public ViewFloatProperty(int propId) {
        super("viewProperty" + propId);
        propertyId = propId;
    }

    @Override
    public final float getValue(Object view) {
        switch (propertyId) {
            case 0:
                return ((View) view).getAlpha();
            case 1:
                return ((View) view).getTranslationX();
            case 2:
                return ((View) view).getTranslationY();
            case 3:
                return ((View) view).getScaleX();
            case 4:
                return ((View) view).getScaleY();
            case 5:
                return ((View) view).getRotation();
            case 6:
                return ((View) view).getRotationX();
            case 7:
            // Any id other than 0 to 6 reads rotationY.
            default:
                return ((View) view).getRotationY();
        }
    }

    @Override
    public final void setValue(Object view, float value) {
        switch (propertyId) {
            case 0:
                ((View) view).setAlpha((float) value);
                break;
            case 1:
                ((View) view).setTranslationX((float) value);
                break;
            case 2:
                ((View) view).setTranslationY((float) value);
                break;
            case 3:
                ((View) view).setScaleX((float) value);
                break;
            case 4:
                ((View) view).setScaleY((float) value);
                break;
            case 5:
                ((View) view).setRotation((float) value);
                break;
            case 6:
                ((View) view).setRotationX((float) value);
                break;
            case 7:
            // Any id other than 0 to 6 writes rotationY, matching getValue.
            default:
                ((View) view).setRotationY((float) value);
                break;
        }
    }
}
