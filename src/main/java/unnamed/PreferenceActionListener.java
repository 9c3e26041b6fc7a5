package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.viewpager.widget.ViewPager;

import com.fenvolin.lucidlauncher2.AccessibilityDisclosureActivity;
import com.fenvolin.lucidlauncher2.LauncherHandler;
import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.R;
import com.fenvolin.lucidlauncher2.SolidColorWallpaperActivity;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Each instance handles one preference, and the action code picks the switch branch. Every case
 * returns, so only codes with no case (such as 11, or anything above 17) reach the check after the
 * switch.
 */
public final class PreferenceActionListener implements Preference.OnPreferenceClickListener
{
	public final int action;
	public final SettingsFragment host;

	public PreferenceActionListener(SettingsFragment host, int action)
	{
		this.action = action;
		this.host = host;
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		int action = this.action;
		SettingsFragment host = this.host;

			switch(action)
			{
				case(0)://Restart the settings activity
				{
					// The activity's own launch intent is reused, so the relaunched screen gets
					// the same extras. NO_ANIMATION hides the switch between the two.
					Intent intent = host.requireActivity().getIntent();
					if(intent != null)
					{
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						try
						{
							// Finish is skipped when the activity is already finishing or
							// destroyed, and a RuntimeException is swallowed, so the relaunch
							// below still runs.
							if(!host.requireActivity().isFinishing() && !host.requireActivity().isDestroyed())
								host.requireActivity().finish();
						}
						catch(RuntimeException e)
						{
							//Activity may already be gone; ignored
						}
						host.startActivity(intent);
					}
					// This runs even when the intent is null, so the home screen is flagged as
					// changed without a restart.
					host.markHomeChanged();
					return false;
				}

				case(1):
				{
					// With no stored value this defaults to true, so the warning also shows on a
					// fresh install.
					if(host.prefs.getBoolean("homematchlayout", true))
					{
						((CheckBoxPreference) preference).setChecked(true);
						Toast.makeText(host.requireContext(), R.string.toast_snap_disabled, Toast.LENGTH_LONG).show();
					}
					return false;
				}

				case(2)://Folder style
				{
					LinearLayout folderStyleDialog = (LinearLayout) LayoutInflater.from(host.requireActivity()).inflate(R.layout.folder_style_selection, null);
					final ViewPager folderStylePager = (ViewPager) folderStyleDialog.findViewById(R.id.folder_style_pager); //Instantiate the viewpager containing folder styles (as per xml)
					// Defaults when unset are full opacity (1f) and style 0.
					float startTransparency = host.prefs.getFloat("foldertransparency", 1f); //Get starting transparency & style
					int startStyle = host.prefs.getInt("folderstyle", 0);
					FragmentActivity activity = host.requireActivity();
					FolderStylePagerAdapter
									adapter =
									new FolderStylePagerAdapter(); //Create adapter for pager with starting transparency/style
					adapter.transparency = startTransparency;
					adapter.style = startStyle;
					adapter.activity = activity;
					folderStylePager.setAdapter(adapter); //Set the adapter for the pager
					// The stored style is used directly as the pager index, so style values must
					// match page positions.
					folderStylePager.setCurrentItem(host.prefs.getInt("folderstyle", 0));
					final SeekBar folderStyleSeekBar = (SeekBar) folderStyleDialog.findViewById(R.id.folder_style_seekbar); //Instantiate folder transparency seekbar
					folderStyleSeekBar.setMax(100); //Maximum is 100
					// Transparency is stored as a 0..1 fraction and the seekbar runs 0..100. For
					// example, 0.75 gives 75, and the cast truncates 0.999 to 99.
					folderStyleSeekBar.setProgress((int) (host.prefs.getFloat("foldertransparency", 1f) * 100)); //Set current folder transparency
					folderStyleSeekBar.setOnSeekBarChangeListener(new SeekBarListener(1, folderStylePager)); //Set the listener for the seekbar

					ShowListenerDialogBuilder withListener = MainActivity.createSettingsDialog(host.requireActivity()); /*Alert dialog builder*/
					withListener.setTitle(R.string.folder_style_title);
					((DialogParams) withListener.params).view = folderStyleDialog;  /*Set folder style dialog as its view*/
					// Only the OK listener receives the seekbar and pager, and cancel has no
					// listener.
					withListener.setPositiveButton(android.R.string.ok, new FolderStyleDialogListener(host, folderStyleSeekBar, folderStylePager, 0)); //Set OK button click listener
					withListener.setNegativeButton(android.R.string.cancel, null); //Set CANCEL button click listener
					withListener.show(); //Show dialog
					return false;
				}

				case(3)://Clear prefs
				{
					Toast.makeText(host.requireContext(), R.string.complete, Toast.LENGTH_LONG).show();
					// clear() removes every key in this file, so homematchlayout returns to its
					// default of true afterwards.
					host.prefs.edit().clear().apply();
					new Thread(new DelayedAction(host, 0)).start();
					return false;
				}

				case(4)://Live wallpaper
				{
					Context context = host.requireContext();
					Intent intent3 = new Intent(context, SolidColorWallpaperActivity.class);
					intent3.putExtra("open_live", true);
					host.startActivity(intent3);
					// This is the only branch that returns true.
					return true;
				}

				case(5)://Create backup
				{
					FragmentActivity activity = host.requireActivity();
					final EditText bu = new EditText(activity); /*Instantiate a new text box*/
					// hh is the 12-hour field, so 14:05 is written as -02-05, with no AM/PM
					// marker.
					DateFormat date = new SimpleDateFormat("dd-MM-yyyy-hh-mm");	 /*Date format for files*/
					// This is only a hint, so the field's text stays empty unless the user types a
					// name.
					bu.setHint(host.requireContext().getString(R.string.app_name).replace(" ", "")+host.requireContext().getString(R.string.backup_file_prefix)+date.format(new Date()));  /*Automated backup name format*/

					ShowListenerDialogBuilder withListener = MainActivity.createSettingsDialog(host.requireActivity());  /*Instantiate alertdialog builder*/
					withListener.setTitle(R.string.backup_title);
					((DialogParams) withListener.params).view = bu;  /*Set text box as the dialog's view*/
					withListener.setPositiveButton(android.R.string.ok, new DialogClickListener(host, 3, bu));  //Set OK button click listener
					withListener.setNegativeButton(android.R.string.cancel, null);  //Set cancel button click listener
					withListener.show();  //Show dialog
					return false;
				}

				case(6)://Select backup
				{
					FragmentActivity context = host.requireActivity();
					ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_item); /*Arraylist for file choices*/
					File mIlbdataDir = LauncherUtils.getAppDataDir(host.requireActivity());
					// The open-file entry is always added first, so position 0 is never a backup
					// and the count is at least 1.
					arrayAdapter.add(host.getString(R.string.open_file)); //Open file button
					String ilbSDpath = Environment.getExternalStorageDirectory()+"/LucidLauncher/";

					File sdcardDir = new File(ilbSDpath); //File object for backups directory on SD
					File[] ilbSDfiles = sdcardDir.listFiles(); /*List all files in the backups directory*/

					// listFiles() returns null when the folder is missing or can't be read, and
					// then no entries are added.
					if(ilbSDfiles != null) //If the backups directory could be listed
					{
						for(File mFile : ilbSDfiles) //For all files
						{
							// Only bare file names are added, so an entry does not record which of
							// the two folders it came from.
							if(mFile.isFile() && mFile.getName().endsWith(".zip")) //Only look for zip files
								arrayAdapter.add(mFile.getName()); //Add name to backups arraylist
						}
					}

					if(mIlbdataDir.listFiles() != null) //If the backups directory could be listed
					{
						for(File mFile : mIlbdataDir.listFiles()) //For all files
						{
							if(mFile.isFile() && mFile.getName().endsWith(".zip")) //Only look for zip files
								arrayAdapter.add(mFile.getName()); //Add name to backups arraylist
						}
					}

					FragmentActivity context1 = host.requireActivity();
					ListView backups = new ListView(context1); /*View to show list of backup files*/
					backups.setAdapter(arrayAdapter); //Set adapter (array adapter) for choices
					backups.setOnItemClickListener(new BackupItemClickListener(host, arrayAdapter, mIlbdataDir));
					backups.setOnItemLongClickListener(new BackupItemLongClickListener(host, arrayAdapter, mIlbdataDir));

					ShowListenerDialogBuilder withListener = MainActivity.createSettingsDialog(host.requireActivity());  /*AlertDialog builder*/
					withListener.setTitle(R.string.backup_select);
					if(arrayAdapter.getCount() == 0) //If there are no backups to display
						withListener.setMessage(R.string.nobackup); //Tell the user they have no backups
					else //If there are
						((DialogParams) withListener.params).view = backups;  /*Set backups view as alertdialog view*/

					withListener.show();  //Show dialog
					return false;
				}

				case(7)://Icon pack list
				{
					Intent intent3 = new Intent();
					intent3.setAction("ind.fem.black.rayyan.blendicons.ACTION_ICONPACK_LIST");
					intent3.setClassName("ind.fem.black.rayyan.blendicons", "ind.fem.black.rayyan.blendicons.api.IcondyActivity");
					// Querying first avoids starting an activity that no installed app can
					// resolve. Both branches use request code 100.
					List<ResolveInfo> q = host.requireContext().getPackageManager().queryIntentActivities(intent3, 0);

					if(q.size() > 0)
						host.startActivityForResult(intent3, 100);
					else
						host.onActivityResult(100, 0, null);
					return false;

				}

				case(8)://reload drawer
				{
					LauncherHandler.reloadDrawer(host.requireActivity());
					host.drawerReloadNeeded = true;
					return false;
				}

				case(9):
				{
					// The progress indicator is shown before the background thread starts, so it
					// is visible while that work runs.
					host.showProgress();
					new Thread(new DelayedAction(host, 3)).start();
					return false;

				}

				case(10)://reset most used
				{
					// mostused is a separate preferences file, and mode 0 is MODE_PRIVATE.
					// Clearing it leaves the main settings untouched.
					host.requireContext().getSharedPreferences("mostused", 0).edit().clear().apply();
					host.markHomeChanged();
					Toast.makeText(host.requireContext(), R.string.complete, Toast.LENGTH_LONG).show();
					return false;
				}

				case(11)://Gesture timing (the gesture rows' gear button)
				{
					host.showGestureTimeoutDialog();
					return true;
				}

				case(12)://restart launcher
				{
					host.markHomeChanged();
					FragmentActivity context = host.requireActivity();
					// The relaunch is requested before the process kills itself. Code after
					// killProcess is not expected to run.
					host.startActivity(new Intent(context, MainActivity.class));
					android.os.Process.killProcess(android.os.Process.myPid());
					return false;
				}

				case(13)://Test crash
				{
					Toast.makeText(host.requireContext(), "Crash will occur in 5 seconds", Toast.LENGTH_SHORT).show();
					// The no-argument Handler posts to the current thread's looper. The 5000 ms
					// delay matches the toast text.
					new Handler().postDelayed(new WeatherCancelTask(1), 5000);
					return false;
				}

				case(14)://Accessibility settings
				{
					// Until the disclosed flag is true (it defaults to false), the disclosure
					// screen is shown instead of the system accessibility settings.
					if(!host.requireContext().getSharedPreferences("accessibility_disclosure", Context.MODE_PRIVATE)
									.getBoolean("disclosed", false))
					{
						Context context1 = host.requireContext();
						Intent disclosureIntent = new Intent(context1, AccessibilityDisclosureActivity.class);
						disclosureIntent.putExtra("show_enable_prompt", true);
						host.startActivity(disclosureIntent);
					}
					else
					{
						Intent intent1 = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
						host.startActivity(intent1);
					}
					return false;
				}

				case(15)://Support
				{
					// ACTION_SENDTO with a mailto URI limits the choices to apps that handle
					// email.
					Uri uri = Uri.fromParts("mailto", "support@mail.example", null);
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					// The subject is the app name without spaces, the version, then the API level,
					// for example "... SDK34".
					intent.putExtra(Intent.EXTRA_SUBJECT, host.getString(R.string.app_name).replace(" ", "")+" "+host.getString(R.string.app_version)+" SDK"+(Build.VERSION.SDK_INT));
					try{
						intent = Intent.createChooser(intent, host.getString(R.string.send_mail));
						host.startActivity(intent);
					} catch (android.content.ActivityNotFoundException ex) {
						Toast.makeText(host.requireContext(), R.string.send_mail_error, Toast.LENGTH_SHORT).show();
					}
					return false;
				}

				case(16)://Store page
				{
					try{
						// The market scheme needs an app store installed. Without one, the catch
						// below opens the web page, and that second start is not guarded.
						Uri uri = Uri.parse("market://details?id="+host.requireContext().getPackageName());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						host.startActivity(intent);
					} catch(ActivityNotFoundException e) { //If no app handles market links
						Uri uri = Uri.parse("http://play.google.com/store/apps/details?id="+host.requireContext().getPackageName());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						host.startActivity(intent);
					}
					return false;

				}

				case(17)://Reset showcase
				{
					// Only these four keys are removed, and all other settings stay.
					host.prefs.edit()
						 .remove("showcasedMain")
						 .remove("showcasedDrawer")
						 .remove("showcasedHomePage")
						 .remove("showcasedOrientation")
						 .apply();
					new Thread(new DelayedAction(host, 1)).start();
					return false;
				}

		}
		// This is reached only for action codes without a case, and it repeats the check from case
		// 1.
		if(host.prefs.getBoolean("homematchlayout", true))
		{
			((CheckBoxPreference) preference).setChecked(true);
			Toast.makeText(host.requireContext(), R.string.toast_snap_disabled, Toast.LENGTH_LONG).show(); /*Display a warning*/
		}
		return false;
	}

}
