/*
 * Serves two unrelated roles, chosen by the constructor and fixed in mode. In mode 0 it is a
 * sparse weight map for a constraint-solver row: a singly linked list over parallel id, next and
 * value arrays, kept in ascending variable id. In mode 1 it drives the long-press menu, icon
 * editing and gesture assignment for one launcher item. Mode 1 callers set the item type, index,
 * page and group, then open showPopupWindow or showEditPopup; later handlers call applyIcon,
 * setGesturePackage or the dialog builders, which reload the stored page, folder or favorites
 * serialization, change one entry, write it back and rebuild the matching view. The fields are
 * read with mode-specific casts, so each method works only in the mode whose types it casts to,
 * and the static editPopup is shared by every instance.
 */
package unnamed;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.core.ArrayRow;
import androidx.constraintlayout.core.SolverVariable;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.launcher.view.AppIconView;
import com.fenvolin.lucidlauncher2.launcher.view.CustomHomeView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fenrafen.FavoritesSerializable;
import fenrafen.FavoritesSerializableApp;
import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableApp;
import fenrafen.FolderSerializableItem;
import fenrafen.HomeSerializable;
import fenrafen.HomeSerializableApp;
import fenrafen.HomeSerializableShortcut;
import fenrafen.SerializerTools;

/**
 * Holds either a sorted linked list of weighted variables (mode 0) or the state
 * of the edit menus of a home screen item (mode 1). Most fields serve both roles.
 */
public final class HomeItemEditor {

	// popup menu currently shown for a home item
	public static PopupWindow editPopup;

	// 0: weighted variable list, 1: home item editor
	public final int mode;

	// next indices of the list, or the activity
	public Object nextOrActivity;

	// number of list entries, or the edited item type
	public int sizeOrType;

	// capacity of the list arrays, or the edited item index
	public int capacityOrIndex;

	// variable ids of the list, or the edit popup view
	public Object idsOrEditView;

	// values of the list, or the gesture dialog
	public Object valuesOrDialog;

	// head of the list, or the page of the edited item
	public int headOrPage;

	// last used slot of the list, or the index of the app inside a folder
	public int lastOrAppIndex;

	// whether the list arrays were filled once, or whether the item comes from the sidebar category
	public boolean filledOrInCategory;

	// owning row of the list, or the group name of the page
	public Object rowOrGroup;

	// variable cache of the list, or the folder adapter
	public Object cacheOrAdapter;

	/**
	 * Mode 1 setup stores only the activity. The item type, its index (capacityOrIndex), page and
	 * group must be filled before any menu or icon method runs, because they use these fields to
	 * find the item in the stored serializations and on the current page.
	 */
	public HomeItemEditor(MainActivity activity) {
		this.mode = 1;
		this.nextOrActivity = activity;
	}

	/**
	 * Mode 0 setup starts an empty list with eight slots. A head and last-slot value of -1 mean no
	 * node and no slot used yet, so the first insert lands in slot 0 and moves lastOrAppIndex to
	 * 0; filledOrInCategory stays false until that counter reaches the end of the arrays.
	 */
	public HomeItemEditor(ArrayRow row, Cache cache) {
		this.mode = 0;
		this.sizeOrType = 0;
		this.capacityOrIndex = 8;
		this.idsOrEditView = new int[8];
		this.nextOrActivity = new int[8];
		this.valuesOrDialog = new float[8];
		this.headOrPage = -1;
		this.lastOrAppIndex = -1;
		this.filledOrInCategory = false;
		this.rowOrGroup = row;
		this.cacheOrAdapter = cache;
	}

	/**
	 * Recolors a menu entry: the first TextView found depth-first gets the optional new text, the
	 * color and an SRC_IN tint on each compound drawable. The tint replaces the drawable's own
	 * colors while keeping its alpha shape. Only when no TextView exists and the view itself is an
	 * ImageView is a plain color filter used; a null text keeps the current label.
	 */
	public static void applyItemColor(View view, int color, String text) {
		TextView textView = findFirstTextView(view);
		if (textView != null) {
			if (text != null) {
				textView.setText(text);
			}
			textView.setTextColor(color);
			Drawable[] drawables = textView.getCompoundDrawables();
			for (Drawable drawable : drawables) {
				if (drawable != null) {
					drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
				}
			}
		} else if (view instanceof ImageView) {
			((ImageView) view).setColorFilter(color);
		}
	}

