/*
 * Binds ImgListActivity's four view fields to views found by resource id in the given source, and
 * routes clicks on the OCR view through a debouncing listener to the activity's onViewClicked.
 * unbind clears the same four fields again.
 */
package com.syvolin.locr.Activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.syvolin.locr.R;

public class ImgListActivity$$ViewBinder<T extends ImgListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is not in the source, so a
    // layout lacking any of these ids stops binding here.
    view = finder.findRequiredView(source, R.id.id_yideng168_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_yideng168_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_gridview, "field 'mIdGridview'");
    target.mIdGridview = finder.castView(view, R.id.id_gridview, "field 'mIdGridview'");
    // The OCR view is used twice, cast into its field and given the click listener, which is why
    // the description names both the field and the method.
    view = finder.findRequiredView(source, R.id.id_ocr, "field 'mIdOcr' and method 'onViewClicked'");
    target.mIdOcr = finder.castView(view, R.id.id_ocr, "field 'mIdOcr'");
    // The debouncing wrapper drops clicks that come in quick succession, so a double tap does not
    // start the OCR run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.id_empty, "field 'mIdEmpty'");
    target.mIdEmpty = finder.castView(view, R.id.id_empty, "field 'mIdEmpty'");
  }

  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdGridview = null;
    target.mIdOcr = null;
    target.mIdEmpty = null;
  }
}
