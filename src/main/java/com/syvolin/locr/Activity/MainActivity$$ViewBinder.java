/*
 * Wires the four views of the main screen into MainActivity's fields: bind finds each id in the
 * source, casts it to the field's type and stores it, and unbind clears the same fields.
 * ButterKnife's findRequiredView throws when an id is missing. The quoted field name in each call
 * is the text used in that failure message.
 */
package com.syvolin.locr.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.syvolin.locr.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_home_main, "field 'mIdHomeMain'");
    target.mIdHomeMain = finder.castView(view, R.id.id_home_main, "field 'mIdHomeMain'");
    view = finder.findRequiredView(source, R.id.id_listview, "field 'mIdListview'");
    target.mIdListview = finder.castView(view, R.id.id_listview, "field 'mIdListview'");
    view = finder.findRequiredView(source, R.id.id_version, "field 'mIdVersion'");
    target.mIdVersion = finder.castView(view, R.id.id_version, "field 'mIdVersion'");
  }

  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdHomeMain = null;
    target.mIdListview = null;
    target.mIdVersion = null;
  }
}
