/*
 * Drives the issue report screen. It builds an IssueView and fills it from the static ReportDraft,
 * which the selection, click and send classes also read and write. Stored screenshots are listed
 * in the order of ScreenshotStore's timestamp comparator. Summary and description editing, and
 * attachment annotation, run as child SysabexScreen instances started for result, and
 * onScreenResult folds their results back into the view and the draft. Sending is handled by
 * SendClickListener and SendThread, whose result returns through the handler to handleSendResult.
 */
package com.sysabex.sdk.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.sysabex.prefs.ResourceUtils;
import com.sysabex.sdk.SdkSettings;
import com.sysabex.sdk.TriggerMode;
import com.sysabex.sdk.SysabexScreen;
import com.sysabex.sdk.model.IdLabel;
import com.sysabex.sdk.model.ListItem;
import com.sysabex.sdk.model.ReportDraft;
import com.sysabex.sdk.model.TestCase;
import com.sysabex.sdk.model.User;
import com.sysabex.sdk.net.api.ApiResponse;
import com.sysabex.sdk.storage.BitmapCache;
import com.sysabex.sdk.storage.ScreenshotStore;
import com.sysabex.sdk.ui.DialogHelper;
import com.sysabex.sdk.ui.FileChooserDialog;
import com.sysabex.sdk.ui.FileChosenListener;
import com.sysabex.sdk.ui.IntPair;
import com.sysabex.sdk.ui.IssueView;
import com.sysabex.sdk.ui.UndoRedoListener;
import com.sysabex.sdk.editor.list.ItemActionListener;
import com.sysabex.sdk.editor.list.ScreenshotAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ReportPresenter extends BaseScreen implements UndoRedoListener, ItemActionListener
{    
    protected ReportPresenter(SysabexScreen screen)
    {
        super(screen);
    }

    @Override
    public final void onCreateScreen()
    {
        screen.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        Intent intent = screen.getIntent();
        boolean sc = intent.getBooleanExtra("screenshot", false);

        // The listener fields are set by their initialisers when the presenter is constructed, so
        // none is null when passed here.
        reportView = new IssueView(screen, this, titleClickListener, descriptionClickListener);
        
        TestCase tc = session.getTestCase();
        // Shows the running test case's title when a test case is set in the session.
        if(tc != null) reportView.showAttachedNote(tc.getTitle());

        // The view becomes the content before findView is used below, so lookups can find its
        // children.
        screen.setContentView(reportView);

        User u = null;
        if(u != null) reportView.setHeaderTitle(u.getImage());

        ListItem item = null;
        if(item != null)
        {
            reportView.setTitleText(item.getFooter());
            reportView.setDescriptionText(item.getTitle());
            reportView.setVersionText(item.getSubtitle());
            reportView.setIcon(item.getIcon());
        }
        
        // Because the draft is static, one left from an earlier screen is kept, carrying unsent
        // text and choices across reopenings. Only a successful send resets it.
        if(reportDraft == null) reportDraft = new ReportDraft();

        reportView.setSendClickListener(sendClickListener);

        // Saved files are loaded before paths are read, and the copy lets sorting work on a
        // separate list.
        ScreenshotStore.getInstance(screen).loadSavedScreenshots();
        List<String> files = ScreenshotStore.getInstance(screen).getPaths();
        List<String> sortable = new ArrayList<String>(files);
        Comparator<String> comparator = ScreenshotStore.getTimestampComparator();
        Collections.sort(sortable, comparator);

        attachmentList = new ScreenshotAdapter(screen, sortable, this);
        attachmentList.enableEditing(true);
        // 200 is converted by ResourceUtils.toPixels for this screen, and thumbnails are square at
        // that size.
        int sizePx = ResourceUtils.toPixels(200.0f, screen);
        attachmentList.setDisplaySize(new IntPair(sizePx, sizePx));
        
        reportView.setAdapter(attachmentList);

        attachmentList.notifyDataSetChanged();

        // The numeric ids are what the draft stores as tracker id and priority; labels are what
        // the spinners show.
        List<Pair<Integer, String>> issueTypes = Arrays.asList(Pair.create(1, "Bug"), Pair.create(2, "Feature"), Pair.create(3, "Support"));
        List<Pair<Integer, String>> priorityTypes = Arrays.asList(Pair.create(1, "Low"), Pair.create(2, "Normal"), Pair.create(3, "High"), Pair.create(4, "Urgent"), Pair.create(5, "Immediate"));
        
        typeOptions = toOptions(issueTypes);
        severityOptions = toOptions(priorityTypes);

        // Maps the draft's stored id to a spinner position. For example, tracker id 2 gives index
        // 1 ("Feature"), and an unlisted id gives -1.
        int index = indexOfOption(reportDraft.getTrackerId(), typeOptions);
        reportView.setFirstSpinner(typeOptions, typeSelectionListener, index);
        
        index = indexOfOption(reportDraft.getPriority(), severityOptions);
        reportView.setSecondSpinner(severityOptions, severitySelectionListener, index);
        
        reportView.setComments(reportDraft.getDescription());
        reportView.setIssueTitle(reportDraft.getSubject());

        // Image view id 6 is optional; without it no screenshot action is wired.
        ImageView imgButton = (ImageView)findView(6);
        if (imgButton != null)
        {
            imgButton.setOnClickListener(new ScreenshotClickListener(this));
        }
    }
    
    @Override
    public final void onScreenResult(int request, int result, Intent data)
    {
        // Result 106028 from a child is passed straight up. Its user_id_key (0 if absent) is
        // copied into this screen's result with the same code, and the screen closes. This check
        // comes before the RESULT_OK filter, which would otherwise drop it.
        if(result == 106028)
        {
            Intent i = new Intent();
            i.putExtra("user_id_key", data.getLongExtra("user_id_key", 0L));
            screen.setResult(106028, i);
            screen.finish();
            return;
        }
        
        // Cancelled or any other result changes nothing.
        if(result != Activity.RESULT_OK) return;
        
        reportView.refreshComments();

        // 1025 comes from TitleClickListener. The draft reads the text back from the view, so both
        // hold the same value.
        if(request == 1025)
        {
            String txt = data.getStringExtra("text_key");
            reportView.setIssueTitle(txt);
            reportDraft.setSubject(reportView.getIssueTitle());
        }
        else if(request == 1026)
        {
            // 1026 comes from DescriptionClickListener and is handled the same way for the
            // description.
            String txt = data.getStringExtra("text_key");
            reportView.setComments(txt);
            reportDraft.setDescription(reportView.getComments());
        }
        else if(request == 10)
        {
            // Request 10 is the attachment editor started by onItemAction.
            boolean deleted = data.getBooleanExtra("com.sysabex.lib.is_deleted_key", false);

            if(!deleted)
            {
                String oldPath = data.getStringExtra("com.sysabex.lib.path_key");
                // A kept file may have been changed by the editor, so its cached bitmap is dropped
                // and the list decodes the file again.
                if( !TextUtils.isEmpty(oldPath) ) BitmapCache.removeEntry(oldPath);
            }

            reportView.registerLayoutListener();
            String path = data.getStringExtra("com.sysabex.lib.path_key");
            deleted = data.getBooleanExtra("com.sysabex.lib.is_deleted_key", false);
            // Deleted paths leave the list; kept paths are reported through notifyItemAdded.
            if(deleted) attachmentList.removeItem(path);
            else attachmentList.notifyItemAdded(path);
        }
    }
    
    /**
     * Runs on the handler after a send. Any nonzero code counts as failure: the message screen
     * opens via SdkSettings.configure with the server's error and url scheme, leaving the draft
     * and files in place. Code 0 shows a toast, resets the shared draft, deletes every stored
     * attachment file and closes the screen.
     */
    static void handleSendResult(ReportPresenter presenter, ApiResponse response)
    {
        if (response.getCode() != 0)
        {
            String error = response.getError();
            SdkSettings.configure(error, response.getUrlScheme());
        }
        else
        {
            Toast.makeText(presenter.screen, "The issue was sent", Toast.LENGTH_LONG).show();
            reportDraft.reset();
            ScreenshotStore.getInstance(presenter.screen).deleteAllFiles();
            presenter.screen.finish();
        }
    }
    
    @Override
    final public void onUndo()
    {
        // When the store has no room, shows resource string 4 and leaves the screen open.
        if(!ScreenshotStore.hasRoom())
        {
            DialogHelper.showDialog(screen, ResourceUtils.getString(4), null);
        }
        else
        {
            if(SdkSettings.getTriggerMode() == TriggerMode.Shake)
            {
                Toast.makeText(screen, "Shake to take screenshot.", Toast.LENGTH_LONG).show();
            }
            
            // Reuses this screen's own intent as the result, marked with screenshot_key, so the
            // starter learns a screenshot was requested before the screen closes.
            Intent i = screen.getIntent();
            i.putExtra("com.sysabex.lib.screenshot_key", true);
            screen.setResult(Activity.RESULT_OK, i);
            screen.finish();
        }
    }

    @Override
    final public void onRedo()
    {
        if(!ScreenshotStore.hasRoom())
        {
            DialogHelper.showDialog(screen, ResourceUtils.getString(4), null);
        }
        else
        {
            // Opens a file chooser rooted at the app's data directory.
            Bitmap folderIcon = ResourceUtils.loadFolderIcon(screen);
            Bitmap fileIcon = ResourceUtils.loadFileIcon(screen);

            PackageManager m = screen.getPackageManager();
            String baseDir = screen.getPackageName();
            try
            {
                PackageInfo p = m.getPackageInfo(baseDir, 0);
                // If the package lookup fails, baseDir keeps the package name as the root.
                baseDir = p.applicationInfo.dataDir;
            }
            catch (PackageManager.NameNotFoundException e) {  }

            FileChosenListener fileListener = new FilePickListener(this, screen);

            FileChooserDialog fileDialog = new FileChooserDialog(screen,
                                                                 baseDir, null,
                                                                 fileListener,
                                                                 folderIcon, fileIcon);

            fileDialog.show();
        }
    }

    @Override
    final public void onItemAction(String path, boolean canSaveDelete)
    {
        // Opens the attachment editor (key 10) for the path. Its result returns under request 10,
        // which onScreenResult handles.
        Intent i = new Intent(screen, SysabexScreen.class);
        i.putExtra("com.sysabex.lib.path_key", path);
        i.putExtra("activity_key", 10);
        i.putExtra("can_save_delete", canSaveDelete);
        startForResult(i, 10);
    }

    @Override
    final public void onItemSelected(String path)
    {
        // The attachment is deleted only if the user confirms; cancelling runs NoOpTask.
        Runnable okTask = new AttachmentDeleteTask(this, path);
        DialogHelper.showDialog(screen, "", "Are you sure you want to delete this attachment?", okTask,
                                new NoOpTask(this));
    }
    
    @Override
    final public void onResume() 
    {
        super.onResume();
        
        Intent intent = screen.getIntent();
        String newScreenshot = intent.getStringExtra("screenshot_path");
        // Only when the intent carries both the screenshot flag and a path does the editor branch
        // run; otherwise the comments are just refreshed.
        if (!intent.getBooleanExtra("screenshot", false)
            || newScreenshot == null) 
        {
            reportView.refreshComments();
        }
        else
        {
            // Screenshot is taken. Start annotation editor.
            intent.removeExtra("screenshot");
            // Both extras are removed before opening the editor, so a later resume does not open
            // it again for the same screenshot.
            intent.removeExtra("screenshot_path");
            
            // The editor opens only if the store holds at least one path.
            if(ScreenshotStore.getInstance(screen).getPaths().size() > 0)
            {
                onItemAction(newScreenshot, true);
            }
        }
    }

    /**
     * These are created as field initialisers during construction, before onCreateScreen hands
     * them to the view.
     */
    private View.OnClickListener sendClickListener = new SendClickListener(this);
    private AdapterView.OnItemSelectedListener typeSelectionListener = new TypeSelectionListener(this);
    private AdapterView.OnItemSelectedListener severitySelectionListener = new SeveritySelectionListener(this);
    private View.OnClickListener titleClickListener = new TitleClickListener(this);
    private View.OnClickListener descriptionClickListener = new DescriptionClickListener(this);
    
    /**
     * Static: shared with the listeners and SendThread through the class, and it outlives each
     * screen instance.
     */
    static ReportDraft reportDraft;
	ScreenshotAdapter attachmentList;
	IssueView reportView;
	/**
	 * Filled in onCreateScreen. The selection listeners index into them by spinner position, so
	 * their order must match the spinners.
	 */
	List<IdLabel> typeOptions, severityOptions;

	/*
	 * HELPERS
	 */
	private static List<IdLabel> toOptions(List<Pair<Integer, String>> items)
	{
		// Each pair becomes an IdLabel with first as id and second as label, in the same order.
		List<IdLabel> typeOpts = new ArrayList<IdLabel>();
		for (Pair<Integer, String> item : items) 
		{
			Pair<Integer, String> p = item;
			typeOpts.add(new IdLabel(p.first, p.second));
		}
		return typeOpts;
	}

	/**
	 * Linear search for the first option whose id matches. Returns -1 for a null list or no match;
	 * for example, id 3 in the type list gives 2.
	 */
	private static int indexOfOption(int optionId, List<IdLabel> options)
	{
		if (options == null) return -1;
		
		for (int i = 0; i < options.size(); i++) if (options.get(i).first == optionId) return i;

		return -1;
	}
}
