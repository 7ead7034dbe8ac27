/*
 * An EditText that hands key-up events and keys seen before the input method to an optional
 * listener, whose answer becomes the view's result, and logs window focus, attach and detach under
 * the "focus" tag.
 */
package com.zalvetra.zenvirel.signdoc.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalvetra.zenvirel.Log;

public class AutoScrollEditText extends AppCompatEditText {

  /**
   * Callback for the two key hooks; the boolean each returns is passed back to the framework as
   * the view's own result.
   */
  public interface AutoScrollEditTextListener {
    boolean onKeyUp(int keyCode, KeyEvent keyEvent);

    boolean onKeyPreIme(int keyCode, KeyEvent event);
  }

  private AutoScrollEditTextListener mListener;

  public AutoScrollEditText(Context context) {
    super(context);
  }

  public AutoScrollEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AutoScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setAutoScrollEditTextListener(AutoScrollEditTextListener listener) {
    mListener = listener;
  }

  /**
   * super.onKeyUp is never called, so the base key-up handling is bypassed; with no listener set
   * the result is false.
   */
  @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
    return (mListener != null && mListener.onKeyUp(keyCode, event));

  }

  /**
   * Runs before the input method sees the key; returning true consumes it there, and with no
   * listener the result is false.
   */
  @Override public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    return (mListener != null && mListener.onKeyPreIme(keyCode, event));
  }

  @Override public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    Log.d("focus", "focus change : " + hasWindowFocus);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    Log.d("focus", "onAttachedToWindow : ");
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    Log.d("focus", "onDettachedToWindow : ");
  }

}
