/*
 * ButterKnife binder for PermissionActivity: bind looks up the title bar by id, failing with the
 * quoted description if it is absent, and stores it in the activity's field, while unbind clears
 * that field.
 */
package com.syvolin.locr.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.syvolin.locr.R;

public class PermissionActivity$$ViewBinder<T extends PermissionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_yideng168_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_yideng168_title_bar, "field 'mIdTitleBar'");
  }

  @Override
  public void unbind(T target) {
    target.mIdTitleBar = null;
  }
}
