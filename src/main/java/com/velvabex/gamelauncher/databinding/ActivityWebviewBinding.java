/*
 * Wraps the activity_webview layout: a FrameLayout root that holds a close TextView and a web
 * FrameLayout. Both inflate overloads build the view tree and pass it to bind. bind finds each
 * child by id and stores it, along with the root, in final fields that getRoot and the public
 * fields expose. bind also accepts a tree inflated elsewhere, and it throws rather than return a
 * binding that lacks a child.
 */
package com.velvabex.gamelauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvabex.gamelauncher.R;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonClose;

  @NonNull
  public final FrameLayout webFrame;

  private ActivityWebviewBinding(@NonNull FrameLayout rootView, @NonNull TextView buttonClose,
      @NonNull FrameLayout webFrame) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.webFrame = webFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; addView below does that, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.button_close;
      TextView buttonClose = rootView.findViewById(id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.web_frame;
      FrameLayout webFrame = rootView.findViewById(id);
      if (webFrame == null) {
        break missingId;
      }

      return new ActivityWebviewBinding((FrameLayout) rootView, buttonClose, webFrame);
    }
    // This is reached only by a break, with id still set to the lookup that failed, so a missing
    // web_frame is named even after button_close was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
