/*
 * Gives typed access to the views of the card_detail layout, so callers never look them up by ID
 * themselves. inflate expands the layout and passes its root to bind. bind resolves each required
 * descendant in a fixed order, throws on the first one that is missing, and hands all of them to
 * the private constructor. The constructor also fills a second group of fields by calling
 * findViewById on the root, and bind does not check those. Every field is final and set once, and
 * getRoot and getRootView return the same root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import bravilia.android.tv.universal.remotecontrollerapp.R;

/**
 * A binding can only be created through inflate or bind, because the constructor is private. The
 * first 17 public fields are resolved inside the constructor with findViewById. All later fields
 * arrive as constructor arguments that bind has already null-checked, except
 * LayoutRemoteSettingCard, which is the root itself.
 */
public final class CardDetailBinding {
   /**
    * This holds the layout's top view, cast to ConstraintLayout in bind. bind passes the same
    * object into LayoutRemoteSettingCard as well, so both references always point to one view, and
    * changing one changes what the other shows.
    */
   @NonNull
   private final ConstraintLayout rootView;

   // The premium screen (PremiumScreenFragment) reads these views of card_detail.
   @NonNull
   public final MaterialCardView thumbCard;

   @NonNull
   public final MaterialCardView previewCard;

   @NonNull
   public final TextView labelOne;

   @NonNull
   public final TextView labelTwo;

   @NonNull
   public final TextView footerTextOne;

   @NonNull
   public final TextView footerTextTwo;

   @NonNull
   public final TextView bodyThree;

   @NonNull
   public final ImageView leadIcon;

   @NonNull
   public final TextView countText;

   @NonNull
   public final ImageView moreIcon;

   @NonNull
   public final TextView subtitle;

   @NonNull
   public final VideoView videoPlayer;

   @NonNull
   public final ImageView playIcon;

   @NonNull
   public final ImageView shareIcon;

   @NonNull
   public final ImageView favoriteIcon;

   /**
    * This is looked up with findViewById, which, unlike ViewBindings.findChildViewById, also tests
    * the root view itself before searching its descendants.
    */
   @NonNull
   public final ConstraintLayout mainLayout;

   @NonNull
   public final View separator;


   /**
    * This is the first of the fields that bind checks one by one. Each of these fields came from
    * findChildViewById under the ID with the same name, except LayoutRemoteSettingCard.
    */
   @NonNull
   public final View LayoutBackDetailDivider;

   @NonNull
   public final TextView LayoutRemoteCardDescription;

   @NonNull
   public final Guideline LayoutRemoteCardGuidelineTopC;

   @NonNull
   public final ImageView LayoutRemoteCardImageSelector;

   @NonNull
   public final ConstraintLayout LayoutRemoteCardInformationC;

   @NonNull
   public final TextView LayoutRemoteCardName;

   @NonNull
   public final CardView LayoutRemoteCardPlus;

   @NonNull
   public final CardView LayoutRemoteCardPower;

   @NonNull
   public final CardView LayoutRemoteCardVolumeDown;

   @NonNull
   public final CardView LayoutRemoteCardVolumeUp;

   @NonNull
   public final Guideline LayoutRemoteGuidelineMiddleOne;

   /**
    * This field is not a child lookup: bind casts the root into it. It is therefore the very
    * object that getRoot and getRootView return.
    */
   @NonNull
   public final ConstraintLayout LayoutRemoteSettingCard;

   @NonNull
   public final TextView LayoutRemoteTvDetailLabel1;

   @NonNull
   public final TextView LayoutRemoteTvDetailLabel2;

   @NonNull
   public final View LayoutShadowDivider;

   @NonNull
   public final MaterialCardView btnPlayMediaRemote;

   @NonNull
   public final MaterialCardView btnPlayMediaRemote1;

   @NonNull
   public final ImageView btnPlayMediaRemotePlayIcom;

   @NonNull
   public final TextView btnPlayMediaRemoteText;

