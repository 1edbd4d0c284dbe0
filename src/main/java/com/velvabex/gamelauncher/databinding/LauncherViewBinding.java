/*
 * Binds the launcher_view layout: a FrameLayout root that holds an advice TextView and a logo
 * ImageView. The inflate overloads create the tree from the layout resource and hand it to bind.
 * bind finds each child by id and keeps it with the root in final fields; getRoot returns that
 * root. If either child is missing, bind throws, so every binding it returns has all three views.
 */
package com.velvabex.gamelauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvabex.gamelauncher.R;

public final class LauncherViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView gameAdvice;

  @NonNull
  public final ImageView velvabexLogo;

  private LauncherViewBinding(@NonNull FrameLayout rootView, @NonNull TextView gameAdvice,
      @NonNull ImageView velvabexLogo) {
    this.rootView = rootView;
    this.gameAdvice = gameAdvice;
    this.velvabexLogo = velvabexLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LauncherViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LauncherViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.launcher_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LauncherViewBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.game_advice;
      TextView gameAdvice = rootView.findViewById(id);
      if (gameAdvice == null) {
        break missingId;
      }

      id = R.id.velvabex_logo;
      ImageView velvabexLogo = rootView.findViewById(id);
      if (velvabexLogo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new LauncherViewBinding((FrameLayout) rootView, gameAdvice, velvabexLogo);
    }
    // The checks run game_advice first, then velvabex_logo, so when both are absent only
    // game_advice is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
