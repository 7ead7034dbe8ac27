/*
 * Drives the contextual action bar for a multi-select image grid. The adapter tracks which
 * positions are checked, and this callback shows the multi-selection menu once something is
 * checked. Its delete action removes image files from disk and then tells the listener. The
 * current ActionMode sits in a static field, so every instance shares it, and it is cleared when
 * the mode is destroyed. setListener must be called before delete is used, and setPosition before
 * a single delete or a rename.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;

import java.io.File;
import java.util.ArrayList;

import app.ui.AppLogger;

public class ImageGridActionModeCallback implements ActionMode.Callback
{
  /**
   * Static, so setActionMode writes it through an instance, yet every instance reads the same
   * value.
   */
  public static ActionMode actionMode;
  public int position;
  private final String logTag = "ImageGridActivity";
  /**
   * Reused by collectSelectedPositions, which clears and refills it on each call.
   */
  ArrayList selectedPositions = new ArrayList();
  private Activity activity;
  private ImageGridActivity.ImageAdapter adapter;
  private View toolbarView;
  private View footerView;
  private ImageGridDeletionListener listener;

  public ImageGridActionModeCallback(Activity activity, ImageGridActivity.ImageAdapter adapter)
  {
    this.activity = activity;
    this.adapter = adapter;
  }

  private void notifyAdapter(ImageGridActivity.ImageAdapter adapter) {
    adapter.notifyDataSetChanged();
  }

  /**
   * Deletes the file for every key in the array whose value is true, then notifies the
   * listener once. Missing files are skipped and the paths list is left as is.
   */
  private void deleteSelected(SparseBooleanArray sparseBooleanArray, ImageGridDeletionListener imageGridDeletionListener) {
    for (int i = 0; i < sparseBooleanArray.size(); i++) {
      if (!sparseBooleanArray.valueAt(i)) {
        continue;
      }
      String filePath = (String)adapter.getImagePaths().get(sparseBooleanArray.keyAt(i));
      File file = new File(filePath);
      if (file.exists()) {
        file.delete();
      }
    }
    imageGridDeletionListener.onItemsDeleted();
  }

  private void deleteAt(int position, ImageGridDeletionListener imageGridDeletionListener) {
    String filePath = (String)adapter.getImagePaths().get(position);
    File file = new File(filePath);
    if (file.exists()) {
      file.delete();
    }
    // Unlike deleteSelected, this also drops the path from the list, which shifts every later
    // position down by one.
    adapter.getImagePaths().remove(position);
    imageGridDeletionListener.onItemsDeleted();
  }

  private SparseBooleanArray getCheckedItems()
  {
    return adapter.getSelectedIds();
  }

  /**
   * Keeps only the keys whose value is true; for example, {2:true, 5:false, 7:true} gives [2, 7].
   * The returned list is the shared field, so the next call overwrites it.
   */
  private ArrayList collectSelectedPositions(SparseBooleanArray checkedItems) {
    selectedPositions.clear();
    for (int i = 0; i < checkedItems.size(); i++) {
      if (checkedItems.valueAt(i)) {
        selectedPositions.add(Integer.valueOf(checkedItems.keyAt(i)));
      }
    }
    return selectedPositions;
  }

  @Override
  public void onDestroyActionMode(ActionMode mode)
  {
    adapter.clearSelections();
    // After this, getActionMode returns null until setActionMode is called again.
    actionMode = null;
  }

  @Override
  public boolean onCreateActionMode(ActionMode actionModeN, Menu menu) {
    MenuInflater inflater = actionModeN.getMenuInflater();
    return true;
  }

  @Override
  public boolean onPrepareActionMode(ActionMode actionModeN, Menu menu) {
    // With nothing checked, the menu is left as it was; true is returned either way.
    if (getCheckedItems().size() > 0) {
      ArrayList selectedPositions = collectSelectedPositions(getCheckedItems());
      AppLogger.log("Selected positions:", selectedPositions.toString());
      MenuInflater inflater = actionModeN.getMenuInflater();
      // Clearing first keeps repeated prepare calls from adding the menu items twice.
      menu.clear();
      inflater.inflate(R.menu.menu_image_grid_multiple_selected, menu);
    }
    return true;
  }

  @Override
  public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
    SparseBooleanArray checked = adapter.getSelectedIds();
    notifyAdapter(adapter);

    if (item.getItemId() == R.id.action_delete) {
      // One entry in the array deletes the file at the index given through setPosition and removes
      // it from the list. Any other count goes through deleteSelected, and an empty array there
      // only notifies the listener.
      if (checked.size() == 1)
        deleteAt(position, listener);
      else {
        deleteSelected(checked, listener);
      }

      // This finishes the mode passed in, whose parameter hides the static field;
      // onDestroyActionMode then clears the selection.
      actionMode.finish();
      return true;
    }
    return false;
  }

  public ActionMode getActionMode()
  {
    return actionMode;
  }

  public void setActionMode(ActionMode actionMode) {
    this.actionMode = actionMode;
  }

  public void setToolbarView(View toolbarView) {
    this.toolbarView = toolbarView;
  }

  public void setListener(ImageGridDeletionListener listener)
  {
    this.listener = listener;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setFooterView(View footerView) {
    this.footerView = footerView;
  }

  /**
   * Renames the image at the index set through setPosition, keeping its folder and extension.
   * newName comes without extension. Fails (false) when the name is taken or the file cannot be
   * renamed; the list then stays as it is. On success the list holds the new path and the action
   * mode ends.
   */
  public boolean renameSingleImage(String newName) {
    String filePath = (String) adapter.getImagePaths().get(position);
    File file = new File(filePath);
    String fileName = file.getName();
    // For "scan.v2.jpg" the last dot is at index 7, so the extension is ".jpg"; a name with no dot
    // keeps no extension.
    int dot = fileName.lastIndexOf('.');
    String extension = dot >= 0 ? fileName.substring(dot) : "";
    File renamed = new File(file.getParentFile(), newName.trim() + extension);
    // exists() is checked first, so renameTo is not attempted when the target name is already
    // taken.
    if (renamed.exists() || !file.renameTo(renamed)) {
      AppLogger.log(logTag, "Could not rename " + filePath + " to " + renamed.getPath());
      return false;
    }
    adapter.getImagePaths().set(position, renamed.getPath());
    notifyAdapter(adapter);
    if (actionMode != null) {
      actionMode.finish();
    }
    return true;
  }

  public static abstract interface ImageGridDeletionListener
  {
    public abstract void onItemsDeleted();
  }
}