   @NonNull
   public final TextView btnPlayMediaRemoteTexts;

   @NonNull
   public final VideoView btnPlayMediaRemoteVieoFile;

   @NonNull
   public final ImageView btnShareRemote;

   @NonNull
   public final ImageView btnSubscribeRemote;

   @NonNull
   public final ImageView btnSubscribeRemoteforward;

   @NonNull
   public final TextView btnViewCountSubscribeRemote;

   @NonNull
   public final TextView cardsOptionButton1;

   @NonNull
   public final TextView cardsOptionButton2;

   @NonNull
   public final TextView cardsOptionButton3;

   @NonNull
   public final TextView cardsOptionButton4;

   @NonNull
   public final View fragmentRemoteDitailBottomDivider;

   @NonNull
   public final TextView fragmentRemoteViewCount;

   @NonNull
   public final TextView fragmentRemoteViewCounts;

   /**
    * Only bind calls this constructor, after every argument has passed its null check. The
    * parameters are positional and many neighbours share a type, such as the four CardView
    * parameters in a row or the runs of TextView parameters. If the argument list at the end of
    * bind drifts out of step with this list, the code still compiles but views land in the wrong
    * fields.
    */
   private CardDetailBinding(@NonNull ConstraintLayout rootView,
         @NonNull View LayoutBackDetailDivider,
         @NonNull TextView LayoutRemoteCardDescription,
         @NonNull Guideline LayoutRemoteCardGuidelineTopC,
         @NonNull ImageView LayoutRemoteCardImageSelector,
         @NonNull ConstraintLayout LayoutRemoteCardInformationC,
         @NonNull TextView LayoutRemoteCardName, @NonNull CardView LayoutRemoteCardPlus,
         @NonNull CardView LayoutRemoteCardPower, @NonNull CardView LayoutRemoteCardVolumeDown,
         @NonNull CardView LayoutRemoteCardVolumeUp,
         @NonNull Guideline LayoutRemoteGuidelineMiddleOne,
         @NonNull ConstraintLayout LayoutRemoteSettingCard,
         @NonNull TextView LayoutRemoteTvDetailLabel1,
         @NonNull TextView LayoutRemoteTvDetailLabel2,
         @NonNull View LayoutShadowDivider,
         @NonNull MaterialCardView btnPlayMediaRemote,
         @NonNull MaterialCardView btnPlayMediaRemote1,
         @NonNull ImageView btnPlayMediaRemotePlayIcom,
         @NonNull TextView btnPlayMediaRemoteText,
         @NonNull TextView btnPlayMediaRemoteTexts,
         @NonNull VideoView btnPlayMediaRemoteVieoFile, @NonNull ImageView btnShareRemote,
         @NonNull ImageView btnSubscribeRemote, @NonNull ImageView btnSubscribeRemoteforward,
         @NonNull TextView btnViewCountSubscribeRemote, @NonNull TextView cardsOptionButton1,
         @NonNull TextView cardsOptionButton2, @NonNull TextView cardsOptionButton3,
         @NonNull TextView cardsOptionButton4,
         @NonNull View fragmentRemoteDitailBottomDivider,
         @NonNull TextView fragmentRemoteViewCount,
         @NonNull TextView fragmentRemoteViewCounts) {
      this.rootView = rootView;
      // These calls use the parameter rootView, which shadows the field of the same name.
      // findViewById searches the root and all of its descendants and gives null for an ID that is
      // not present. Neither this constructor nor bind rejects that null, so a layout without one
      // of these IDs leaves the matching field null instead of throwing.
      this.thumbCard = rootView.findViewById(R.id.thumbCard);
      this.previewCard = rootView.findViewById(R.id.previewCard);
      this.labelOne = rootView.findViewById(R.id.label_one);
      this.labelTwo = rootView.findViewById(R.id.label_two);
      this.footerTextOne = rootView.findViewById(R.id.footer_text_one);
      this.footerTextTwo = rootView.findViewById(R.id.footer_text_two);
      this.bodyThree = rootView.findViewById(R.id.body_three);
      this.leadIcon = rootView.findViewById(R.id.lead_icon);
      this.countText = rootView.findViewById(R.id.count_text);
      this.moreIcon = rootView.findViewById(R.id.more_icon);
      this.subtitle = rootView.findViewById(R.id.subtitle);
      this.videoPlayer = rootView.findViewById(R.id.video_player);
      this.playIcon = rootView.findViewById(R.id.play_icon);
      this.shareIcon = rootView.findViewById(R.id.share_icon);
      this.favoriteIcon = rootView.findViewById(R.id.favorite_icon);
      // If the root itself carried the main_layout ID, findViewById would return the root here,
      // because its search starts at the view it is called on.
      this.mainLayout = rootView.findViewById(R.id.main_layout);
      this.separator = rootView.findViewById(R.id.separator);
      // From this line on, the fields only copy arguments that bind has already resolved and
      // checked, in the same order as the parameter list.
      this.LayoutBackDetailDivider = LayoutBackDetailDivider;
      this.LayoutRemoteCardDescription = LayoutRemoteCardDescription;
      this.LayoutRemoteCardGuidelineTopC = LayoutRemoteCardGuidelineTopC;
      this.LayoutRemoteCardImageSelector = LayoutRemoteCardImageSelector;
      this.LayoutRemoteCardInformationC = LayoutRemoteCardInformationC;
      this.LayoutRemoteCardName = LayoutRemoteCardName;
      this.LayoutRemoteCardPlus = LayoutRemoteCardPlus;
      this.LayoutRemoteCardPower = LayoutRemoteCardPower;
      this.LayoutRemoteCardVolumeDown = LayoutRemoteCardVolumeDown;
      this.LayoutRemoteCardVolumeUp = LayoutRemoteCardVolumeUp;
      this.LayoutRemoteGuidelineMiddleOne = LayoutRemoteGuidelineMiddleOne;
      this.LayoutRemoteSettingCard = LayoutRemoteSettingCard;
      this.LayoutRemoteTvDetailLabel1 = LayoutRemoteTvDetailLabel1;
      this.LayoutRemoteTvDetailLabel2 = LayoutRemoteTvDetailLabel2;
      this.LayoutShadowDivider = LayoutShadowDivider;
      this.btnPlayMediaRemote = btnPlayMediaRemote;
      this.btnPlayMediaRemote1 = btnPlayMediaRemote1;
      this.btnPlayMediaRemotePlayIcom = btnPlayMediaRemotePlayIcom;
      this.btnPlayMediaRemoteText = btnPlayMediaRemoteText;
      this.btnPlayMediaRemoteTexts = btnPlayMediaRemoteTexts;
      this.btnPlayMediaRemoteVieoFile = btnPlayMediaRemoteVieoFile;
      this.btnShareRemote = btnShareRemote;
      this.btnSubscribeRemote = btnSubscribeRemote;
      this.btnSubscribeRemoteforward = btnSubscribeRemoteforward;
      this.btnViewCountSubscribeRemote = btnViewCountSubscribeRemote;
      this.cardsOptionButton1 = cardsOptionButton1;
      this.cardsOptionButton2 = cardsOptionButton2;
      this.cardsOptionButton3 = cardsOptionButton3;
      this.cardsOptionButton4 = cardsOptionButton4;
      this.fragmentRemoteDitailBottomDivider = fragmentRemoteDitailBottomDivider;
      this.fragmentRemoteViewCount = fragmentRemoteViewCount;
      this.fragmentRemoteViewCounts = fragmentRemoteViewCounts;
   }

