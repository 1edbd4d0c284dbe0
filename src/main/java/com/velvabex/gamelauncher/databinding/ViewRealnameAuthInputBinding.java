/*
 * Binds the view_realname_auth_input layout: a LinearLayout root that holds a Button and two
 * AppCompatEditText fields. inflate builds the tree and passes it to bind. bind looks each child
 * up by id in a fixed order and stores it, with the root, in final fields reachable through
 * getRoot and the public fields. bind can take a tree inflated elsewhere, and it throws instead of
 * returning a partial binding.
 */
package com.velvabex.gamelauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.velvabex.gamelauncher.R;

public final class ViewRealnameAuthInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSummit;

  @NonNull
  public final AppCompatEditText idcardInput;

  @NonNull
  public final AppCompatEditText nameInput;

  private ViewRealnameAuthInputBinding(@NonNull LinearLayout rootView, @NonNull Button btnSummit,
      @NonNull AppCompatEditText idcardInput, @NonNull AppCompatEditText nameInput) {
    this.rootView = rootView;
    this.btnSummit = btnSummit;
    this.idcardInput = idcardInput;
    this.nameInput = nameInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRealnameAuthInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRealnameAuthInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does, and it needs parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_realname_auth_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRealnameAuthInputBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // The lookup order is btn_summit, idcard_input, name_input; the first null breaks out with id
    // still holding that lookup, and that id is the one reported.
    missingId: {
      id = R.id.btn_summit;
      Button btnSummit = rootView.findViewById(id);
      if (btnSummit == null) {
        break missingId;
      }

      id = R.id.idcard_input;
      AppCompatEditText idcardInput = rootView.findViewById(id);
      if (idcardInput == null) {
        break missingId;
      }

      id = R.id.name_input;
      AppCompatEditText nameInput = rootView.findViewById(id);
      if (nameInput == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a different root type throws
      // ClassCastException.
      return new ViewRealnameAuthInputBinding((LinearLayout) rootView, btnSummit, idcardInput,
          nameInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
