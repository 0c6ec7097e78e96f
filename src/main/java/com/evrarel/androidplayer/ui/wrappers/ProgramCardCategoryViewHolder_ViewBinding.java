/*
 * Connects ProgramCardCategoryViewHolder to its layout: the constructor fills the chevron and
 * title fields by id and sends taps on the category view to onClick, and unbind undoes both.
 */
package com.evrarel.androidplayer.ui.wrappers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;

public class ProgramCardCategoryViewHolder_ViewBinding implements Unbinder {
  private ProgramCardCategoryViewHolder target;

  private View categoryView;

  public ProgramCardCategoryViewHolder_ViewBinding(final ProgramCardCategoryViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is of another
    // class, and the quoted text names the member in that error.
    target.mChevronImageView = Utils.findRequiredViewAsType(source, R.id.category_chevron, "field 'mChevronImageView'", ImageView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.category_title, "field 'mLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.category_view, "method 'onClick'");
    categoryView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProgramCardCategoryViewHolder target = this.target;
    // unbind may run only once, because the first call nulls target and a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChevronImageView = null;
    target.mLabel = null;

    categoryView.setOnClickListener(null);
    categoryView = null;
  }
}
