/*
 * RecyclerView that sets itself up from XML attributes when inflated. readAttributes, called from
 * the only constructor, reads orientation, reverse order, animation duration, layout-manager type
 * and span count. It then applies a layout animation with that duration and installs a linear or
 * grid layout manager.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.appopen.StyleableIds;

public class AnimatedRecyclerView extends RecyclerView {

  public AnimatedRecyclerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  //fields from attrs
  private int orientation = VERTICAL;
  private boolean reverseLayout = false;
  private int animationDuration = 400;
  private int layoutManagerType = 0;
  private int spanCount = 1;



  private LayoutAnimationController layoutAnimation;
  private int layoutAnimationResId = 2130772008;



  @SuppressLint({"Recycle", "WrongConstant"})
  private void readAttributes(Context context, @Nullable AttributeSet attrs){
    //reading attrs
    TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.styleableAttrsL, 0, 0);
    // The indices are positions within StyleableIds.styleableAttrsL, and each default applies when
    // the attribute is absent from the XML.
    orientation = typedArray.getInt(3, VERTICAL);
    reverseLayout = typedArray.getBoolean(4, false);
    animationDuration = typedArray.getInt(0, 400);
    layoutManagerType = typedArray.getInt(5, 0);
    spanCount = typedArray.getInt(1, 1);
    // The -1 default replaces the field's initial value, so an absent attribute selects the
    // fallback animation below.
    layoutAnimationResId = typedArray.getResourceId(2, -1);
    typedArray.recycle();
    //checking for layoutAnim, falling back to the default animation
    if(layoutAnimation == null) {
      layoutAnimation = (layoutAnimationResId != -1)
        ? AnimationUtils.loadLayoutAnimation(getContext(), layoutAnimationResId)
        : AnimationUtils.loadLayoutAnimation(getContext(), 2130772008);
    }
    // The duration goes on the animation the controller plays for each child, for example 400 ms
    // when no duration attribute is set.
    layoutAnimation.getAnimation().setDuration(animationDuration);
    //setting attrs
    setLayoutAnimation(layoutAnimation);
    //checking layoutType
    if(layoutManagerType == 0) {
      // Type 0 gives a LinearLayoutManager and type 1 a GridLayoutManager with spanCount spans
      // across the given orientation. Any other value sets no layout manager here.
      LinearLayoutManager layoutManager = new LinearLayoutManager(context, orientation, reverseLayout);
      setLayoutManager(layoutManager);
    }
    else if(layoutManagerType == 1){
      GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount, orientation, reverseLayout);
      setLayoutManager(layoutManager);
    }
  }


}