	/**
	 * Depth-first, pre-order search that returns the view itself when it is a TextView (including
	 * subclasses such as EditText or Button), otherwise the first match among the children in
	 * child order, or null when the tree holds none.
	 */
	public static TextView findFirstTextView(View view) {
		if (view instanceof TextView) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView text = findFirstTextView(group.getChildAt(i));
				if (text != null) {
					return text;
				}
			}
		}
		return null;
	}

	/**
	 * Prefixes the checked text with a mark and one space; unchecked text comes back unchanged, so
	 * the same label string can serve both states.
	 */
	public static String withCheckMark(String text, boolean checked) {
		return checked ? "\u2713 " + text : text;
	}

	/**
	 * Adds value to the weight stored for variable, inserting it in id order when absent and
	 * unlinking it when the sum reaches zero. removeFromDefinition decides whether variable.removeFromRow(row)
	 * runs on that unlink.
	 */
	public void adjustWeight(SolverVariable variable, float value, boolean removeFromDefinition) {
		ArrayRow row = (ArrayRow) rowOrGroup;
		// Values inside the open band (-0.001, 0.001) count as zero and the call changes nothing,
		// e.g. adding 0.0005 leaves the list, the row and usageInRowCount untouched.
		if (!(value > -0.001F) || !(value < 0.001F)) {
			int cur = headOrPage;
			if (cur != -1) {
				int counter = 0;
				int prev = -1;
				// The walk stops at the -1 end marker or after sizeOrType nodes, whichever comes
				// first, so stale next links beyond the live count are never followed.
				for (; cur != -1 && counter < sizeOrType; cur = ((int[]) nextOrActivity)[cur], counter++) {
					int id = ((int[]) idsOrEditView)[cur];
					if (id == variable.id) {
						float[] values = (float[]) valuesOrDialog;
						float weight = values[cur] + value;
						// A sum that lands in the zero band is snapped to exactly zero, e.g. 0.5
						// plus -0.4996 gives 0.0004, which becomes 0 and unlinks the entry below
						// instead of keeping a tiny residue.
						if (weight > -0.001F && weight < 0.001F) {
							weight = 0.0F;
						}
						values[cur] = weight;
						if (weight == 0.0F) {
							int[] next = (int[]) nextOrActivity;
							// Unlinking the head moves headOrPage to its successor; any other node
							// is bypassed through prev, which at this point is the node just
							// before cur because ids ascend and every earlier node had a smaller
							// id.
							if (cur == headOrPage) {
								headOrPage = next[cur];
							} else {
								next[prev] = next[cur];
							}
							if (removeFromDefinition) {
								variable.removeFromRow(row);
							}
							// Once the arrays have been filled, the freed slot is remembered in
							// lastOrAppIndex so the next insert tries to reuse it before scanning
							// or growing.
							if (filledOrInCategory) {
								lastOrAppIndex = cur;
							}
							// Both counters drop together: the variable loses one row usage and
							// the list loses one live node.
							variable.usageInRowCount = variable.usageInRowCount - 1;
							sizeOrType = sizeOrType - 1;
						}
						return;
					}
					// prev ends as the last node whose id is below variable.id, so the new entry
					// goes right after it and ids stay ascending along the list.
					if (id < variable.id) {
						prev = cur;
					}
				}
				// Picks the storage slot for a new entry. Before the arrays were ever filled,
				// slots are handed out in order (last + 1). Afterwards the remembered freed slot
				// is used if its id is -1; otherwise the slot is set past the end to force the
				// scan or growth below.
				int slot = lastOrAppIndex;
				if (filledOrInCategory) {
					if (((int[]) idsOrEditView)[slot] != -1) {
						slot = ((int[]) idsOrEditView).length;
					}
				} else {
					slot = slot + 1;
				}
				// With room still left (fewer live entries than slots), the first slot whose id is
				// -1 is reused, e.g. size 7 of 8 with slot 3 freed by removeItem gives slot 3.
				if (slot >= ((int[]) idsOrEditView).length && sizeOrType < ((int[]) idsOrEditView).length) {
					for (int i = 0; i < ((int[]) idsOrEditView).length; i++) {
						if (((int[]) idsOrEditView)[i] == -1) {
							slot = i;
							break;
						}
					}
				}
				// No free slot: capacity doubles and all three arrays are copied, so the new entry
				// takes the first new slot. Example: with 8 slots all used, slot becomes 8,
				// capacity 16, lastOrAppIndex 7, and after the insert it advances to 8.
				if (slot >= ((int[]) idsOrEditView).length) {
					slot = ((int[]) idsOrEditView).length;
					capacityOrIndex = capacityOrIndex * 2;
					filledOrInCategory = false;
					lastOrAppIndex = slot - 1;
					this.valuesOrDialog = Arrays.copyOf((float[]) valuesOrDialog, capacityOrIndex);
					this.idsOrEditView = Arrays.copyOf((int[]) idsOrEditView, capacityOrIndex);
					this.nextOrActivity = Arrays.copyOf((int[]) nextOrActivity, capacityOrIndex);
				}
				((int[]) idsOrEditView)[slot] = variable.id;
				((float[]) valuesOrDialog)[slot] = value;
				// The new node is spliced in right after prev, or becomes the new head when no
				// existing id is smaller, keeping ids ascending.
				if (prev != -1) {
					((int[]) nextOrActivity)[slot] = ((int[]) nextOrActivity)[prev];
					((int[]) nextOrActivity)[prev] = slot;
				} else {
					((int[]) nextOrActivity)[slot] = headOrPage;
					headOrPage = slot;
				}
				// Registers the variable with the row once per new entry; the matching
				// removeFromRow happens when the entry later drops out.
				variable.usageInRowCount = variable.usageInRowCount + 1;
				variable.addToRow(row);
				sizeOrType = sizeOrType + 1;
				// lastOrAppIndex only advances while slots are still being handed out in order;
				// once filled it instead tracks the last freed slot.
				if (!filledOrInCategory) {
					lastOrAppIndex = lastOrAppIndex + 1;
				}
				// Reaching the end of the arrays switches to reuse mode, pinning lastOrAppIndex to
				// the final slot.
				if (lastOrAppIndex >= ((int[]) idsOrEditView).length) {
					filledOrInCategory = true;
					lastOrAppIndex = ((int[]) idsOrEditView).length - 1;
				}
				return;
			}
			// Empty list: the first entry always goes into slot 0 with no successor, then the
			// in-order slot counter moves from -1 to 0.
			headOrPage = 0;
			((float[]) valuesOrDialog)[0] = value;
			((int[]) idsOrEditView)[0] = variable.id;
			((int[]) nextOrActivity)[0] = -1;
			variable.usageInRowCount = variable.usageInRowCount + 1;
			variable.addToRow(row);
			sizeOrType = sizeOrType + 1;
			if (!filledOrInCategory) {
				lastOrAppIndex = lastOrAppIndex + 1;
				if (lastOrAppIndex >= ((int[]) idsOrEditView).length) {
					filledOrInCategory = true;
					lastOrAppIndex = ((int[]) idsOrEditView).length - 1;
				}
			}
		}
	}

	/**
	 * Detaches every live variable from the row, walking at most sizeOrType nodes, then resets the
	 * list to empty. The array contents stay as they are; with filledOrInCategory false, the next
	 * insert starts again at slot 0.
	 */
	public void clearAll() {
		int cur = headOrPage;
		int i = 0;
		while (cur != -1 && i < sizeOrType) {
			// Ids index the cache's variable table; a slot whose variable is no longer cached is
			// skipped rather than detached.
			SolverVariable variable = ((Cache) cacheOrAdapter).mIndexedVariables[((int[]) idsOrEditView)[cur]];
			if (variable != null) {
				variable.removeFromRow((ArrayRow) rowOrGroup);
			}
			cur = ((int[]) nextOrActivity)[cur];
			i = i + 1;
		}
		headOrPage = -1;
		lastOrAppIndex = -1;
		filledOrInCategory = false;
		sizeOrType = 0;
	}

	/**
	 * Closes the static item menu only when it is showing, and clears the reference so the next
	 * showPopupWindow starts fresh.
	 */
	public void dismissEditPopup() {
		if (editPopup != null && editPopup.isShowing()) {
			editPopup.dismiss();
			editPopup = null;
			Log.d("LL", "dismissEditPopup");

			// While a drag is in progress the hold background overlay is left on the page;
			// otherwise it is found on the current page, its drag listener dropped and the view
			// removed.
			if (!DisplayFlags.isDragging) {
				MainActivity activity = (MainActivity) nextOrActivity;
				CustomHomeView homeView = activity.getHomeView(activity.verticalPager.getCurrentItem());
				if (homeView != null) {
					View holdBg = homeView.findViewById(R.id.float_hold_bg);
					if (holdBg != null) {
						holdBg.setOnDragListener(null);
						homeView.removeView(holdBg);
					}
				}
			}

		}
	}

	/**
	 * Opens the rename and icon dialog for a folder at index capacityOrIndex on page headOrPage in
	 * group rowOrGroup, or in the drawer's stored folder list. The inflated layout is kept in
	 * idsOrEditView because applyIcon later reads the label field and icon view from it.
	 */
	public void showEditPopup() {
		MainActivity activity = (MainActivity) nextOrActivity;
		// In the drawer there is no page view to host the folder, so no touch listener is cleared
		// and the on-screen folder view stays null.
		View dragHost = (!this.isDrawer()) ? activity.getHomeView(this.headOrPage) : null;
		if (dragHost != null) {
			dragHost.setOnTouchListener(null);
		}

		// Any open item menu is closed before the dialog appears, so the two never show at once.
		dismissEditPopup();
		View itemView = null;
		if (!this.isDrawer()) {
			// Folders on a page are tagged with "folder" plus their index, e.g. index 2 is found
			// by the tag "folder2"; if it is not on the page, no dialog opens.
			itemView = dragHost.findViewWithTag("folder" + this.capacityOrIndex);
		}
		if (this.isDrawer() || itemView != null) {
			FolderSerializable serial;
			if (this.isDrawer()) {
				// Drawer folders are stored under page 0 of the "DRAWER" group, the same key
				// applyIcon and setGesturePackage use for them.
				serial = SerializerTools.loadFolderSerializable(0, "DRAWER", activity);
			} else {
				serial = SerializerTools.loadFolderSerializable(this.headOrPage, (String) this.rowOrGroup, activity);
			}

			FolderSerializableItem folderItem = serial.folders.get(this.capacityOrIndex);
			ScrollView popupLayout = (ScrollView) activity.getLayoutInflater().inflate(R.layout.app_edit_popup, null);
			this.idsOrEditView = popupLayout;

			ImageView menuBtn = popupLayout.findViewById(R.id.app_edit_menu);
			menuBtn.setColorFilter(LauncherSettings2.darkTheme ? 0xFFDDDDDD : 0xFF3D3D3D);

			// The icon shown in the dialog is copied from the folder view on the page when there
			// is one; in the drawer a preview is rendered from the stored folder instead.
			if (itemView != null) {
				AppIconView iconView = itemView.findViewById(R.id.home_item_icon);
				if (iconView != null) {
					Drawable icon = iconView.getDrawable();
					AppIconView popupIcon = popupLayout.findViewById(R.id.app_edit_icon);
					popupIcon.setImageDrawable(icon);
				}
			} else {
				AppIconView popupIcon = popupLayout.findViewById(R.id.app_edit_icon);
				popupIcon.setImageBitmap(folderItem.getFolderPreview(activity));
			}

			EditText labelInput = popupLayout.findViewById(R.id.app_edit_edittext);
			labelInput.setText(folderItem.label);

			// The popup layout becomes the content of a settings-style dialog kept as the
			// activity's active dialog, and its dismiss listener is attached after show so it
			// refers to this editor.
			ShowListenerDialogBuilder dialogBuilder = MainActivity.createSettingsDialog(activity);
			((DialogParams) dialogBuilder.params).view = popupLayout;
			activity.activeDialog = dialogBuilder.create();
			activity.activeDialog.show();
			activity.activeDialog.setOnDismissListener(new EditPopupDismissListener(1, this));
		}
	}

	/**
	 * Builds and shows the item menu near bounds for item types 1 (home app), 2 (shortcut) or 3
	 * (folder). It returns true only when app shortcuts were added; with the desktop locked and
	 * nothing to offer, no menu is shown and false is returned.
	 */
	public boolean showPopupWindow(RectF bounds) {
		MainActivity activity = (MainActivity) nextOrActivity;
		Display display = activity.getWindowManager().getDefaultDisplay();
		// Closing the previous menu first keeps editPopup holding at most the one menu created
		// below.
		dismissEditPopup();

		Log.d("LL", "showPopupWindow");

		List<ShortcutInfo2> shortcutList = null;
		// App shortcuts are looked up only for home apps whose view, tagged with the boxed index,
		// is on the current page, and whose stored entry exists at that index.
		if (this.sizeOrType == 1) {
			View overlay = activity.getHomeView(activity.verticalPager.getCurrentItem());
			HomeSerializableApp appItem = null;
			if (overlay != null && overlay.findViewWithTag(this.capacityOrIndex) != null) {
				HomeSerializable homeSerial = SerializerTools.loadHomeSerializable(activity.verticalPager.getCurrentItem(), activity.getCurrentGroupName(true), activity);
				if (homeSerial != null && homeSerial.apps != null && this.capacityOrIndex >= 0 && this.capacityOrIndex < homeSerial.apps.size()) {
					appItem = homeSerial.apps.get(this.capacityOrIndex);
				}
			}
			if (appItem == null) {
				shortcutList = null;
			} else if (Build.VERSION.SDK_INT >= 25) {
				try {
					shortcutList = LauncherUtils.getRemoteShortcuts(activity, appItem.appName);
				} catch (Exception ex) {
					ex.printStackTrace();
					shortcutList = null;
				}
			}
		}

		// whether the app offers shortcuts
		boolean hasShortcuts = shortcutList != null && !shortcutList.isEmpty();

		// whether any gesture action is set on the item
		boolean hasGestures = false;
		int currentPage = activity.verticalPager.getCurrentItem();
		String groupName = activity.getCurrentGroupName(true);
		if (this.sizeOrType == 1) {
			HomeSerializable homeSerial2 = SerializerTools.loadHomeSerializable(currentPage, groupName, activity);
			if (homeSerial2 != null && homeSerial2.apps != null && this.capacityOrIndex < homeSerial2.apps.size()) {
				HomeSerializableApp appItem2 = homeSerial2.apps.get(this.capacityOrIndex);
				// The item counts as having gestures when any of its eight gesture slots holds a
				// value; this decides the extra open action row and keeps the menu visible on a
				// locked desktop.
				hasGestures = appItem2.swipeUpPkg != null
						|| appItem2.swipeDownPkg != null
						|| appItem2.swipeLeftPkg != null
						|| appItem2.swipeRightPkg != null
						|| appItem2.fingerDownPkg != null
						|| appItem2.fingerUpPkg != null
						|| appItem2.doubleTapPkg != null
						|| appItem2.iconClickPkg != null;
			}
		} else if (this.sizeOrType == 2) {
			HomeSerializable homeSerial2 = SerializerTools.loadHomeSerializable(currentPage, groupName, activity);
			if (homeSerial2 != null && homeSerial2.shortcuts != null && this.capacityOrIndex < homeSerial2.shortcuts.size()) {
				HomeSerializableShortcut shortcutItem = homeSerial2.shortcuts.get(this.capacityOrIndex);
				hasGestures = shortcutItem.swipeUpPkg != null
						|| shortcutItem.swipeDownPkg != null
						|| shortcutItem.swipeLeftPkg != null
						|| shortcutItem.swipeRightPkg != null
						|| shortcutItem.fingerDownPkg != null
						|| shortcutItem.fingerUpPkg != null
						|| shortcutItem.doubleTapPkg != null
						|| shortcutItem.iconClickPkg != null;
			}
		} else if (this.sizeOrType == 3) {
			FolderSerializable folderSerial = SerializerTools.loadFolderSerializable(this.headOrPage, (String) this.rowOrGroup, activity);
			if (folderSerial != null && folderSerial.folders != null && this.capacityOrIndex < folderSerial.folders.size()) {
				FolderSerializableItem folderItem = folderSerial.folders.get(this.capacityOrIndex);
				hasGestures = folderItem.swipeUpPkg != null
						|| folderItem.swipeDownPkg != null
						|| folderItem.swipeLeftPkg != null
						|| folderItem.swipeRightPkg != null
						|| folderItem.fingerDownPkg != null
						|| folderItem.fingerUpPkg != null
						|| folderItem.doubleTapPkg != null
						|| folderItem.iconClickPkg != null;
			}
		}

		// menu view, stays null when there is nothing to show
		LinearLayout menuLayout = null;

		// whether app shortcuts were added to the menu
		boolean shortcutsAdded = false;
		// A menu is built when desktop editing is allowed, or when shortcuts or gestures give it
		// something to show even while locked.
		if (!AppSettings.lockDesktop || hasShortcuts || hasGestures) {
			menuLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.home_app_popup, null);

			int textColor = LauncherSettings2.darkTheme ? 0xFFDDDDDD : 0xFF3D3D3D;

			// item views to style
			int[] ids = new int[] {
					R.id.homeAddAppsToFolder,
					R.id.homeSplitscreenApp,
					R.id.homeEdit,
					R.id.homeSetSwipeGesture,
					R.id.homeRemove,
					R.id.homeScreenLock,
					R.id.homeAddWidget,
					R.id.homeFolderSettings,
					R.id.homePinToDock
			};

			// Each listed entry is styled through its first child group: text children get the
			// theme color, image children an SRC_IN tint of the same color.
			for (int id : ids) {
				View itemView = menuLayout.findViewById(id);
				if (itemView instanceof ViewGroup) {
					View firstChild = ((ViewGroup) itemView).getChildAt(0);
					if (firstChild instanceof ViewGroup) {
						ViewGroup contentGroup = (ViewGroup) firstChild;
						for (int childIdx = 0; childIdx < contentGroup.getChildCount(); childIdx++) {
							View child = contentGroup.getChildAt(childIdx);
							if (child instanceof TextView) {
								((TextView) child).setTextColor(textColor);
							} else if (child instanceof ImageView) {
								((ImageView) child).setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
							}
						}
					}
				}
			}

			// add actions row
			if (hasGestures) {
				// The open action row is inserted at position 0 of the first child of the popup
				// container, so it appears above the fixed entries.
				LinearLayout popupContainer = menuLayout.findViewById(R.id.popup);
				LinearLayout actionsContainer = (LinearLayout) ((LinearLayout) popupContainer).getChildAt(0);

				LinearLayout actionsRow = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.home_app_popup_item_new, null);

				CardView actionCard = actionsRow.findViewById(R.id.popup_item);
				actionCard.setClickable(true);
				actionCard.setFocusable(true);
				actionCard.setForeground(activity.getDrawable(R.drawable.button));

				TextView actionText = (TextView) actionCard.findViewById(R.id.popup_item_text);
				if (actionText != null) {
					actionText.setTextColor(textColor);

					String label;
					// The label follows the item type; any type other than 2 or 3 uses the app
					// wording.
					if (this.sizeOrType == 1) {
						label = activity.getString(R.string.popup_open_app);
					} else if (this.sizeOrType == 2) {
						label = activity.getString(R.string.popup_open_shortcut);
					} else if (this.sizeOrType == 3) {
						label = activity.getString(R.string.popup_open_folder);
					} else {
						label = activity.getString(R.string.popup_open_app);
					}
					actionText.setText(label);

					actionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_right, 0, 0, 0);
					int padPx = (int) (10 * activity.getResources().getDisplayMetrics().density);
					actionText.setCompoundDrawablePadding(padPx);
				}

				actionCard.setOnClickListener(new MenuActionListener2(this, 0));
				actionsContainer.addView(actionsRow, 0);
			}

			// On a locked desktop all nine fixed entries are hidden, leaving only the open row and
			// app shortcuts.
			if (AppSettings.lockDesktop) {
				for (int id : ids) {
					View v = menuLayout.findViewById(id);
					if (v != null) {
						v.setVisibility(View.GONE);
					}
				}
			}

			// add shortcuts
			if (hasShortcuts) {
				// One click listener serves every shortcut row; each row carries its ShortcutInfo2
				// as tag, while long presses get a listener bound to that shortcut.
				HomeItemClickListener shortcutLaunchClick = new HomeItemClickListener(this, 4);
				LinearLayout shortcutsContainer = menuLayout.findViewById(R.id.shortcuts_holder);
				for (ShortcutInfo2 shortcutInfo : shortcutList) {
					LinearLayout shortcutRow = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.home_app_popup_item_new, null);
					Drawable drawable = new BitmapDrawable(shortcutInfo.icon);
					int iconSizePx = LauncherUtils2.dpToPx(activity, 25);
					drawable.setBounds(0, 0, iconSizePx, iconSizePx);

					TextView labelView = shortcutRow.findViewById(R.id.popup_item_text);
					labelView.setText(shortcutInfo.label);
					labelView.setTextColor(textColor);
					labelView.setCompoundDrawables(drawable, null, null, null);

					shortcutRow.setTag(shortcutInfo);
					shortcutRow.setOnClickListener(shortcutLaunchClick);
					shortcutRow.setOnLongClickListener(new AppLongClickListener(this, shortcutInfo));

					shortcutsContainer.addView(shortcutRow);
				}
				shortcutsAdded = true;
			}

		}

		// This branch only runs when the menu was built, because an unlocked desktop always
		// satisfies the check above.
		if (!AppSettings.lockDesktop) {
			// split screen
			if (LauncherSettings2.splitScreenEnabled && this.sizeOrType == 1) {
				View splitBtn = menuLayout.findViewById(R.id.homeSplitscreenApp);
				splitBtn.setOnClickListener(new HomeItemClickListener(this, 0));
			} else {
				View splitBtn = menuLayout.findViewById(R.id.homeSplitscreenApp);
				splitBtn.setVisibility(View.GONE);
			}

			// add apps / widget / folder settings
			if (this.sizeOrType == 3) {
				View btnAdd = menuLayout.findViewById(R.id.homeAddAppsToFolder);
				btnAdd.setOnClickListener(new HomeItemClickListener(this, 1));

				View btnWidget = menuLayout.findViewById(R.id.homeAddWidget);
				btnWidget.setOnClickListener(new MenuActionListener2(this, 1));

				View btnFolder = menuLayout.findViewById(R.id.homeFolderSettings);
				btnFolder.setOnClickListener(new MenuActionListener2(this, 2));
			} else {
				View btnAdd = menuLayout.findViewById(R.id.homeAddAppsToFolder);
				btnAdd.setVisibility(View.GONE);

				View btnWidget = menuLayout.findViewById(R.id.homeAddWidget);
				btnWidget.setVisibility(View.GONE);

				View btnFolder = menuLayout.findViewById(R.id.homeFolderSettings);
				btnFolder.setVisibility(View.GONE);
			}

			// remove button
			HomeItemClickListener removeListener = new HomeItemClickListener(this, 2);
			View btnRemove = menuLayout.findViewById(R.id.homeRemove);
			btnRemove.setOnClickListener(removeListener);

			// edit button
			HomeItemClickListener editListener = new HomeItemClickListener(this, 3);
			View btnEdit = menuLayout.findViewById(R.id.homeEdit);
			btnEdit.setOnClickListener(editListener);

			// set gesture
			View setGesture = menuLayout.findViewById(R.id.homeSetSwipeGesture);
			if (setGesture != null) {
				// Gesture setup is offered for apps, shortcuts and folders; any other type hides
				// the entry.
				if (this.sizeOrType == 1 || this.sizeOrType == 2 || this.sizeOrType == 3) {
					setGesture.setOnClickListener(new MenuActionListener2(this, 3));
				} else {
					setGesture.setVisibility(View.GONE);
				}
			}

			// gesture settings
			View gestureSettings = menuLayout.findViewById(R.id.homeSwipeSettings);
			if (gestureSettings != null) {
				gestureSettings.setOnClickListener(new MenuActionListener2(this, 4));
			}

			// color
			int iconColor = LauncherSettings2.darkTheme ? 0xFFDDDDDD : 0xFF3D3D3D;
			View btnLock = menuLayout.findViewById(R.id.homeScreenLock);
			if (btnLock != null) {
				int page = activity.verticalPager.getCurrentItem();
				String groupName2 = activity.getCurrentGroupName(true);
				// The lock key identifies the item for AppLockHelper and stays empty when the
				// stored entry is missing at this index.
				String lockKey = "";
				if (this.sizeOrType == 1) {
					// apps are keyed by cpAppName
					HomeSerializable homeSerial = SerializerTools.loadHomeSerializable(page, groupName2, activity);
					if (homeSerial != null && homeSerial.apps != null && this.capacityOrIndex < homeSerial.apps.size()) {
						lockKey = homeSerial.apps.get(this.capacityOrIndex).cpAppName;
					}
				} else if (this.sizeOrType == 2) {
					// shortcut lock key = sc_<pkg>_<id>
					HomeSerializable homeSerial = SerializerTools.loadHomeSerializable(page, groupName2, activity);
					if (homeSerial != null && homeSerial.shortcuts != null && this.capacityOrIndex < homeSerial.shortcuts.size()) {
						HomeSerializableShortcut shortcutItem = homeSerial.shortcuts.get(this.capacityOrIndex);
						String pkg = shortcutItem.pinnedShortcutPackageName;
						Object shortcutId = shortcutItem.pinnedShortcutID;
						// Shortcut keys join package and shortcut id, falling back to the index
						// when the id is null, e.g. package "a.b" with no id at index 3 gives
						// "sc_a.b_3".
						lockKey = "sc_" + (pkg != null ? pkg : "") + "_" + (shortcutId != null ? shortcutId : Integer.valueOf(this.capacityOrIndex));
					}
				} else if (this.sizeOrType == 3) {
					// folder lock key = folder_<name>
					FolderSerializable folderSerial = SerializerTools.loadFolderSerializable(page, groupName2, activity);
					if (folderSerial != null && folderSerial.folders != null && this.capacityOrIndex < folderSerial.folders.size()) {
						lockKey = "folder_" + folderSerial.folders.get(this.capacityOrIndex).label;
					}
				}
				// The lock state picks the entry label, and the same state, name and key go to the
				// click listener so it can toggle the lock.
				boolean isLocked = AppLockHelper.isLocked(MainActivity.prefs, lockKey);
				applyItemColor(btnLock, iconColor, activity.getString(isLocked ? R.string.remove_screen_lock : R.string.screen_lock));

				int page2 = activity.verticalPager.getCurrentItem();
				String groupName3 = activity.getCurrentGroupName(true);
				// The display name is read the same way as the key: app label, shortcut label or
				// folder label, empty when the entry is missing.
				String displayName = "";
				if (this.sizeOrType == 1) {
					HomeSerializable homeSerial = SerializerTools.loadHomeSerializable(page2, groupName3, activity);
					if (homeSerial != null && homeSerial.apps != null && this.capacityOrIndex < homeSerial.apps.size()) {
						displayName = homeSerial.apps.get(this.capacityOrIndex).appLabel;
					}
				} else if (this.sizeOrType == 2) {
					HomeSerializable homeSerial = SerializerTools.loadHomeSerializable(page2, groupName3, activity);
					if (homeSerial != null && homeSerial.shortcuts != null && this.capacityOrIndex < homeSerial.shortcuts.size()) {
						HomeSerializableShortcut shortcutItem = homeSerial.shortcuts.get(this.capacityOrIndex);
						displayName = shortcutItem.label;
					}
				} else if (this.sizeOrType == 3) {
					FolderSerializable folderSerial = SerializerTools.loadFolderSerializable(page2, groupName3, activity);
					if (folderSerial != null && folderSerial.folders != null && this.capacityOrIndex < folderSerial.folders.size()) {
						displayName = folderSerial.folders.get(this.capacityOrIndex).label;
					}
				}
				FolderLockClickListener lockClick = new FolderLockClickListener(this, isLocked, displayName, lockKey);
				btnLock.setOnClickListener(lockClick);
			}
			View btnPin = menuLayout.findViewById(R.id.homePinToDock);
			if (btnPin != null) {
				int page3 = activity.verticalPager.getCurrentItem();
				String groupName4 = activity.getCurrentGroupName(true);
				// Dock state is checked per type: apps by component and user, shortcuts by package
				// and id, folders by page and index.
				boolean isPinned = false;
				if (this.sizeOrType == 1) {
					HomeSerializable homeSerial = SerializerTools.loadHomeSerializable(page3, groupName4, activity);
					if (homeSerial != null && homeSerial.apps != null && this.capacityOrIndex < homeSerial.apps.size()) {
						isPinned = activity.hasAppShortcut(homeSerial.apps.get(this.capacityOrIndex).cpAppName, homeSerial.apps.get(this.capacityOrIndex).userId);
					}
				} else if (this.sizeOrType == 2) {
					HomeSerializable homeSerial = SerializerTools.loadHomeSerializable(page3, groupName4, activity);
					if (homeSerial != null && homeSerial.shortcuts != null && this.capacityOrIndex < homeSerial.shortcuts.size()) {
						HomeSerializableShortcut shortcutItem = homeSerial.shortcuts.get(this.capacityOrIndex);
						isPinned = activity.hasActivityEntry(shortcutItem.pinnedShortcutPackageName, shortcutItem.pinnedShortcutID);
					}
				} else if (this.sizeOrType == 3) {
					isPinned = activity.hasWidgetEntry(page3, this.capacityOrIndex);
				}
				applyItemColor(btnPin, iconColor, activity.getString(isPinned ? R.string.dock_unpin_app : R.string.dock_pin_app));
				MenuActionListener2 pinClick = new MenuActionListener2(this, 5);
				btnPin.setOnClickListener(pinClick);
			}
		}
		if (menuLayout != null) {
			// The two -2 sizes are WRAP_CONTENT, so the window takes the measured menu size; it is
			// not focusable and gets an empty background drawable.
			editPopup = new PopupWindow(menuLayout, -2, -2);
			PopupWindow popup = editPopup;
			popup.setFocusable(false);
			editPopup.setBackgroundDrawable(new ColorDrawable());
			editPopup.setAnimationStyle(R.style.AnimationPopup);
			// In fullscreen no action bar height is added to the vertical position.
			int actionBarHeight = LauncherSettings2.isFullscreen(activity) ?
					0 : (int) activity.getResources().getDimension(R.dimen.actionBarSize);

			// The display size goes in as raw measure specs, whose mode bits are zero
			// (unspecified), so the menu reports its natural width and height for the placement
			// below.
			menuLayout.measure(display.getWidth(), display.getHeight());
			Log.d("LL", menuLayout.getMeasuredHeight() + " MH");

			float itemVertical = bounds.top;
			float halfCenter = display.getHeight() / 2;

			View helper = activity.toolbar;
			// Items in the lower half get the menu above them, others below. Horizontally the menu
			// is centered on the item, e.g. left 100, width 80, menu width 200 gives x = 100 - 100
			// + 40 = 40, so both centers sit at 140.
			if (itemVertical > halfCenter) {
				popup = editPopup;
				View anchor = helper;
				int left = (int) bounds.left - menuLayout.getMeasuredWidth() / 2;
				int xPos = (int) bounds.width() / 2 + left;
				// Above-item placement, e.g. top 1200, menu height 600, item height 80 and no
				// action bar gives y = 1200 - 600 + 20 = 620, overlapping the item by a quarter of
				// its height.
				int top = (int) bounds.top - menuLayout.getMeasuredHeight() + actionBarHeight;
				popup.showAtLocation(anchor, 0, xPos, (int) bounds.height() / 4 + top);
			} else {
				popup = editPopup;
				View anchor = helper;
				int left = (int) bounds.left - menuLayout.getMeasuredWidth() / 2;
				int xPos = (int) bounds.width() / 2 + left;
				int bottom = (int) bounds.bottom;
				// Below-item placement starts a quarter of the item height under its bottom edge,
				// shifted down by the action bar height when one is shown.
				popup.showAtLocation(anchor, 0, xPos, (int) bounds.height() / 4 + bottom + actionBarHeight);
			}

			// The page gets a touch handler while the menu is open, and the dismiss listener is
			// bound to this editor.
			editPopup.setOnDismissListener(new PopupDismissListener2(0, this));
			activity.getHomeView(activity.verticalPager.getCurrentItem())
					.setOnTouchListener(new TouchHandler(0, this));
		}

		// True only when shortcut rows were added, which needs a built menu and a non-empty
		// shortcut list.
		return shortcutsAdded;
	}

	/**
	 * Replaces the icon of the edited item with bitmap for types 1 to 6. The bitmap is scaled down
	 * when larger than 200 dp in either side, badged for the owning user, shown in the edit dialog
	 * and on the page, then saved per type. It needs the edit layout stored by showEditPopup or
	 * another caller, and does nothing when that layout or the bitmap is null.
	 */
	public void applyIcon(Bitmap bitmap) {
		Bitmap scaled = bitmap;
		ScrollView editView = (ScrollView) idsOrEditView;
		MainActivity activity = (MainActivity) nextOrActivity;
		if (editView != null && bitmap != null) {
			// Only oversized bitmaps are scaled; smaller ones are used as given.
			if (bitmap.getWidth() > LauncherUtils2.dpToPx(activity, 200) ||
					bitmap.getHeight() > LauncherUtils2.dpToPx(activity, 200)) {
				scaled = LauncherUtils.scaleBitmap(bitmap, LauncherUtils2.dpToPx(activity, 200),
						LauncherUtils2.dpToPx(activity, 200));
			}
			// userId stays 0 unless the item's stored entry provides one; 0 or less means no user
			// badge is applied.
			int userId = 0;
			if (this.sizeOrType == 1) {
				HomeSerializable homeSerial = SerializerTools.loadHomeSerializable(
						activity.verticalPager.getCurrentItem(), activity.getCurrentGroupName(true), activity);
				if (homeSerial != null && homeSerial.apps != null && this.capacityOrIndex < homeSerial.apps.size()) {
					userId = homeSerial.apps.get(this.capacityOrIndex).userId;
				}
			} else if (this.sizeOrType == 4) {
				AppEntry2 selApp = MainActivity.selectedApp;
				if (selApp != null) {
					userId = selApp.userHandleHash;
				}
			} else if (this.sizeOrType == 5) {
				LabeledList category = activity.currentCategory;
				// Sidebar items come from the current category when filledOrInCategory is set and
				// the index fits; otherwise the stored favorites list is used.
				if (this.filledOrInCategory && category != null && MainActivity.currentPageIndex < category.entries.size()) {
					userId = ((FavoritesSerializableApp) activity.currentCategory.entries.get(MainActivity.currentPageIndex)).userId;
				} else {
					FavoritesSerializable favs = SerializerTools.loadFavoritesSerializable(activity);
					if (favs != null && MainActivity.currentPageIndex < favs.apps.size()) {
						userId = favs.apps.get(MainActivity.currentPageIndex).userId;
					}
				}
			}

			Bitmap badged;
			// A badge result of null falls back to the unbadged scaled bitmap.
			if (userId <= 0 || (badged = AppSettings2.badgeIcon(activity, scaled, userId)) == null) {
				badged = scaled;
			}

			((AppIconView) editView.findViewById(R.id.app_edit_icon)).setImageBitmap(badged);

			View item;
			View pageView = activity.getHomeView(activity.verticalPager.getCurrentItem());
			// Finds the on-screen view by the same tags used elsewhere: the boxed index for apps,
			// "shortcut" plus index, "folder" plus index. Types without a page view, and drawer
			// folders, get a detached placeholder view so saving still runs; an unknown type
			// returns here.
			switch (this.sizeOrType) {
				case 1:
					item = pageView.findViewWithTag(this.capacityOrIndex);
					break;
				case 2:
					item = pageView.findViewWithTag("shortcut" + this.capacityOrIndex);
					break;
				case 3:
					if (this.isDrawer()) {
						item = new View(activity);
					} else {
						item = pageView.findViewWithTag("folder" + this.capacityOrIndex);
					}
					break;
				case 4:
					item = new View(activity);
					break;
				case 5:
					item = new View(activity);
					break;
				case 6:
					item = new View(activity);
					break;
				default:
					item = null;
					break;
			}
			if (item == null) {
				return;
			}
			int type = this.sizeOrType;
			// Page icons are updated right away only for apps, shortcuts and page folders.
			if (type != 4 && type != 5 && type != 6 && item.findViewById(R.id.home_item_icon) != null) {
				((AppIconView) item.findViewById(R.id.home_item_icon)).setImageBitmap(badged);
			}

			// The stored icon is the scaled bitmap without the user badge, PNG at quality 100 (PNG
			// ignores quality), then Base64; folder entries and the custom icon preferences store
			// this string.
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			scaled.compress(Bitmap.CompressFormat.PNG, 100, stream);
			String encoded = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);

			switch (this.sizeOrType) {
				case 1: {
					HomeSerializable homeSerial = SerializerTools.loadHomeSerializable(activity.verticalPager.getCurrentItem(),
							activity.getCurrentGroupName(true), activity);
					// The label typed in the edit dialog is saved together with the new icon, so
					// applying an icon also commits a rename.
					HomeSerializableApp homeSerializableApp = homeSerial.apps.get(this.capacityOrIndex);
					EditText labelInput = editView.findViewById(R.id.app_edit_edittext);
					homeSerializableApp.appLabel = labelInput.getText().toString();
					homeSerializableApp.setIcon(new BitmapDrawable(activity.getResources(), scaled), activity);
					SerializerTools.serializeHome(activity.verticalPager.getCurrentItem(), homeSerial, activity.getCurrentGroupName(true), activity);
					CustomHomeView homeView = activity.getHomeView(activity.verticalPager.getCurrentItem());
					if (homeView != null) {
						View iconView = homeView.findViewWithTag(this.capacityOrIndex);
						if (iconView != null) {
							ImageView iconImg = iconView.findViewById(R.id.home_item_icon);
							if (iconImg != null) {
								iconImg.setImageBitmap(badged);
							}
						}
					}
				}
				break;
				case 2: {
					HomeSerializable homeSerial = SerializerTools.loadHomeSerializable(activity.verticalPager.getCurrentItem(),
							activity.getCurrentGroupName(true), activity);
					// Shortcuts only store the new icon; the page view was already updated above.
					homeSerial.shortcuts.get(this.capacityOrIndex).setIcon(new BitmapDrawable(activity.getResources(), scaled), activity);
					SerializerTools.serializeHome(activity.verticalPager.getCurrentItem(), homeSerial, activity.getCurrentGroupName(true), activity);
					return;
				}
				case 3: {
					FolderSerializable folderSerial = SerializerTools.loadFolderSerializable(this.headOrPage, (String) this.rowOrGroup, activity);
					// Folders keep the encoded string directly. Drawer folders are saved under
					// page 0 of "DRAWER" and refresh the pages and folder adapter, page folders
					// are just saved.
					folderSerial.folders.get(this.capacityOrIndex).icon = encoded;

					if (this.isDrawer()) {
						SerializerTools.serializeFolder(0, folderSerial, "DRAWER", activity);
						activity.refreshPages();
						activity.folderAdapter.reload();
						return;
					}
					SerializerTools.serializeFolder(this.headOrPage, folderSerial, (String) this.rowOrGroup, activity);
					return;
				}
				case 4: {
					AppEntry2 selApp = MainActivity.selectedApp;
					if (selApp != null) {
						selApp.icon = new BitmapDrawable(activity.getResources(), scaled);
						// The encoded icon is stored in the custom icon preferences under the
						// app's cache key; the drawer, dock and suggestion lists are refreshed
						// even when no app is selected.
						MainActivity.customIconPrefs.edit().putString(MainActivity.selectedApp.getIconCacheKey(), encoded).apply();
						ImageView iconImg = editView.findViewById(R.id.app_edit_icon);
						iconImg.setImageBitmap(badged);
					}
					activity.folderAdapter.reload();
					activity.refreshDock();
					activity.refreshSuggestedApps();
					SuggestedAppsAdapter appsAdapter = activity.appsAdapter;
					if (appsAdapter != null) {
						appsAdapter.refresh();
						return;
					}
				}
				break;
				case 5: {
					// For sidebar items the category entry is changed and the categories saved. If
					// the category exists but the index is out of range, nothing is saved.
					if (this.filledOrInCategory) {
						LabeledList category = activity.currentCategory;
						if (category != null) {
							ArrayList<?> entries = category.entries;
							if (MainActivity.currentPageIndex < entries.size()) {
								((FavoritesSerializableApp) entries.get(MainActivity.currentPageIndex))
										.setIcon(new BitmapDrawable(activity.getResources(), scaled), activity);
								activity.saveSidebarCategories();
								activity.refreshShortcuts();
								return;
							}
							break;
						}
					}
					// Outside a category the icon goes into the stored favorites list and the
					// favorites adapter is told to redraw.
					FavoritesSerializable favorites = SerializerTools.loadFavoritesSerializable(activity);
					favorites.apps.get(MainActivity.currentPageIndex)
							.setIcon(new BitmapDrawable(activity.getResources(), scaled), activity);
					SerializerTools.serializeFavorites(favorites, activity);
					activity.favoritesAdapter.notifyDataSetChanged();
					return;
				}
				case 6: {
					FolderSerializable folderSerial = SerializerTools.loadFolderSerializable(this.headOrPage, (String) this.rowOrGroup, activity);
					FolderSerializableItem folderSerializableItem = folderSerial.folders.get(this.capacityOrIndex);
					// For an app inside a folder, lastOrAppIndex selects the app within folder
					// capacityOrIndex; the stored icon, the adapter entry and the folder view are
					// all updated.
					folderSerializableItem.apps.get(this.lastOrAppIndex).appIcon = encoded;
					SerializerTools.serializeFolder(this.headOrPage, folderSerial, (String) this.rowOrGroup, activity);
					FolderGridAdapter adapter = (FolderGridAdapter) this.cacheOrAdapter;
					if (adapter != null) {
						((FolderSerializableApp) adapter.apps.get(this.lastOrAppIndex))
								.setIcon(new BitmapDrawable(activity.getResources(), scaled));
						((FolderGridAdapter) this.cacheOrAdapter).notifyDataSetChanged();
					}
					if (this.isDrawer()) {
						activity.refreshPages();
						activity.folderAdapter.reload();
						return;
					}
					// Folder previews on a page are rebuilt by removing the old folder view and
					// making a new one from the changed entry.
					CustomHomeView homeView = activity.getHomeView(this.headOrPage);
					View iconView = homeView.findViewWithTag("folder" + this.capacityOrIndex);
					if (iconView != null) {
						homeView.removeView(iconView);
					}
					MainActivity host = (MainActivity) this.nextOrActivity;
					folderSerializableItem.makeAndAddFolderView(this.capacityOrIndex, this.headOrPage,
							new FolderClickListener(host),
							new FolderLongClickListener(host), host);
					return;
				}
				default:
					break;
			}

		}
	}

	/**
	 * Returns the stored weight of variable by walking at most sizeOrType nodes, or 0 when it is
	 * absent.
	 */
	public float getWeight(SolverVariable variable) {
		int cur = headOrPage;
		int i;
		for (i = 0; cur != -1; ) {
			if (i >= sizeOrType) {
				break;
			}
			if (((int[]) idsOrEditView)[cur] == variable.id) {
				return ((float[]) valuesOrDialog)[cur];
			}
			cur = ((int[]) nextOrActivity)[cur];
			i = i + 1;
		}
		return 0.0F;
	}

	public int getItemType() {
		return this.sizeOrType;
	}

	/**
	 * Returns the eight gesture actions of the edited item in a fixed order: swipe up, down, left,
	 * right, finger down, finger up, double tap, icon click. The same indices drive the dialog
	 * rows and setGesturePackage. All entries stay null when the item is missing, and only a
	 * missing icon click action becomes "default".
	 */
	public String[] getGestureActions() {
		MainActivity activity = (MainActivity) nextOrActivity;
		int currentPage = activity.verticalPager.getCurrentItem();
		String groupName = activity.getCurrentGroupName(true);
		String[] actions = new String[8];

		if (sizeOrType == 1) {
			HomeSerializable homeSerial = SerializerTools.loadHomeSerializable(currentPage, groupName, activity);
			if (homeSerial != null && homeSerial.apps != null && capacityOrIndex < homeSerial.apps.size()) {
				HomeSerializableApp app = homeSerial.apps.get(capacityOrIndex);
				actions[0] = app.swipeUpPkg;
				actions[1] = app.swipeDownPkg;
				actions[2] = app.swipeLeftPkg;
				actions[3] = app.swipeRightPkg;
				actions[4] = app.fingerDownPkg;
				actions[5] = app.fingerUpPkg;
				actions[6] = app.doubleTapPkg;
				actions[7] = app.iconClickPkg != null ? app.iconClickPkg : "default";
			}
		} else if (sizeOrType == 2) {
			HomeSerializable homeSerial = SerializerTools.loadHomeSerializable(currentPage, groupName, activity);
			if (homeSerial != null && homeSerial.shortcuts != null && capacityOrIndex < homeSerial.shortcuts.size()) {
				HomeSerializableShortcut shortcut = homeSerial.shortcuts.get(capacityOrIndex);
				actions[0] = shortcut.swipeUpPkg;
				actions[1] = shortcut.swipeDownPkg;
				actions[2] = shortcut.swipeLeftPkg;
				actions[3] = shortcut.swipeRightPkg;
				actions[4] = shortcut.fingerDownPkg;
				actions[5] = shortcut.fingerUpPkg;
				actions[6] = shortcut.doubleTapPkg;
				actions[7] = shortcut.iconClickPkg != null ? shortcut.iconClickPkg : "default";
			}
		} else if (sizeOrType == 3) {
			int effectivePage;
			// Folders in the drawer are read from page 0 of "DRAWER"; the check uses the
			// horizontal pager, not the stored page and group fields.
			boolean isDrawerPage = activity.horizontalPager.getCurrentItem() == LauncherUtils2.drawerLocation;
			effectivePage = isDrawerPage ? 0 : currentPage;
			String effectiveGroup = isDrawerPage ? "DRAWER" : groupName;

			FolderSerializable folderSerial = SerializerTools.loadFolderSerializable(effectivePage, effectiveGroup, activity);
			if (folderSerial != null && folderSerial.folders != null && capacityOrIndex < folderSerial.folders.size()) {
				FolderSerializableItem folder = folderSerial.folders.get(capacityOrIndex);
				actions[0] = folder.swipeUpPkg;
				actions[1] = folder.swipeDownPkg;
				actions[2] = folder.swipeLeftPkg;
				actions[3] = folder.swipeRightPkg;
				actions[4] = folder.fingerDownPkg;
				actions[5] = folder.fingerUpPkg;
				actions[6] = folder.doubleTapPkg;
				actions[7] = folder.iconClickPkg != null ? folder.iconClickPkg : "default";
			}
		}

		return actions;
	}

	/**
	 * Resolves the launchable app behind the item for home apps, the selected drawer app, sidebar
	 * apps and apps inside folders; shortcuts, folders and missing entries give null.
	 */
	public AppEntry2 getActionTarget() {
		MainActivity activity = (MainActivity) nextOrActivity;
		switch (sizeOrType) {
			case 1: {
				HomeSerializable homeSerial = SerializerTools.loadHomeSerializable(
						activity.verticalPager.getCurrentItem(), activity.getCurrentGroupName(true), activity);
				if (homeSerial != null && homeSerial.apps != null && capacityOrIndex < homeSerial.apps.size()) {
					HomeSerializableApp app = homeSerial.apps.get(capacityOrIndex);
					return MainActivity.findAppByUser(app.userId, app.cpAppName, app.appName);
				}
				break;
			}
			case 4: {
				return MainActivity.selectedApp;
			}
			case 5: {
				int index = MainActivity.currentPageIndex;
				// The current category is tried first for sidebar items, with the stored favorites
				// list as fallback when the category or index does not fit.
				if (filledOrInCategory) {
					LabeledList category = activity.currentCategory;
					if (category != null && index >= 0 && index < category.entries.size()) {
						FavoritesSerializableApp fav = (FavoritesSerializableApp) activity.currentCategory.entries.get(index);
						return MainActivity.findAppByUser(fav.userId, fav.cpAppName, fav.appName);
					}
				}
				FavoritesSerializable favoritesSerial = SerializerTools.loadFavoritesSerializable(activity);
				if (favoritesSerial != null && favoritesSerial.apps != null && index >= 0 && index < favoritesSerial.apps.size()) {
					FavoritesSerializableApp fav = favoritesSerial.apps.get(index);
					return MainActivity.findAppByUser(fav.userId, fav.cpAppName, fav.appName);
				}
				break;
			}
			case 6: {
				FolderSerializable folderSerial = SerializerTools.loadFolderSerializable(headOrPage, (String) rowOrGroup, activity);
				if (folderSerial != null && capacityOrIndex < folderSerial.folders.size() && lastOrAppIndex < folderSerial.folders.get(capacityOrIndex).apps.size()) {
					FolderSerializableApp app = folderSerial.folders.get(capacityOrIndex).apps.get(lastOrAppIndex);
					return MainActivity.findAppByUser(app.userId, app.cpAppName, app.appName);
				}
				break;
			}
		}
		return null;
	}

	/**
	 * Returns the variable at list position position, counted from the head in ascending id order,
	 * or null when the position is negative or not below sizeOrType.
	 */
	public SolverVariable getItemAt(int position) {
		int i = 0;
		int cur = headOrPage;
		while (true) {
			if (cur != -1 && i < sizeOrType) {
				if (i == position) {
					break;
				}
				cur = ((int[]) nextOrActivity)[cur];
				i = i + 1;
				continue;
			}
			return null;
		}
		return ((Cache) cacheOrAdapter).mIndexedVariables[((int[]) idsOrEditView)[cur]];
	}

	/**
	 * Same positional walk as getItemAt but returns the stored weight, with 0 for any position
	 * outside the list.
	 */
	public float getWeightAt(int position) {
		int cur = headOrPage;
		int i;
		for (i = 0; cur != -1; i = i + 1) {
			if (i >= sizeOrType) {
				return 0.0F;
			}
			if (i == position) {
				return ((float[]) valuesOrDialog)[cur];
			}
			cur = ((int[]) nextOrActivity)[cur];
		}
		return 0.0F;
	}

	/**
	 * True only when the stored group name is exactly "DRAWER".
	 */
	public boolean isDrawer() {
		return "DRAWER".equals((String) rowOrGroup);
	}

	/**
	 * Sets, rather than adds to, the weight of variable. Zero removes the entry with row detach,
	 * an existing id is overwritten in place with no count change, and a new id is inserted in id
	 * order using the same slot reuse and growth rules as adjustWeight.
	 */
	public void putWeight(SolverVariable variable, float value) {
		ArrayRow row = (ArrayRow) rowOrGroup;
		// Only exact zero removes here; unlike adjustWeight there is no near-zero band.
		if (value == 0.0F) {
			this.removeItem(variable, true);
			return;
		}
		if (this.headOrPage == -1) {
			headOrPage = 0;
			((float[]) valuesOrDialog)[0] = value;
			((int[]) idsOrEditView)[0] = variable.id;
			((int[]) nextOrActivity)[0] = -1;
			variable.usageInRowCount = variable.usageInRowCount + 1;
			variable.addToRow(row);
			this.sizeOrType = this.sizeOrType + 1;
			if (!this.filledOrInCategory) {
				this.lastOrAppIndex = this.lastOrAppIndex + 1;
				if (this.lastOrAppIndex >= ((int[]) this.idsOrEditView).length) {
					this.filledOrInCategory = true;
					this.lastOrAppIndex = ((int[]) this.idsOrEditView).length - 1;
				}
			}
			return;
		}

		int cur = headOrPage;
		int prev = -1;
		for (int i = 0; cur != -1 && i < sizeOrType; i++) {
			int id = ((int[]) idsOrEditView)[cur];
			if (id == variable.id) {
				((float[]) valuesOrDialog)[cur] = value;
				return;
			}
			if (id < variable.id) {
				prev = cur;
			}
			cur = ((int[]) nextOrActivity)[cur];
		}

		// Slot choice matches adjustWeight: in-order slots until filled, then the remembered freed
		// slot, then a scan for -1 ids, then doubling.
		int target = lastOrAppIndex;
		if (filledOrInCategory) {
			if (((int[]) idsOrEditView)[target] != -1) {
				target = ((int[]) idsOrEditView).length;
			}
		} else {
			target = target + 1;
		}
		if (target >= ((int[]) idsOrEditView).length && sizeOrType < ((int[]) idsOrEditView).length) {
			for (int i = 0; i < ((int[]) idsOrEditView).length; i++) {
				if (((int[]) idsOrEditView)[i] == -1) {
					target = i;
					break;
				}
			}
		}
		if (target >= ((int[]) idsOrEditView).length) {
			target = ((int[]) idsOrEditView).length;
			capacityOrIndex = capacityOrIndex * 2;

			filledOrInCategory = false;
			lastOrAppIndex = target - 1;
			this.valuesOrDialog = Arrays.copyOf((float[]) valuesOrDialog, capacityOrIndex);
			this.idsOrEditView = Arrays.copyOf((int[]) idsOrEditView, capacityOrIndex);
			this.nextOrActivity = Arrays.copyOf((int[]) nextOrActivity, capacityOrIndex);
		}

		((int[]) idsOrEditView)[target] = variable.id;
		((float[]) valuesOrDialog)[target] = value;

		if (prev != -1) {
			((int[]) nextOrActivity)[target] = ((int[]) nextOrActivity)[prev];
			((int[]) nextOrActivity)[prev] = target;
		} else {
			((int[]) nextOrActivity)[target] = headOrPage;
			headOrPage = target;
		}

		variable.usageInRowCount = variable.usageInRowCount + 1;
		variable.addToRow(row);
		sizeOrType = sizeOrType + 1;
		if (!filledOrInCategory) {
			lastOrAppIndex = lastOrAppIndex + 1;
		}
		// Holding as many live entries as slots also marks the arrays as filled, so later inserts
		// look for freed slots.
		if (sizeOrType >= ((int[]) idsOrEditView).length) {
			filledOrInCategory = true;
		}
		if (lastOrAppIndex >= ((int[]) idsOrEditView).length) {
			filledOrInCategory = true;
			lastOrAppIndex = ((int[]) idsOrEditView).length - 1;
		}
	}

	/**
	 * Unlinks variable and returns its last weight, or 0 when it is not in the list. The slot's id
	 * is set to -1 so scans can reuse it, and when the arrays were filled the slot is remembered
	 * for the next insert.
	 */
	public float removeItem(SolverVariable variable, boolean removeFromDefinition) {
		if (headOrPage != -1) {
			int i = 0;
			int cur = headOrPage;
			int prev = -1;
			while (cur != -1 && i < sizeOrType) {
				if (((int[]) idsOrEditView)[cur] == variable.id) {
					if (cur == headOrPage) {
						headOrPage = ((int[]) nextOrActivity)[cur];
					} else {
						((int[]) nextOrActivity)[prev] = ((int[]) nextOrActivity)[cur];
					}
					if (removeFromDefinition) {
						variable.removeFromRow((ArrayRow) rowOrGroup);
					}
					variable.usageInRowCount = variable.usageInRowCount - 1;
					this.sizeOrType = this.sizeOrType - 1;
					((int[]) idsOrEditView)[cur] = -1;
					if (filledOrInCategory) {
						lastOrAppIndex = cur;
					}
					// The weight is read after unlinking; the value array is not cleared, so the
					// returned number is the removed entry's weight.
					return ((float[]) valuesOrDialog)[cur];
				}
				int next = ((int[]) nextOrActivity)[cur];
				i = i + 1;
				prev = cur;
				cur = next;
			}
		}
		return 0.0F;
	}

	/**
	 * Sets the item type and takes page and group from the pagers: page 0 and "DRAWER" when the
	 * drawer is showing, otherwise the current vertical page and group name. The item index is not
	 * touched.
	 */
	public void setItemType(int type) {
		this.sizeOrType = type;
		MainActivity activity = (MainActivity) nextOrActivity;
		if (activity.horizontalPager.getCurrentItem() == LauncherUtils2.drawerLocation) {
			headOrPage = 0;
			rowOrGroup = "DRAWER";
		} else {
			headOrPage = activity.verticalPager.getCurrentItem();
			rowOrGroup = activity.getCurrentGroupName(true);
		}
	}

	/**
	 * Stores action as gesture gesture of the edited item, then rebuilds its view. Indices 0 to 5
	 * and 7 map to the named slots; every other value, including 6, sets double tap. An open
	 * gesture dialog is reopened so its labels show the new value.
	 */
	public void setGesturePackage(String action, int gesture) {
		MainActivity activity = (MainActivity) nextOrActivity;
		int currentPage = activity.verticalPager.getCurrentItem();
		String groupName = activity.getCurrentGroupName(true);

		FolderSerializable folderSerial;
		boolean isDrawerPage;
		if (sizeOrType == 1 || sizeOrType == 2) {
			HomeSerializable homeSerial = SerializerTools.loadHomeSerializable(currentPage, groupName, activity);
			if (homeSerial == null) {
				return;
			}

			if (sizeOrType == 1 && homeSerial.apps != null && capacityOrIndex < homeSerial.apps.size()) {
				HomeSerializableApp app = homeSerial.apps.get(capacityOrIndex);
				// Apps and shortcuts are saved to the current page and group, then their view is
				// removed and rebuilt from the changed entry so the new gesture takes effect.
				if (gesture == 0) {
					app.swipeUpPkg = action;
				} else if (gesture == 1) {
					app.swipeDownPkg = action;
				} else if (gesture == 2) {
					app.swipeLeftPkg = action;
				} else if (gesture == 3) {
					app.swipeRightPkg = action;
				} else if (gesture == 4) {
					app.fingerDownPkg = action;
				} else if (gesture == 5) {
					app.fingerUpPkg = action;
				} else if (gesture == 7) {
					app.iconClickPkg = action;
				} else {
					app.doubleTapPkg = action;
				}
				SerializerTools.serializeHome(currentPage, homeSerial, groupName, activity);

				View appView = activity.getHomeView(currentPage).findViewWithTag(capacityOrIndex);
				if (appView != null) {
					activity.getHomeView(currentPage).removeView(appView);
				}

				homeSerial.apps.get(capacityOrIndex).makeAndAddAppView(null, null, capacityOrIndex, activity.getHomeView(currentPage), (MainActivity) nextOrActivity);
			} else if (sizeOrType == 2) {
				if (homeSerial.shortcuts != null && capacityOrIndex < homeSerial.shortcuts.size()) {
					HomeSerializableShortcut shortcut = homeSerial.shortcuts.get(capacityOrIndex);
					if (gesture == 0) {
						shortcut.swipeUpPkg = action;
					} else if (gesture == 1) {
						shortcut.swipeDownPkg = action;
					} else if (gesture == 2) {
						shortcut.swipeLeftPkg = action;
					} else if (gesture == 3) {
						shortcut.swipeRightPkg = action;
					} else if (gesture == 4) {
						shortcut.fingerDownPkg = action;
					} else if (gesture == 5) {
						shortcut.fingerUpPkg = action;
					} else if (gesture == 7) {
						shortcut.iconClickPkg = action;
					} else {
						shortcut.doubleTapPkg = action;
					}
					SerializerTools.serializeHome(currentPage, homeSerial, groupName, activity);
					View shortcutView = activity.getHomeView(currentPage).findViewWithTag("shortcut" + capacityOrIndex);
					if (shortcutView != null) {
						activity.getHomeView(currentPage).removeView(shortcutView);
					}
					shortcut.makeAndAddAppView(null, null, capacityOrIndex, activity.getHomeView(currentPage), (MainActivity) nextOrActivity);
				}
			}
		} else if (sizeOrType == 3) {
			// Folder location is taken from the pagers, as in getGestureActions, rather than from
			// headOrPage and rowOrGroup.
			isDrawerPage = activity.horizontalPager.getCurrentItem() == LauncherUtils2.drawerLocation;
			int effectivePage = isDrawerPage ? 0 : currentPage;
			String effectiveGroup = isDrawerPage ? "DRAWER" : groupName;

			folderSerial = SerializerTools.loadFolderSerializable(effectivePage, effectiveGroup, activity);
			if (folderSerial == null) {
				return;
			}

			if (folderSerial.folders == null || capacityOrIndex >= folderSerial.folders.size()) {
				return;
			}

			FolderSerializableItem folder = folderSerial.folders.get(capacityOrIndex);
			if (gesture == 0) {
				folder.swipeUpPkg = action;
			} else if (gesture == 1) {
				folder.swipeDownPkg = action;
			} else if (gesture == 2) {
				folder.swipeLeftPkg = action;
			} else if (gesture == 3) {
				folder.swipeRightPkg = action;
			} else if (gesture == 4) {
				folder.fingerDownPkg = action;
			} else if (gesture == 5) {
				folder.fingerUpPkg = action;
			} else if (gesture == 7) {
				folder.iconClickPkg = action;
			} else {
				folder.doubleTapPkg = action;
			}

			SerializerTools.serializeFolder(effectivePage, folderSerial, effectiveGroup, activity);

			// Drawer folders have no page view, so pages and the folder adapter are refreshed
			// instead of rebuilding one view.
			if (isDrawerPage) {
				activity.refreshPages();
				activity.folderAdapter.reload();
			} else {
				View folderView = activity.getHomeView(currentPage).findViewWithTag("folder" + capacityOrIndex);
				if (folderView != null) {
					activity.getHomeView(currentPage).removeView(folderView);
				}

				folder.makeAndAddFolderView(capacityOrIndex, currentPage, null, null, (MainActivity) nextOrActivity);
			}
		}

		// valuesOrDialog holds the dialog from showSwipeGestureDialog; it is null until that
		// dialog has been shown once.
		Dialog gestureDialog = (AlertDialog2) valuesOrDialog;
		if (gestureDialog != null && gestureDialog.isShowing()) {
			((AlertDialog2) valuesOrDialog).dismiss();
			showSwipeGestureDialog();
		}
	}

	/**
	 * Shows the edit menu anchored to anchor; the app info entry is hidden for shortcuts and
	 * folders.
	 */
	public void showItemMenu(View anchor) {
		PopupMenu menu = new PopupMenu((MainActivity) nextOrActivity, anchor);
		menu.getMenuInflater().inflate(R.menu.item_edit_popup_menu, menu.getMenu());
		if (this.sizeOrType != 1 && this.sizeOrType != 4 && this.sizeOrType != 5 && this.sizeOrType != 6) {
			menu.getMenu().findItem(R.id.item_edit_app_info).setVisible(false);
		}
		menu.setOnMenuItemClickListener(new AppActionMenuListener(this));
		menu.show();
	}

	/**
	 * Lists the swipe and double tap timeouts read from preferences, with defaults of 250 and 100
	 * ms, e.g. a stored "300" shows as "(300ms)", plus a reset entry.
	 */
	public void showGestureSettingsDialog() {
		String fingerSwipeTimeout = MainActivity.prefs.getString("gesture_iconswipe_timeout", "250");
		String doubleTapTimeout = MainActivity.prefs.getString("gesture_doubletap_timeout", "100");

		MainActivity activity = (MainActivity) nextOrActivity;
		ShowListenerDialogBuilder dialogBuilder = MainActivity.createSettingsDialog(activity);
		dialogBuilder.setTitle(R.string.gesture_settings_title);

		String[] items = new String[]{
				activity.getString(R.string.iconswipetitle) + " (" + fingerSwipeTimeout + "ms)",
				activity.getString(R.string.icondoubletaptaptitle) + " (" + doubleTapTimeout + "ms)",
				activity.getString(R.string.gesture_reset_all)
		};

		dialogBuilder.setItems(items, new DialogClickListener2(2, this));
		dialogBuilder.show();
	}

	public void showSwipeGestureDialog() {
		MainActivity activity = (MainActivity) nextOrActivity;

		// rows, titles and icons share the same eight indices, and each row's index is passed to
		// its click listener.
		String[] rows = getGestureActions();
		int[] titles = new int[]{R.string.gestureuptitle, R.string.gesturedowntitle, R.string.gesturelefttitle,
				R.string.gesturerighttitle, R.string.gesturefingerdowntitle, R.string.gesturefingeruptitle,
				R.string.gesturedoubletaptitle, R.string.gestureiconclickedtitle};
		int[] icons = new int[]{R.drawable.ic_arrow_up, R.drawable.ic_arrow_down, R.drawable.ic_arrow_left,
				R.drawable.ic_arrow_right, R.drawable.ic_finger_down, R.drawable.ic_finger_up, R.drawable.ic_double_tap,
				R.drawable.ic_finger_up};

		boolean dark = LauncherSettings2.darkTheme;
		int textColorMain = dark ? 0xFFFFFFFF : 0xFF1C1C1E;
		int textColorSub = dark ? 0xAAFFFFFF : 0x88000000;

		float density = activity.getResources().getDisplayMetrics().density;

		ScrollView scroll = new ScrollView(activity);
		LinearLayout container = new LinearLayout(activity);
		container.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * density);
		int padV = (int) (density * 12);
		container.setPadding(pad, padV, pad, padV);

		// One row per gesture, each with icon, title and current action; the last two rows share
		// the finger up icon.
		for (int i = 0; i < 8; i++) {
			LinearLayout row = new LinearLayout(activity);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			int rowPad = (int) (8 * density);
			row.setPadding(0, rowPad, 0, rowPad);
			row.setClickable(true);
			row.setFocusable(true);

			GradientDrawable rowBg = new GradientDrawable();
			rowBg.setShape(GradientDrawable.RECTANGLE);
			rowBg.setCornerRadius(padV);
			rowBg.setColor(dark ? 0x1AFFFFFF : 0x10000000);
			row.setBackground(rowBg);

			ImageView icon = new ImageView(activity);
			icon.setImageResource(icons[i]);
			int ivSize = (int) (22 * density);
			LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(ivSize, ivSize);
			ivParams.setMargins(padV, 0, 0, 0);
			icon.setLayoutParams(ivParams);
			icon.setColorFilter(textColorMain, PorterDuff.Mode.SRC_IN);
			icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			row.addView(icon);

			LinearLayout textCol = new LinearLayout(activity);
			textCol.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams colParams = new LinearLayout.LayoutParams(
					0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
			colParams.setMargins(padV, 0, padV, 0);
			textCol.setLayoutParams(colParams);

			TextView dirText = new TextView(activity);
			dirText.setText(activity.getString(titles[i]));
			dirText.setTextColor(textColorMain);
			dirText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

			TextView valueText = new TextView(activity);
			String resolved = rows[i];
			resolve:
			{
				// Null, empty and "none" all show the none label; "default" shows the normal
				// launch label.
				if (resolved != null && !resolved.isEmpty() && !resolved.equals("none")) {
					if (resolved.equals("default")) {
						resolved = activity.getString(R.string.action_launch_normally);
					} else if (resolved.startsWith("launch:")) {
						// Only the first segment after the prefix is taken as the package, e.g.
						// "launch:a.b:Main" looks up "a.b"; an unknown package falls back to the
						// plain action label.
						String pkg = resolved.substring("launch:".length()).split(":", 2)[0];
						try {
							ApplicationInfo info = activity.getPackageManager().getApplicationInfo(pkg, 0);
							resolved = activity.getString(R.string.action_openapp) + ": " +
									activity.getPackageManager().getApplicationLabel(info);
						} catch (Exception ex) {
							resolved = activity.getString(R.string.action_openapp);
						}
					} else if (resolved.startsWith("shortcut:")) {
						String pkg = resolved.substring("shortcut:".length()).split(":", 2)[0];
						try {
							ApplicationInfo info = activity.getPackageManager().getApplicationInfo(pkg, 0);
							resolved = activity.getString(R.string.action_shortcut) + ": " +
									activity.getPackageManager().getApplicationLabel(info);
						} catch (Exception ex) {
							resolved = activity.getString(R.string.action_shortcut);
						}
					} else {
						// Page actions show a one-based number, e.g. "homepage:0" shows home
						// screen 1; a non-numeric suffix falls through to the switch below and
						// keeps its raw text.
						if (resolved.startsWith("homepage:")) {
							try {
								resolved = activity.getString(R.string.home_screen) + " "
										+ (Integer.parseInt(resolved.substring("homepage:".length())) + 1);
								break resolve;
							} catch (NumberFormatException ignored) {
							}
						}
						// other actions keep their raw value when unknown
						switch (resolved) {
							case "toggletaskbar":
								resolved = activity.getString(R.string.action_toggle_taskbar);
								break;
							case "search":
								resolved = activity.getString(R.string.action_start_search);
								break;
							case "openrecents":
								resolved = activity.getString(R.string.action_openrecents);
								break;
							case "lock":
								resolved = activity.getString(R.string.action_lock_screen);
								break;
							case "opennotificationpanel":
							case "#notifications":
								resolved = activity.getString(R.string.action_opennotificationpanel);
								break;
							case "quicksearch":
								resolved = activity.getString(R.string.action_quick_search);
								break;
							case "togglestatusbar":
								resolved = activity.getString(R.string.action_togglestatusbar);
								break;
							default:
								break;
						}
					}
				} else {
					resolved = activity.getString(R.string.trans_none);
				}
			}
			valueText.setText(resolved);
			valueText.setTextColor(textColorSub);
			valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

			textCol.addView(dirText);
			textCol.addView(valueText);
			row.addView(textCol);

			// The row index is the gesture index the listener receives, matching
			// setGesturePackage's numbering.
			row.setOnClickListener(new GestureMenuClickListener(i, 1, this));

			container.addView(row);
		}

		scroll.addView(container);

		ShowListenerDialogBuilder builder = MainActivity.createSettingsDialog(activity);
		builder.setTitle(R.string.set_swipe_gesture);
		((DialogParams) builder.params).view = scroll;
		builder.setNegativeButton(android.R.string.cancel, null);
		// The shown dialog is kept in valuesOrDialog so setGesturePackage can dismiss and rebuild
		// it after a change.
		valuesOrDialog = builder.show();
	}

	/**
	 * Mode 0 lists the live entries in id order; mode 1 falls back to Object's form.
	 */
	@Override
	public String toString() {
		switch (mode) {
			case 0: {
				String s = "";
				int cur = headOrPage;
				int i;
				for (i = 0; cur != -1; ) {
					if (i >= sizeOrType) {
						break;
					}
					// Each node adds " -> ", its weight, " : " and the cached variable's string
					// form, e.g. " -> 1.0 : " followed by that variable.
					s = s + " -> ";
					s = s + ((float[]) valuesOrDialog)[cur] + " : ";
					s = s + ((Cache) cacheOrAdapter).mIndexedVariables[((int[]) idsOrEditView)[cur]];
					cur = ((int[]) nextOrActivity)[cur];
					i = i + 1;
				}
				return s;
			}
			default:
				return super.toString();
		}
	}

}
