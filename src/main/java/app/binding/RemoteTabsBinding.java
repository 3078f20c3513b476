/*
 * Binds the remote_tabs layout. inflate expands the layout and passes its root to bind. bind
 * resolves each required descendant with ViewBindings.findChildViewById, throws
 * NullPointerException naming the first missing ID, and hands the results to the private
 * constructor. Several fields are filled from IDs with other names, so a field's name does not
 * show which layout ID backs it. One field is the root itself, cast rather than looked up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import bravilia.android.tv.universal.remotecontrollerapp.R;
import bravilia.android.tv.universal.remotecontrollerapp.views.customviews.RecyclerTabLayout;
import bravilia.android.tv.universal.remotecontrollerapp.views.customviews.ViewPagerFixed;

public final class RemoteTabsBinding {
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * This field is backed by the csFullscreen0 ID, not by an ID with the field's own name.
    */
   @NonNull
   public final ImageView radioButtonsLayout0;

   @NonNull
   public final FrameLayout radioButtonsLayout1;

   @NonNull
   public final FrameLayout radioButtonsLayout2;

   @NonNull
   public final FrameLayout radioButtonsLayout3;

   @NonNull
   public final LottieAnimationView samsungInstructionAnimation;

   /**
    * This field is backed by the csFullscreen1 ID.
    */
   @NonNull
   public final ImageView samsungTabHeaderImage1;

   @NonNull
   public final RecyclerTabLayout samsungTabs;

   @NonNull
   public final ImageView samsungTabsMenuImage4;

   @NonNull
   public final TextView samsungTabsMenuName1;

   @NonNull
   public final TextView samsungTabsMenuName3;

   /**
    * bind casts the root into this field, so it is the same object that getRoot returns.
    */
   @NonNull
   public final ConstraintLayout samsungTabsRowOne;

   @NonNull
   public final ConstraintLayout samsungTabsRowThree;

   @NonNull
   public final ConstraintLayout samsungTabsRowTwo;

   /**
    * This field is backed by the toolbarTop ID.
    */
   @NonNull
   public final ConstraintLayout samsungTabsfreeOptions2;

   /**
    * This field is backed by the xViewTitle ID.
    */
   @NonNull
   public final TextView samsungTabstext;

   @NonNull
   public final ViewPagerFixed samsungViewpager;

   /**
    * Only bind calls this constructor, with every argument already null-checked. Neighbouring
    * parameters share types, such as the three FrameLayouts and the ConstraintLayout rows. The
    * argument list in bind must match this order exactly, or views end up in the wrong fields
    * without a compile error.
    */
   private RemoteTabsBinding(@NonNull ConstraintLayout rootView,
         @NonNull ImageView radioButtonsLayout0, @NonNull FrameLayout radioButtonsLayout1,
         @NonNull FrameLayout radioButtonsLayout2, @NonNull FrameLayout radioButtonsLayout3,
         @NonNull LottieAnimationView samsungInstructionAnimation,
         @NonNull ImageView samsungTabHeaderImage1, @NonNull RecyclerTabLayout samsungTabs,
         @NonNull ImageView samsungTabsMenuImage4, @NonNull TextView samsungTabsMenuName1,
         @NonNull TextView samsungTabsMenuName3, @NonNull ConstraintLayout samsungTabsRowOne,
         @NonNull ConstraintLayout samsungTabsRowThree, @NonNull ConstraintLayout samsungTabsRowTwo,
         @NonNull ConstraintLayout samsungTabsfreeOptions2, @NonNull TextView samsungTabstext,
         @NonNull ViewPagerFixed samsungViewpager) {
      this.rootView = rootView;
      this.radioButtonsLayout0 = radioButtonsLayout0;
      this.radioButtonsLayout1 = radioButtonsLayout1;
      this.radioButtonsLayout2 = radioButtonsLayout2;
      this.radioButtonsLayout3 = radioButtonsLayout3;
      this.samsungInstructionAnimation = samsungInstructionAnimation;
      this.samsungTabHeaderImage1 = samsungTabHeaderImage1;
      this.samsungTabs = samsungTabs;
      this.samsungTabsMenuImage4 = samsungTabsMenuImage4;
      this.samsungTabsMenuName1 = samsungTabsMenuName1;
      this.samsungTabsMenuName3 = samsungTabsMenuName3;
      this.samsungTabsRowOne = samsungTabsRowOne;
      this.samsungTabsRowThree = samsungTabsRowThree;
      this.samsungTabsRowTwo = samsungTabsRowTwo;
      this.samsungTabsfreeOptions2 = samsungTabsfreeOptions2;
      this.samsungTabstext = samsungTabstext;
      this.samsungViewpager = samsungViewpager;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   /**
    * The inflater gets parent for layout params but is never allowed to attach the view, so root
    * is always the layout's own top view. Attaching, when asked for, happens afterwards with
    * addView. If bind then throws, the view is already in parent.
    */
   @NonNull
   public static RemoteTabsBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.remote_tabs, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /**
    * The lookups run in the order below and stop at the first missing ID. A root that is not a
    * ConstraintLayout fails with ClassCastException at the row-one cast, and only after the ten
    * lookups before that cast have succeeded.
    */
   @NonNull
   public static RemoteTabsBinding bind(@NonNull View rootView) {
      // The search key is csFullscreen0, not the local's name. A layout that renamed the ID to
      // match the field would fail here, and the message would end in :id/csFullscreen0.
      ImageView radioButtonsLayout0 = ViewBindings.findChildViewById(rootView, R.id.csFullscreen0);
      if (radioButtonsLayout0 == null) {
         int missingId = R.id.csFullscreen0;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      FrameLayout radioButtonsLayout1 = ViewBindings.findChildViewById(rootView, R.id.radioButtonsLayout1);
      if (radioButtonsLayout1 == null) {
         int missingId = R.id.radioButtonsLayout1;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      FrameLayout radioButtonsLayout2 = ViewBindings.findChildViewById(rootView, R.id.radioButtonsLayout2);
      if (radioButtonsLayout2 == null) {
         int missingId = R.id.radioButtonsLayout2;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      FrameLayout radioButtonsLayout3 = ViewBindings.findChildViewById(rootView, R.id.radioButtonsLayout3);
      if (radioButtonsLayout3 == null) {
         int missingId = R.id.radioButtonsLayout3;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      LottieAnimationView samsungInstructionAnimation = ViewBindings.findChildViewById(rootView, R.id.samsungInstructionAnimation);
      if (samsungInstructionAnimation == null) {
         int missingId = R.id.samsungInstructionAnimation;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      // This lookup also uses the csFullscreen1 ID under a differently named field. Renaming
      // either the field or the layout ID does not affect the other.
      ImageView samsungTabHeaderImage1 = ViewBindings.findChildViewById(rootView, R.id.csFullscreen1);
      if (samsungTabHeaderImage1 == null) {
         int missingId = R.id.csFullscreen1;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      RecyclerTabLayout samsungTabs = ViewBindings.findChildViewById(rootView, R.id.samsungTabs);
      if (samsungTabs == null) {
         int missingId = R.id.samsungTabs;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      ImageView samsungTabsMenuImage4 = ViewBindings.findChildViewById(rootView, R.id.samsungTabsMenuImage4);
      if (samsungTabsMenuImage4 == null) {
         int missingId = R.id.samsungTabsMenuImage4;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      TextView samsungTabsMenuName1 = ViewBindings.findChildViewById(rootView, R.id.samsungTabsMenuName1);
      if (samsungTabsMenuName1 == null) {
         int missingId = R.id.samsungTabsMenuName1;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      TextView samsungTabsMenuName3 = ViewBindings.findChildViewById(rootView, R.id.samsungTabsMenuName3);
      if (samsungTabsMenuName3 == null) {
         int missingId = R.id.samsungTabsMenuName3;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      // The root is reused directly because findChildViewById skips the root, so no lookup could
      // ever return it.
      ConstraintLayout samsungTabsRowOne = (ConstraintLayout) rootView;

      ConstraintLayout samsungTabsRowThree = ViewBindings.findChildViewById(rootView, R.id.samsungTabsRowThree);
      if (samsungTabsRowThree == null) {
         int missingId = R.id.samsungTabsRowThree;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      ConstraintLayout samsungTabsRowTwo = ViewBindings.findChildViewById(rootView, R.id.samsungTabsRowTwo);
      if (samsungTabsRowTwo == null) {
         int missingId = R.id.samsungTabsRowTwo;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      // This is looked up under toolbarTop. TabbedPagerBinding searches the same ID, as well as
      // csFullscreen0, csFullscreen1 and xViewTitle, so renaming any of these IDs in the layouts
      // affects both bindings.
      ConstraintLayout samsungTabsfreeOptions2 = ViewBindings.findChildViewById(rootView, R.id.toolbarTop);
      if (samsungTabsfreeOptions2 == null) {
         int missingId = R.id.toolbarTop;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      TextView samsungTabstext = ViewBindings.findChildViewById(rootView, R.id.xViewTitle);
      if (samsungTabstext == null) {
         int missingId = R.id.xViewTitle;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      // This is the last check. Reaching the return below means all fifteen child lookups found a
      // view.
      ViewPagerFixed samsungViewpager = ViewBindings.findChildViewById(rootView, R.id.samsungViewpager);
      if (samsungViewpager == null) {
         int missingId = R.id.samsungViewpager;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      // The root is passed both as rootView and in the row-one slot, so those two fields hold one
      // object. Every other argument is positional and must follow the constructor's list.
      return new RemoteTabsBinding((ConstraintLayout) rootView, radioButtonsLayout0,
          radioButtonsLayout1, radioButtonsLayout2, radioButtonsLayout3,
          samsungInstructionAnimation, samsungTabHeaderImage1, samsungTabs, samsungTabsMenuImage4,
          samsungTabsMenuName1, samsungTabsMenuName3, samsungTabsRowOne, samsungTabsRowThree,
          samsungTabsRowTwo, samsungTabsfreeOptions2, samsungTabstext, samsungViewpager);
   }
}
