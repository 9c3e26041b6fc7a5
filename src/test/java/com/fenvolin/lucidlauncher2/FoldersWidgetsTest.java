package com.fenvolin.lucidlauncher2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import fenrafen.FolderSerializable;
import fenrafen.FolderSerializableItem;
import fenrafen.SerializerTools;

@RunWith(RobolectricTestRunner.class)
public class FoldersWidgetsTest {
    @Test
    public void aFolderRenamedInItsWindowKeepsTheNewLabel() {
        MainActivity launcher = LauncherRunnerTest.startHome(null).get();
        String group = launcher.getCurrentGroupName(true);
        FolderSerializableItem folder = new FolderSerializableItem();
        folder.label = "Games";
        folder.apps = new ArrayList<>();
        FolderSerializable saved = new FolderSerializable();
        saved.folders = new ArrayList<>();
        saved.folders.add(folder);
        SerializerTools.serializeFolder(0, saved, group, launcher);

        Intent open = new Intent(launcher, FolderActivity.class)
                .putExtra("page", 0).putExtra("orientation", group).putExtra("foldernum", 0);
        FolderActivity window = Robolectric.buildActivity(FolderActivity.class, open).setup().get();
        EditText label = window.findViewById(R.id.folder_holder_label);
        assertEquals("Games", label.getText().toString());
        label.setText("Play");
        window.finish();

        assertEquals("Play", SerializerTools.loadFolderSerializable(0, group, launcher).folders.get(0).label);
    }
}
