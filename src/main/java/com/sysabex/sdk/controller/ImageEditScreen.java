/*
 * Lets the user draw over a stored screenshot and writes the result back to the same path.
 * onCreateScreen loads the image, turns landscape images upright and copies the image into
 * editBitmap behind a Canvas. It hands the canvas, view, bitmap and paint to DrawController, which
 * receives every touch event. UndoManager is a shared singleton: its history drives the buttons
 * through onHistoryChanged and decides in canGoBack whether to prompt. Saving goes through onUndo,
 * which rotates back, stores and finishes, while onRedo restores the original image and empties
 * the history.
 */
package com.sysabex.sdk.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.sysabex.sdk.SysabexScreen;
import com.sysabex.sdk.storage.BitmapCache;
import com.sysabex.sdk.storage.ScreenshotStore;
import com.sysabex.sdk.screenshot.draw.DrawController;
import com.sysabex.sdk.screenshot.draw.DrawTool;
import com.sysabex.sdk.screenshot.draw.PathTool;
import com.sysabex.sdk.undo.HistoryListener;
import com.sysabex.sdk.undo.UndoManager;
import com.sysabex.sdk.ui.AnnotationToolbar;
import com.sysabex.sdk.ui.DialogHelper;
import com.sysabex.sdk.ui.EditorCallback;
import com.sysabex.sdk.ui.UndoRedoBar;

/**
 * Image edit screen.
 * <p>
 * <p>
 * Annotate and undo/redo actions.
 *
 */
public final class ImageEditScreen extends BaseScreen implements View.OnTouchListener, HistoryListener, EditorCallback {

    private AnnotationToolbar toolbar;
    private Bitmap originalBitmap;
    private Bitmap editBitmap;
    private Canvas canvas;
    private ImageView imageView;
    private UndoManager undoManager;
    private UndoRedoBar undoRedoBar;
    private DrawController drawController;
    private Paint paint;

    private Button undoButton;
    private Button redoButton;

    /**
     * True when the loaded image was turned 90 degrees on load; onUndo then rotates back before
     * saving, so the stored file keeps its original orientation.
     */
    private boolean rotated = false;
    private String imagePath;

    protected ImageEditScreen(SysabexScreen screen) {
        super(screen);
    }

    @Override
    public final void onCreateScreen() {

        Intent intent = screen.getIntent();
        imagePath = intent.getStringExtra("com.sysabex.lib.path_key");

        {
            // Clearing the shared history first keeps steps left from an earlier editing session
            // from counting as unsaved changes in canGoBack.
            UndoManager.getInstance().clearHistory();
        }

        undoManager = UndoManager.getInstance();
        undoRedoBar = new UndoRedoBar(screen);
        screen.setContentView(undoRedoBar);

        imageView = undoRedoBar.getImageView();
        Bitmap bitmap = BitmapCache.loadCached(imagePath);

        {

            // portrait orientation for horizontal images
            if (bitmap.getWidth() > bitmap.getHeight()) {
                // Only images wider than tall are turned. For example, 1920x1080 becomes
                // 1080x1920, and a square image is left as it is.
                bitmap = rotate(bitmap, 90);
                rotated = true;
            }

            // createBitmap with a width and height gives a blank mutable bitmap. The loaded image
            // is drawn into it below, and strokes then go onto this copy.
            editBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(editBitmap);
            paint = new Paint();
            paint.setStrokeWidth(3F);

            canvas.drawBitmap(bitmap, 0, 0, paint);

            imageView.setImageBitmap(editBitmap);

            {
                imageView.setFocusable(true);
                imageView.setOnTouchListener(this);
            }
        }

        toolbar = new AnnotationToolbar(undoRedoBar);

        {
            Paint.Style style = Paint.Style.STROKE;
            AnnotationToolbar annotationToolbar = toolbar;

            annotationToolbar.getToolbar();
            paint.setColor(Color.RED);

            paint.setStyle(style);
        }

        toolbar.setColorListener(this);
        drawController = new DrawController(screen);

        // Snapshot of the upright image taken before any stroke; onRedo redraws it to wipe all
        // annotations.
        originalBitmap = Bitmap.createBitmap(bitmap);
        drawController.attach(canvas, imageView, bitmap, paint);
        drawController.setTool(new PathTool());

        redoButton = undoRedoBar.getRedoButton();
        undoButton = undoRedoBar.getUndoButton();

        // Buttons and the history listener are wired only when the bar supplies a redo button, and
        // undoButton is then assumed present too. RedoClickListener calls UndoManager.undo() and
        // UndoClickListener calls redo(), so the undo button undoes and the redo button redoes.
        if (redoButton != null) {

            redoButton.setOnClickListener(new UndoClickListener(this));
            undoButton.setOnClickListener(new RedoClickListener(this));

            undoManager.addListener(this);
        }
    }

    /**
     * Rotates with a matrix. createBitmap sizes the result to the rotated bounds, so width and
     * height swap for 90 and -90, and filter true smooths the resampled pixels.
     */
    private static Bitmap rotate(Bitmap bitmap, int rotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public final void onPause() {
        // Pairs with addListener in onCreateScreen, so the singleton stops calling this screen
        // once it pauses; nothing adds it back on resume.
        undoManager.removeListener(this);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes every touch, so the image view keeps receiving the rest of each
        // gesture.
        drawController.onTouch(event);
        return true;
    }

    @Override
    public final void onWidthChanged(int color) {
        // Receives a color value from the toolbar and sets it on the shared paint, so only later
        // strokes use it.
        paint.setColor(color);
        undoRedoBar.invalidate();
    }

    @Override
    public final void onUndo() {

        // Saves the edits: the canvas-backed editBitmap is turned back by -90 if it was rotated on
        // load, written over imagePath, and the screen finishes with RESULT_OK. SaveEditsAction
        // reaches this method from the save prompt.
        ScreenshotStore store = ScreenshotStore.getInstance(screen);

        if (rotated) {
            editBitmap = rotate(editBitmap, -90);
            rotated = false;
        }

        store.saveBitmap(editBitmap, imagePath);

        screen.setResult(SysabexScreen.RESULT_OK);
        screen.finish();
    }

    @Override
    public final void onItemAdded(DrawTool item) {
        drawController.setTool(item);
    }

    @Override
    public final void onRedo() {
        // CLEAR mode wipes every pixel, strokes included, before the original is redrawn. Clearing
        // the history afterwards makes canGoBack treat the image as unchanged.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(originalBitmap, 0, 0, null);
        drawController.setBitmap(originalBitmap);

        UndoManager.getInstance().clearHistory();

        imageView.invalidate();
    }

    @Override
    public final void onHistoryChanged(boolean hasUndo, boolean hasRedo) {
        // Each button shows whether UndoManager currently has a step in that direction.
        redoButton.setEnabled(hasRedo);
        undoButton.setEnabled(hasUndo);
    }

    @Override
    public final boolean canGoBack() {

        boolean canGoBack;

        UndoManager manager = UndoManager.getInstance();

        // Any history at all counts as unsaved changes. The positive answer saves through onUndo,
        // the negative one finishes without saving, and returning false keeps the screen open
        // until the user chooses.
        if (!manager.hasHistory()) {
            canGoBack = true;
        } else {

            DialogHelper.showDialog(screen, "", "Do you want to save changes?", new SaveEditsAction(this), new DiscardEditsAction(this));

            canGoBack = false;
        }

        return canGoBack;
    }
}
