/*
 * Stacks up to five children vertically at full width, starting below a top inset equal to the
 * status bar height plus 56dp. onMeasure adds up the child heights, the fixed gaps and a bottom
 * padding. It then either grows to that total or stores half of the spare height in
 * verticalOffset. onLayout repeats the same walk and adds that offset before the second child, so
 * the first child stays under the inset and the rest shift down. onLayout relies on the
 * verticalOffset set by the latest onMeasure.
 */
package tech.quamerel.ipoetry.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.immersion.BarConfig;

import util.DensityUtils;

public final class PoemTextContainer extends ViewGroup {

  // Offset that centers the content vertically when it is shorter than the container.
  public int verticalOffset;

  /**
   * firstGap goes before child 1 only when child 0 was placed, while secondGap, thirdGap and
   * fourthGap go before children 2, 3 and 4 whenever those have a positive height.
   */
  public final int firstGap = DensityUtils.dpToPx(20f);
  public final int secondGap = DensityUtils.dpToPx(10f);
  public final int thirdGap = DensityUtils.dpToPx(32f);
  public final int fourthGap = DensityUtils.dpToPx(20f);
  public final int topInset;
  public final int bottomPadding;

  public PoemTextContainer(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    topInset =
        BarConfig.Companion.getInstance().getStatusBarHeight(context)
            + DensityUtils.dpToPx(56f);
    bottomPadding = DensityUtils.dpToPx(20f);
  }

  @Override
  public final LayoutParams generateLayoutParams(AttributeSet attrs) {
    // measureChildWithMargins reads each child's params as MarginLayoutParams, so inflated
    // children must get this type.
    return new MarginLayoutParams(getContext(), attrs);
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    int top = topInset;
    boolean shouldGap = false;
    int count = getChildCount();
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      // No space is reported as used, so every child is measured against the whole container.
      measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
      int childHeight = child.getMeasuredHeight();
      if (i != 0) {
        if (i != 1) {
          if (i != 2) {
            if (i != 3) {
              if (i != 4) {
                // Children past index 4 take no space and are never laid out.
                continue;
              } else {
                // For children 1 to 4, a zero measured height alone hides the child and its gap;
                // their visibility is not checked.
                if (childHeight <= 0) {
                  continue;
                }
                top += fourthGap;
              }
            } else {
              if (childHeight <= 0) {
                continue;
              }
              top += thirdGap;
            }
          } else {
            if (childHeight <= 0) {
              continue;
            }
            top += secondGap;
          }
        } else {
          if (childHeight <= 0) {
            continue;
          }
          if (shouldGap) {
            top += firstGap;
          }
        }
        top += childHeight;
      } else {
        if (child.getVisibility() != View.VISIBLE) {
          continue;
        }
        // Without a measured height the first child gets a fixed aspect ratio of its width.
        if (childHeight == 0) {
          // For example, a measured width of 1000 gives 400. Writing it into lp.height keeps the
          // height for later passes.
          childHeight = (int) (child.getMeasuredWidth() * 0.40087464f);
          LayoutParams lp = child.getLayoutParams();
          lp.height = childHeight;
          child.setLayoutParams(lp);
        }
        top += childHeight;
        shouldGap = true;
      }
    }
    top += bottomPadding;
    // For example, a height of 2000 and a total of 1600 give an offset of 200 and a measured
    // height of 2000, while a total of 2400 gives offset 0 and height 2400.
    if (height > top) {
      verticalOffset = (height - top) / 2;
    } else {
      verticalOffset = 0;
    }
    if (top > height) {
      setMeasuredDimension(width, top);
    } else {
      setMeasuredDimension(width, height);
    }
  }

  @Override
  public final void onLayout(boolean changed, int l, int t, int r, int b) {

    int top = topInset;
    boolean shouldGap = false;
    int count = getChildCount();
    // i is incremented inside the index test, so each continue still moves to the next child.
    for (int i = 0; i < count; ) {
      View child = getChildAt(i);
      int measureHeight = child.getMeasuredHeight();
      int vi = i;
      if (i++ != 0) {
        if (vi != 1) {
          if (vi != 2) {
            if (vi != 3) {
              if (vi != 4) {
                continue;
              } else {
                if (measureHeight <= 0) {
                  continue;
                }
                top += fourthGap;
              }
            } else {
              if (measureHeight <= 0) {
                continue;
              }
              top += thirdGap;
            }
          } else {
            if (measureHeight <= 0) {
              continue;
            }
            top += secondGap;
          }
        } else {
          // The offset is added before the zero-height check, so it still shifts children 2 to 4
          // when child 1 is empty.
          top += verticalOffset;
          if (measureHeight <= 0) {
            continue;
          }
          if (shouldGap) {
            top += firstGap;
          }
        }
        int right = getWidth();
        int bottom = top += measureHeight;
        int left = 0;
        // Each child spans the full width, and its top is the running position minus its height.
        child.layout(left, top - measureHeight, right, bottom);
      } else {
        if (child.getVisibility() != View.VISIBLE) {
          continue;
        }
        int right = getWidth();
        int bottom = top += measureHeight;
        int left = 0;
        child.layout(left, top - measureHeight, right, bottom);
        shouldGap = true;
      }
    }
  }
}
