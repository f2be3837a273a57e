package dalrilia.documentviewer.databinding;

import dalrilia.documentviewer.R;
import dalrilia.documentviewer.activities.annotatesign.SignatureView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSignaturePadBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts to NestedScrollView only after every lookup has
   * succeeded, so a wrong root type shows up as ClassCastException only once all children were
   * found.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Several fields named as buttons are declared as TextView, ImageButton or LinearLayout.
   * findChildViewById's generic result is assigned to the declared type, so a view of an
   * incompatible class at that id fails with ClassCastException in bind.
   */
  @NonNull
  public final TextView btnClear;

  @NonNull
  public final ImageButton btnDeleteSavedSignature;

  @NonNull
  public final TextView btnDrawSignature;

  @NonNull
  public final LinearLayout btnImportSignature;

  @NonNull
  public final LinearLayout btnImportStamp;

  @NonNull
  public final Button btnManageSignatures;

  @NonNull
  public final LinearLayout btnPenBlack;

  @NonNull
  public final LinearLayout btnPenBlue;

  @NonNull
  public final LinearLayout btnPenRed;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnTypeSignature;

  @NonNull
  public final CheckBox checkAddDate;

  @NonNull
  public final ImageView crownImportSignature;

  @NonNull
  public final SeekBar seekSignaturePenSize;

  @NonNull
  public final FrameLayout signaturePadContainer;

  @NonNull
  public final LinearLayout signaturePlaceholder;

  @NonNull
  public final RecyclerView signatureRecycler;

  /**
   * Typed as the app's SignatureView so callers can use its own methods without a cast. bind looks
   * it up as that type, so another view class at this id fails at assignment.
   */
  @NonNull
  public final SignatureView signatureView;

  @NonNull
  public final Spinner spinnerDateFormat;

  /**
   * Private, so instances come only from bind, after every argument has been found. The parameter
   * order matches both the field list and the call in bind, so reordering one means reordering the
   * other.
   */
  private DialogSignaturePadBinding(@NonNull NestedScrollView rootView, @NonNull TextView btnClear,
      @NonNull ImageButton btnDeleteSavedSignature, @NonNull TextView btnDrawSignature,
      @NonNull LinearLayout btnImportSignature, @NonNull LinearLayout btnImportStamp,
      @NonNull Button btnManageSignatures, @NonNull LinearLayout btnPenBlack,
      @NonNull LinearLayout btnPenBlue, @NonNull LinearLayout btnPenRed, @NonNull TextView btnSave,
      @NonNull TextView btnTypeSignature, @NonNull CheckBox checkAddDate,
      @NonNull ImageView crownImportSignature, @NonNull SeekBar seekSignaturePenSize,
      @NonNull FrameLayout signaturePadContainer, @NonNull LinearLayout signaturePlaceholder,
      @NonNull RecyclerView signatureRecycler, @NonNull SignatureView signatureView,
      @NonNull Spinner spinnerDateFormat) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnDeleteSavedSignature = btnDeleteSavedSignature;
    this.btnDrawSignature = btnDrawSignature;
    this.btnImportSignature = btnImportSignature;
    this.btnImportStamp = btnImportStamp;
    this.btnManageSignatures = btnManageSignatures;
    this.btnPenBlack = btnPenBlack;
    this.btnPenBlue = btnPenBlue;
    this.btnPenRed = btnPenRed;
    this.btnSave = btnSave;
    this.btnTypeSignature = btnTypeSignature;
    this.checkAddDate = checkAddDate;
    this.crownImportSignature = crownImportSignature;
    this.seekSignaturePenSize = seekSignaturePenSize;
    this.signaturePadContainer = signaturePadContainer;
    this.signaturePlaceholder = signaturePlaceholder;
    this.signatureRecycler = signatureRecycler;
    this.signatureView = signatureView;
    this.spinnerDateFormat = spinnerDateFormat;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignaturePadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignaturePadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout parameters, and addView
    // below attaches, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_signature_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignaturePadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // Nineteen lookups run in field order, and the first null breaks out with id still holding
    // that lookup's id. For example, if every view up to btn_save is present but
    // btn_type_signature is absent, id is R.id.btn_type_signature at the break and the eight
    // lookups after it never run.
    missingId: {
      id = R.id.btn_clear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_delete_saved_signature;
      ImageButton btnDeleteSavedSignature = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteSavedSignature == null) {
        break missingId;
      }

      id = R.id.btn_draw_signature;
      TextView btnDrawSignature = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawSignature == null) {
        break missingId;
      }

      id = R.id.btn_import_signature;
      LinearLayout btnImportSignature = ViewBindings.findChildViewById(rootView, id);
      if (btnImportSignature == null) {
        break missingId;
      }

      id = R.id.btn_import_stamp;
      LinearLayout btnImportStamp = ViewBindings.findChildViewById(rootView, id);
      if (btnImportStamp == null) {
        break missingId;
      }

      id = R.id.btn_manage_signatures;
      Button btnManageSignatures = ViewBindings.findChildViewById(rootView, id);
      if (btnManageSignatures == null) {
        break missingId;
      }

      id = R.id.btn_pen_black;
      LinearLayout btnPenBlack = ViewBindings.findChildViewById(rootView, id);
      if (btnPenBlack == null) {
        break missingId;
      }

      id = R.id.btn_pen_blue;
      LinearLayout btnPenBlue = ViewBindings.findChildViewById(rootView, id);
      if (btnPenBlue == null) {
        break missingId;
      }

      id = R.id.btn_pen_red;
      LinearLayout btnPenRed = ViewBindings.findChildViewById(rootView, id);
      if (btnPenRed == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_type_signature;
      TextView btnTypeSignature = ViewBindings.findChildViewById(rootView, id);
      if (btnTypeSignature == null) {
        break missingId;
      }

      id = R.id.check_add_date;
      CheckBox checkAddDate = ViewBindings.findChildViewById(rootView, id);
      if (checkAddDate == null) {
        break missingId;
      }

      id = R.id.crown_import_signature;
      ImageView crownImportSignature = ViewBindings.findChildViewById(rootView, id);
      if (crownImportSignature == null) {
        break missingId;
      }

      id = R.id.seek_signature_pen_size;
      SeekBar seekSignaturePenSize = ViewBindings.findChildViewById(rootView, id);
      if (seekSignaturePenSize == null) {
        break missingId;
      }

      id = R.id.signature_pad_container;
      FrameLayout signaturePadContainer = ViewBindings.findChildViewById(rootView, id);
      if (signaturePadContainer == null) {
        break missingId;
      }

      id = R.id.signature_placeholder;
      LinearLayout signaturePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (signaturePlaceholder == null) {
        break missingId;
      }

      id = R.id.signature_recycler;
      RecyclerView signatureRecycler = ViewBindings.findChildViewById(rootView, id);
      if (signatureRecycler == null) {
        break missingId;
      }

      id = R.id.signature_view;
      SignatureView signatureView = ViewBindings.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.spinner_date_format;
      Spinner spinnerDateFormat = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDateFormat == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null.
      return new DialogSignaturePadBinding((NestedScrollView) rootView, btnClear,
          btnDeleteSavedSignature, btnDrawSignature, btnImportSignature, btnImportStamp,
          btnManageSignatures, btnPenBlack, btnPenBlue, btnPenRed, btnSave, btnTypeSignature,
          checkAddDate, crownImportSignature, seekSignaturePenSize, signaturePadContainer,
          signaturePlaceholder, signatureRecycler, signatureView, spinnerDateFormat);
    }
    // The message names the resource of the first missing view, as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
