/*
 * Fills a homework detail view from a HomeworkDetailViewHolder.HomeworkItem: author, comment,
 * deadline, lesson counts, name and period texts, plus the visibility of the deadline and
 * curricula parts. setData records bit 0x1 and invalidateAll records bit 0x2, and executeBindings
 * re-reads the whole item when either bit is set. The item is never registered for observation and
 * onFieldChange always returns false, so changes inside it show only after setData is called
 * again.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.R;
import jp.prideno.android.presentation.fragment.homework.detail.HomeworkDetailViewHolder;

public class ViewHomeworkDetailBindingImpl
  extends HomeworkDetailBinding
{
  /**
   * The layout has no included layouts, so there is nothing to pass to mapBindings here.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Three views with ids but no binding expressions take slots 9 to 11 of the mapped array.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;
  
  static
  {
    sViewsWithIds.put(R.id.name_border_view, 9);
    sViewsWithIds.put(R.id.author_icon_image_view, 10);
    sViewsWithIds.put(R.id.comment_border_view, 11);
  }
  
  public ViewHomeworkDetailBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    // mapBindings fills a 12-entry array, which the private constructor unpacks by slot.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 12, sIncludes, sViewsWithIds));
  }
  
  private ViewHomeworkDetailBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // Zero observable slots are requested, which matches onFieldChange having nothing to handle.
    super(paramDataBindingComponent, paramView, 0, (ImageView)paramArrayOfObject[10], (TextView)paramArrayOfObject[7], (View)paramArrayOfObject[11], (TextView)paramArrayOfObject[8], (LinearLayout)paramArrayOfObject[0], (RecyclerView)paramArrayOfObject[6], (TextView)paramArrayOfObject[3], (TextView)paramArrayOfObject[5], (TextView)paramArrayOfObject[4], (View)paramArrayOfObject[9], (TextView)paramArrayOfObject[1], (TextView)paramArrayOfObject[2]);
    // Clearing tags removes the markers mapBindings used to locate the bound views.
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.container.setTag(null);
    this.curriculaRecyclerView.setTag(null);
    this.deadlineText.setTag(null);
    this.masterLessonNumText.setTag(null);
    this.totalLessonNumText.setTag(null);
    this.nameText.setTag(null);
    this.periodText.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt, Object paramObject, int paramInt1)
  {
    return false;
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // 0x2 is the full-rebind bit; executeBindings tests 0x3, so either this bit or the data bit
      // triggers the update.
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }
  
  @Override
  protected void executeBindings()
  {
    long l1;
    synchronized (this)
    {
      // Taking a snapshot and clearing under the lock means a setData that arrives during the
      // update sets a fresh bit for the next pass.
      l1 = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    HomeworkDetailViewHolder.HomeworkItem localHomeworkItem = this.detailData;
    int lessonVisibility = 0;
    String title = null;
    long l2 = l1 & 0x3L;
    String deadline;
    String subtitle;
    String period;
    String name;
    int deadlineVisibility;
    String masterLessonNum;
    String totalLessonNum;
    if (l2 != 0L)
    {
      int masterCount;
      int totalCount;
      // With a null item, every text is null, both visibilities are 0 (VISIBLE) and both counts
      // are 0.
      if (localHomeworkItem != null)
      {
        deadline = localHomeworkItem.getDeadline();
        lessonVisibility = localHomeworkItem.getCurriculaVisibility();
        subtitle = localHomeworkItem.getComment();
        masterCount = localHomeworkItem.getMasterLessonNum();
        totalCount = localHomeworkItem.getTotalLessonNum();
        period = localHomeworkItem.getPeriod();
        name = localHomeworkItem.getName();
        deadlineVisibility = localHomeworkItem.getDeadlineVisibility();
        title = localHomeworkItem.getAuthorName();
      }
      else
      {
        deadline = null;
        subtitle = null;
        title = null;
        period = null;
        name = null;
        lessonVisibility = 0;
        masterCount = 0;
        totalCount = 0;
        deadlineVisibility = 0;
      }
      // The master count is shown as a bare number while the total goes through a format string:
      // master 3 and total 10 give "3" and the lesson-unit string formatted with 10, and a null
      // item gives "0" and the string formatted with 0.
      masterLessonNum = Integer.toString(masterCount);
      totalLessonNum = this.totalLessonNumText.getResources().getString(R.string.homework_detail__lesson_unit, Integer.valueOf(totalCount));
    }
    else
    {
      deadline = null;
      totalLessonNum = null;
      subtitle = null;
      masterLessonNum = null;
      period = null;
      name = null;
      deadlineVisibility = 0;
    }
    if (l2 != 0L)
    {
      TextViewBindingAdapter.setText(this.titleText, title);
      TextViewBindingAdapter.setText(this.subtitleText, subtitle);
      // The curricula visibility is applied to the list and both count texts, so they appear or
      // hide together; the deadline visibility applies only to the deadline text.
      this.curriculaRecyclerView.setVisibility(lessonVisibility);
      TextViewBindingAdapter.setText(this.deadlineText, deadline);
      this.deadlineText.setVisibility(deadlineVisibility);
      TextViewBindingAdapter.setText(this.masterLessonNumText, masterLessonNum);
      this.masterLessonNumText.setVisibility(lessonVisibility);
      TextViewBindingAdapter.setText(this.totalLessonNumText, totalLessonNum);
      this.totalLessonNumText.setVisibility(lessonVisibility);
      TextViewBindingAdapter.setText(this.nameText, name);
      TextViewBindingAdapter.setText(this.periodText, period);
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    // With no included bindings, pending work depends only on this binding's own bits.
    synchronized (this)
    {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public void setData(HomeworkDetailViewHolder.HomeworkItem paramHomeworkItem)
  {
    // The item is stored without registration, so only this call (bit 0x1) schedules the views to
    // be refilled.
    this.detailData = paramHomeworkItem;
    synchronized (this)
    {
      this.mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, so the item can be set only through setData.
        return false;
    }
}
