/*
 * Binds one inset type's value onto the inherited builder, converting both the type and the insets
 * to platform form.
 */
package unnamed;

public class SettingItemBinder
	extends WindowInsetsBuilderImpl {
	public SettingItemBinder() {}

	public SettingItemBinder(InsetsCompat k) {
		super(k);
	}

	@Override
	public void bind(final int type, final InsetsValue insets) {
		BoundsUtils.setInsets(this.builder, IconUtil.toPlatformType(type), insets.toPlatformInsets());
	}
}
