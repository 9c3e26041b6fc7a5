/*
 * Builds platform WindowInsets through a WindowInsets.Builder and wraps the result as
 * InsetsCompat. The builder starts empty, or is seeded from an existing InsetsCompat when that
 * converts to platform insets. Each setter converts an InsetsValue to platform insets and passes
 * it to InsetsBuilderHelper for the matching inset type. build applies pending inset types, builds
 * and wraps the insets, and marks the inherited insetsTypeMask as overridden on the result.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsBuilderImpl extends WindowInsetsImpl
{
    public final WindowInsets.Builder builder;

    public WindowInsetsBuilderImpl()
    {
        builder = InsetsBuilderHelper.newBuilder();
    }

    public WindowInsetsBuilderImpl(InsetsCompat windowInsetsCompat)
    {
        super(windowInsetsCompat);
        final WindowInsets platformInsets = windowInsetsCompat.toWindowInsets();
        // When no platform insets are available, the builder starts empty, as in the no-argument
        // constructor.
        if(platformInsets != null)
        {
            builder = InsetsBuilderHelper.newBuilderFrom(platformInsets);
        } else
        {
            builder = InsetsBuilderHelper.newBuilder();
        }
    }

    @Override
    public void setSystemWindowInsets(InsetsValue insets)
    {
        InsetsBuilderHelper.setSystemWindowInsets(builder, insets.toPlatformInsets());
    }

    @Override
    public void setStableInsets(InsetsValue insets)
    {
        InsetsBuilderHelper.setStableInsets(builder, insets.toPlatformInsets());
    }

    @Override
    public void setSystemGestureInsets(InsetsValue insets)
    {
        InsetsBuilderHelper.setSystemGestureInsets(builder, insets.toPlatformInsets());
    }

    @Override
    public void setMandatorySystemGestureInsets(InsetsValue insets)
    {
        InsetsBuilderHelper.setMandatorySystemGestureInsets(builder, insets.toPlatformInsets());
    }

    @Override
    public void setTappableElementInsets(InsetsValue insets)
    {
        InsetsBuilderHelper.setTappableElementInsets(builder, insets.toPlatformInsets());
    }

    @Override
    public InsetsCompat build()
    {
        // applyInsetTypes runs before builder.build, so whatever it writes into the builder is
        // part of the result.
        applyInsetTypes();
        InsetsCompat windowInsetsCompat = InsetsCompat.wrap(null, builder.build());
        // Records insetsTypeMask as overridden on the impl of the wrapped result.
        windowInsetsCompat.impl.setOverriddenInsets(this.insetsTypeMask);
        return windowInsetsCompat;
    }
}