   /**
    * This returns the same field as getRoot, so the two accessors are interchangeable and always
    * agree.
    */
   @NonNull
   /** The premium screen returns the root under this name. */
   public ConstraintLayout getRootView() {
      return rootView;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   /**
    * The layout is always expanded first and bound afterwards. When attachToParent is true, the
    * root is added to parent as its last child before binding. When it is false, attaching the
    * root is left to the caller, and parent only serves to build layout params.
    */
   @NonNull
   public static CardDetailBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent lets the inflater create layout params that fit it. The false flag makes
      // inflate return the new root rather than parent, and bind needs that root for its
      // ConstraintLayout cast.
      View root = inflater.inflate(R.layout.card_detail, parent, false);
      if (attachToParent) {
         // Adding the view here after inflation ends in the same hierarchy as letting the inflater
         // attach it, but root still refers to the inflated view and not to parent.
         parent.addView(root);
      }
      // Any exception from bind propagates to the caller. If attachToParent was true, the root has
      // already been added to parent by the time that exception is thrown.
      return bind(root);
   }

   /**
    * This resolves each required child in the order written below and stops at the first one that
    * is absent, so no binding is ever built for a layout that only partly matches. It accepts any
    * view whose subtree carries these IDs, including one inflated elsewhere. The view must be a
    * ConstraintLayout, because it is cast twice.
    */
   @NonNull
   public static CardDetailBinding bind(@NonNull View rootView) {
      // findChildViewById searches the descendants of rootView but never matches rootView itself.
      // The root therefore cannot satisfy any of these lookups, even if it carried the ID.
      View LayoutBackDetailDivider = ViewBindings.findChildViewById(rootView, R.id.LayoutBackDetailDivider);
      if (LayoutBackDetailDivider == null) {
         int missingId = R.id.LayoutBackDetailDivider;
         // If the layout lacks this divider, the message is the fixed prefix followed by the name
         // from getResourceName, in the form package:id/LayoutBackDetailDivider. The ID still
         // resolves to a name because it is compiled into R, even though no view in the tree uses
         // it.
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      TextView LayoutRemoteCardDescription = ViewBindings.findChildViewById(rootView, R.id.LayoutRemoteCardDescription);
      if (LayoutRemoteCardDescription == null) {
         int missingId = R.id.LayoutRemoteCardDescription;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      // A Guideline is a View, so it is looked up and null-checked exactly like the visible
      // children, even though it only positions other views.
      Guideline LayoutRemoteCardGuidelineTopC = ViewBindings.findChildViewById(rootView, R.id.LayoutRemoteCardGuidelineTopC);
      if (LayoutRemoteCardGuidelineTopC == null) {
         int missingId = R.id.LayoutRemoteCardGuidelineTopC;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      ImageView LayoutRemoteCardImageSelector = ViewBindings.findChildViewById(rootView, R.id.LayoutRemoteCardImageSelector);
      if (LayoutRemoteCardImageSelector == null) {
         int missingId = R.id.LayoutRemoteCardImageSelector;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      ConstraintLayout LayoutRemoteCardInformationC = ViewBindings.findChildViewById(rootView, R.id.LayoutRemoteCardInformationC);
      if (LayoutRemoteCardInformationC == null) {
         int missingId = R.id.LayoutRemoteCardInformationC;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      TextView LayoutRemoteCardName = ViewBindings.findChildViewById(rootView, R.id.LayoutRemoteCardName);
      if (LayoutRemoteCardName == null) {
         int missingId = R.id.LayoutRemoteCardName;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      CardView LayoutRemoteCardPlus = ViewBindings.findChildViewById(rootView, R.id.LayoutRemoteCardPlus);
      if (LayoutRemoteCardPlus == null) {
         int missingId = R.id.LayoutRemoteCardPlus;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      CardView LayoutRemoteCardPower = ViewBindings.findChildViewById(rootView, R.id.LayoutRemoteCardPower);
      if (LayoutRemoteCardPower == null) {
         int missingId = R.id.LayoutRemoteCardPower;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      CardView LayoutRemoteCardVolumeDown = ViewBindings.findChildViewById(rootView, R.id.LayoutRemoteCardVolumeDown);
      if (LayoutRemoteCardVolumeDown == null) {
         int missingId = R.id.LayoutRemoteCardVolumeDown;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      CardView LayoutRemoteCardVolumeUp = ViewBindings.findChildViewById(rootView, R.id.LayoutRemoteCardVolumeUp);
      if (LayoutRemoteCardVolumeUp == null) {
         int missingId = R.id.LayoutRemoteCardVolumeUp;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      Guideline LayoutRemoteGuidelineMiddleOne = ViewBindings.findChildViewById(rootView, R.id.LayoutRemoteGuidelineMiddleOne);
      if (LayoutRemoteGuidelineMiddleOne == null) {
         int missingId = R.id.LayoutRemoteGuidelineMiddleOne;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      // The root is used directly instead of a child lookup, because findChildViewById would never
      // return it. The cast runs only after the eleven lookups above have succeeded. A root that
      // is not a ConstraintLayout therefore throws ClassCastException only once those eleven IDs
      // have been found.
      ConstraintLayout LayoutRemoteSettingCard = (ConstraintLayout) rootView;

      TextView LayoutRemoteTvDetailLabel1 = ViewBindings.findChildViewById(rootView, R.id.LayoutRemoteTvDetailLabel1);
      if (LayoutRemoteTvDetailLabel1 == null) {
         int missingId = R.id.LayoutRemoteTvDetailLabel1;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      TextView LayoutRemoteTvDetailLabel2 = ViewBindings.findChildViewById(rootView, R.id.LayoutRemoteTvDetailLabel2);
      if (LayoutRemoteTvDetailLabel2 == null) {
         int missingId = R.id.LayoutRemoteTvDetailLabel2;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      View LayoutShadowDivider = ViewBindings.findChildViewById(rootView, R.id.LayoutShadowDivider);
      if (LayoutShadowDivider == null) {
         int missingId = R.id.LayoutShadowDivider;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      // The two MaterialCardView lookups, with and without the trailing 1, use separate IDs and
      // are checked separately, so both must exist in the layout.
      MaterialCardView btnPlayMediaRemote = ViewBindings.findChildViewById(rootView, R.id.btnPlayMediaRemote);
      if (btnPlayMediaRemote == null) {
         int missingId = R.id.btnPlayMediaRemote;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      MaterialCardView btnPlayMediaRemote1 = ViewBindings.findChildViewById(rootView, R.id.btnPlayMediaRemote1);
      if (btnPlayMediaRemote1 == null) {
         int missingId = R.id.btnPlayMediaRemote1;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      ImageView btnPlayMediaRemotePlayIcom = ViewBindings.findChildViewById(rootView, R.id.btnPlayMediaRemotePlayIcom);
      if (btnPlayMediaRemotePlayIcom == null) {
         int missingId = R.id.btnPlayMediaRemotePlayIcom;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      TextView btnPlayMediaRemoteText = ViewBindings.findChildViewById(rootView, R.id.btnPlayMediaRemoteText);
      if (btnPlayMediaRemoteText == null) {
         int missingId = R.id.btnPlayMediaRemoteText;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      TextView btnPlayMediaRemoteTexts = ViewBindings.findChildViewById(rootView, R.id.btnPlayMediaRemoteTexts);
      if (btnPlayMediaRemoteTexts == null) {
         int missingId = R.id.btnPlayMediaRemoteTexts;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      VideoView btnPlayMediaRemoteVieoFile = ViewBindings.findChildViewById(rootView, R.id.btnPlayMediaRemoteVieoFile);
      if (btnPlayMediaRemoteVieoFile == null) {
         int missingId = R.id.btnPlayMediaRemoteVieoFile;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      ImageView btnShareRemote = ViewBindings.findChildViewById(rootView, R.id.btnShareRemote);
      if (btnShareRemote == null) {
         int missingId = R.id.btnShareRemote;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      ImageView btnSubscribeRemote = ViewBindings.findChildViewById(rootView, R.id.btnSubscribeRemote);
      if (btnSubscribeRemote == null) {
         int missingId = R.id.btnSubscribeRemote;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      ImageView btnSubscribeRemoteforward = ViewBindings.findChildViewById(rootView, R.id.btnSubscribeRemoteforward);
      if (btnSubscribeRemoteforward == null) {
         int missingId = R.id.btnSubscribeRemoteforward;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      TextView btnViewCountSubscribeRemote = ViewBindings.findChildViewById(rootView, R.id.btnViewCountSubscribeRemote);
      if (btnViewCountSubscribeRemote == null) {
         int missingId = R.id.btnViewCountSubscribeRemote;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      // The four option views are TextViews here and each has its own ID. If an ID were used twice
      // in the subtree, the lookup would bind whichever match the search reaches first.
      TextView cardsOptionButton1 = ViewBindings.findChildViewById(rootView, R.id.cardsOptionButton1);
      if (cardsOptionButton1 == null) {
         int missingId = R.id.cardsOptionButton1;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      TextView cardsOptionButton2 = ViewBindings.findChildViewById(rootView, R.id.cardsOptionButton2);
      if (cardsOptionButton2 == null) {
         int missingId = R.id.cardsOptionButton2;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      TextView cardsOptionButton3 = ViewBindings.findChildViewById(rootView, R.id.cardsOptionButton3);
      if (cardsOptionButton3 == null) {
         int missingId = R.id.cardsOptionButton3;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      TextView cardsOptionButton4 = ViewBindings.findChildViewById(rootView, R.id.cardsOptionButton4);
      if (cardsOptionButton4 == null) {
         int missingId = R.id.cardsOptionButton4;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      View fragmentRemoteDitailBottomDivider = ViewBindings.findChildViewById(rootView, R.id.fragmentRemoteDitailBottomDivider);
      if (fragmentRemoteDitailBottomDivider == null) {
         int missingId = R.id.fragmentRemoteDitailBottomDivider;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      TextView fragmentRemoteViewCount = ViewBindings.findChildViewById(rootView, R.id.fragmentRemoteViewCount);
      if (fragmentRemoteViewCount == null) {
         int missingId = R.id.fragmentRemoteViewCount;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      // This is the last check. Reaching the return below means that every one of the 32 child
      // lookups found a view.
      TextView fragmentRemoteViewCounts = ViewBindings.findChildViewById(rootView, R.id.fragmentRemoteViewCounts);
      if (fragmentRemoteViewCounts == null) {
         int missingId = R.id.fragmentRemoteViewCounts;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      // The already-cast root is passed twice, once as rootView and once in the
      // LayoutRemoteSettingCard slot. The arguments follow the constructor's parameter order,
      // which has to be kept in step with it by hand.
      return new CardDetailBinding((ConstraintLayout) rootView, LayoutBackDetailDivider,
          LayoutRemoteCardDescription, LayoutRemoteCardGuidelineTopC, LayoutRemoteCardImageSelector,
          LayoutRemoteCardInformationC, LayoutRemoteCardName, LayoutRemoteCardPlus,
          LayoutRemoteCardPower, LayoutRemoteCardVolumeDown, LayoutRemoteCardVolumeUp,
          LayoutRemoteGuidelineMiddleOne, LayoutRemoteSettingCard, LayoutRemoteTvDetailLabel1,
          LayoutRemoteTvDetailLabel2, LayoutShadowDivider, btnPlayMediaRemote, btnPlayMediaRemote1,
          btnPlayMediaRemotePlayIcom, btnPlayMediaRemoteText, btnPlayMediaRemoteTexts,
          btnPlayMediaRemoteVieoFile, btnShareRemote, btnSubscribeRemote, btnSubscribeRemoteforward,
          btnViewCountSubscribeRemote, cardsOptionButton1, cardsOptionButton2, cardsOptionButton3,
          cardsOptionButton4, fragmentRemoteDitailBottomDivider, fragmentRemoteViewCount,
          fragmentRemoteViewCounts);
   }
}
