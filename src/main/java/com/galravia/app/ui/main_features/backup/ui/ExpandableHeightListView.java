package com.galravia.app.ui.main_features.backup.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * {@link android.widget.ListView} where the height of the list view grows to fit the content
 * If a list view has a larger height than can be displayed, it is cut off at the bottom of the
 * screen.
 * <p>
 * Example:
 * <p>
 * <p>
 * <com.galravia.app.ui.main_features.backup.ui.ExpandableHeightListView id="@+id/list_view"
 * android:layout_width="wrap_content"
 * android:layout_height="wrap_content"
 * android:divider="@android:color/transparent"
 * android:dividerHeight="0dp" />
 * <p>
 * In the java code add the following line before setting the adapter:
 * <p>
 * listView.setExpanded(true);
 */
public class ExpandableHeightListView extends ListView {

  /**
   * Off by default, so the list measures like a normal ListView until setExpanded(true) is called.
   */
  boolean expanded = false;


  public ExpandableHeightListView(Context context) {
    super(context);
  }

  public ExpandableHeightListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ExpandableHeightListView(Context context, AttributeSet attrs, int style) {
    super(context, attrs, style);
  }

  public boolean isExpanded() {
    return expanded;
  }


  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    // Measuring with AT_MOST and the largest encodable size lets every row be measured, so the
    // height equals the full content height and scrolling is left to a parent.
    if (isExpanded()) {
      // Calculate entire height by providing a very large height hint.
      // View.MEASURED_SIZE_MASK represents the largest height possible.
      int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK,
          MeasureSpec.AT_MOST);
      super.onMeasure(widthMeasureSpec, expandSpec);
      ViewGroup.LayoutParams layoutParams = getLayoutParams();
      // Writing the measured height into the layout params keeps later layout passes at the full
      // height.
      layoutParams.height = getMeasuredHeight();
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  /**
   * Does not request a new layout, so call it before setting the adapter, as the class comment
   * says.
   */
  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }



}
