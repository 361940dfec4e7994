/*
 * Gives the magazine details screen typed access to its views: the thumbnail, title, date, price
 * and description texts, the buy, download, read-online and read-sample buttons, and a loading
 * overlay. The layout is inflated, the resulting tree goes to bind, bind finds each id in a fixed
 * order, and the constructor stores the results only after all are found. The loading overlay is
 * an included layout kept as a nested binding. The root here is a CoordinatorLayout rather than a
 * ConstraintLayout.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Every public field is final and checked non-null before construction, so an instance is complete
 * and fixed once bind returns.
 */
public final class ActivityMagazineDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnBuyNow;

  @NonNull
  public final MaterialButton btnDownload;

  @NonNull
  public final MaterialButton btnReadOnline;

  @NonNull
  public final MaterialButton btnReadSample;

  /**
   * Typed as plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View helperPoint;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final LinearLayout llAction;

  /**
   * Nested binding for the included loading layout; its inner views are reached through this
   * object.
   */
  @NonNull
  public final LoadingHolderBinding loadingHolder;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ScrollView svMagazineDetails;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvAddToFavorite;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMagazineDesc;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only path that creates an instance.
   */
  private ActivityMagazineDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView btnBack, @NonNull MaterialButton btnBuyNow,
      @NonNull MaterialButton btnDownload, @NonNull MaterialButton btnReadOnline,
      @NonNull MaterialButton btnReadSample, @NonNull View helperPoint,
      @NonNull ShapeableImageView ivThumbnail, @NonNull LinearLayout llAction,
      @NonNull LoadingHolderBinding loadingHolder, @NonNull ProgressBar pbLoading,
      @NonNull ScrollView svMagazineDetails, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvAddToFavorite, @NonNull TextView tvDate, @NonNull TextView tvMagazineDesc,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBuyNow = btnBuyNow;
    this.btnDownload = btnDownload;
    this.btnReadOnline = btnReadOnline;
    this.btnReadSample = btnReadSample;
    this.helperPoint = helperPoint;
    this.ivThumbnail = ivThumbnail;
    this.llAction = llAction;
    this.loadingHolder = loadingHolder;
    this.pbLoading = pbLoading;
    this.svMagazineDetails = svMagazineDetails;
    this.toolbar = toolbar;
    this.tvAddToFavorite = tvAddToFavorite;
    this.tvDate = tvDate;
    this.tvMagazineDesc = tvMagazineDesc;
    this.tvPrice = tvPrice;
    this.tvPriceTitle = tvPriceTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout passed to bind, the only view not stored in a public field.
    return rootView;
  }

  @NonNull
  public static ActivityMagazineDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from the XML until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMagazineDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root; attaching, if asked for,
    // happens in the next step.
    View root = inflater.inflate(R.layout.activity_magazine_details, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMagazineDetailsBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // Each null lookup breaks out of this block with id still set to that lookup's id, which the
    // code after the block turns into the error message.
    missingId: {
      id = R.id.btn_back;
      // The cast to each field's type happens on assignment, so a view of the wrong class at an id
      // throws ClassCastException rather than being reported as missing.
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_buy_now;
      MaterialButton btnBuyNow = rootView.findViewById(id);
      if (btnBuyNow == null) {
        break missingId;
      }

      id = R.id.btn_download;
      MaterialButton btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_read_online;
      MaterialButton btnReadOnline = rootView.findViewById(id);
      if (btnReadOnline == null) {
        break missingId;
      }

      id = R.id.btn_read_sample;
      MaterialButton btnReadSample = rootView.findViewById(id);
      if (btnReadSample == null) {
        break missingId;
      }

      id = R.id.helper_point;
      View helperPoint = rootView.findViewById(id);
      if (helperPoint == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ShapeableImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = rootView.findViewById(id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.loading_holder;
      View loadingHolder = rootView.findViewById(id);
      if (loadingHolder == null) {
        break missingId;
      }
      // The include is located as a plain View first, then wrapped by the nested binding's bind.
      LoadingHolderBinding binding_loadingHolder = LoadingHolderBinding.bind(loadingHolder);

      id = R.id.pb_loading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.sv_magazine_details;
      ScrollView svMagazineDetails = rootView.findViewById(id);
      if (svMagazineDetails == null) {
        break missingId;
      }

      // Bound as MaterialToolbar, so the view with this id must be that class or a subclass.
      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_add_to_favorite;
      TextView tvAddToFavorite = rootView.findViewById(id);
      if (tvAddToFavorite == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_magazine_desc;
      TextView tvMagazineDesc = rootView.findViewById(id);
      if (tvMagazineDesc == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_title;
      TextView tvPriceTitle = rootView.findViewById(id);
      if (tvPriceTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after all lookups, so a root of another
      // type fails with ClassCastException rather than a missing-view error.
      return new ActivityMagazineDetailsBinding((CoordinatorLayout) rootView, btnBack, btnBuyNow,
          btnDownload, btnReadOnline, btnReadSample, helperPoint, ivThumbnail, llAction,
          binding_loadingHolder, pbLoading, svMagazineDetails, toolbar, tvAddToFavorite, tvDate,
          tvMagazineDesc, tvPrice, tvPriceTitle, tvTitle);
    }
    // If btn_buy_now and tv_title are both absent, id holds btn_buy_now's id here, because that
    // earlier lookup broke out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
