/*
 * Connects NoteActivity's eight view fields to the note screen's layout. bind finds each required
 * view by id and casts it into the matching field. For the clear and search-close icons it also
 * installs a click listener that forwards to the activity's onViewClicked. unbind nulls all eight
 * fields again. findRequiredView throws when an id is missing, naming the field, and also the
 * method for the two clickable views.
 */
package com.syvolin.locr.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvolin.locr.R;

public class NoteActivity$$ViewBinder<T extends NoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_home_main, "field 'mIdHomeMain'");
    target.mIdHomeMain = finder.castView(view, R.id.id_home_main, "field 'mIdHomeMain'");
    view = finder.findRequiredView(source, R.id.id_empty, "field 'mIdEmpty'");
    target.mIdEmpty = finder.castView(view, R.id.id_empty, "field 'mIdEmpty'");
    view = finder.findRequiredView(source, R.id.id_search_edit, "field 'mIdSearchEdit'");
    target.mIdSearchEdit = finder.castView(view, R.id.id_search_edit, "field 'mIdSearchEdit'");
    view = finder.findRequiredView(source, R.id.id_clear, "field 'mIdClear' and method 'onViewClicked'");
    target.mIdClear = finder.castView(view, R.id.id_clear, "field 'mIdClear'");
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a fast double tap reaches onViewClicked only once. Both icons share that one
    // handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_search_close, "field 'mIdSearchClose' and method 'onViewClicked'");
    target.mIdSearchClose = finder.castView(view, R.id.id_search_close, "field 'mIdSearchClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_search_layout, "field 'mIdSearchLayout'");
    target.mIdSearchLayout = finder.castView(view, R.id.id_search_layout, "field 'mIdSearchLayout'");
    view = finder.findRequiredView(source, R.id.id_listview, "field 'mIdListview'");
    target.mIdListview = finder.castView(view, R.id.id_listview, "field 'mIdListview'");
  }

  /**
   * Only the fields are cleared; the listeners set on the clear and close views stay attached to
   * those views.
   */
  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdHomeMain = null;
    target.mIdEmpty = null;
    target.mIdSearchEdit = null;
    target.mIdClear = null;
    target.mIdSearchClose = null;
    target.mIdSearchLayout = null;
    target.mIdListview = null;
  }
}
