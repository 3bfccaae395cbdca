/*
 * Connects an ImgActivity to its inflated layout. bind looks up each of six views by resource id,
 * casts it to the type of the matching field and stores it on the target; the finder fails if any
 * required view is absent. The three action views (OCR, rotate, cut) also get a click listener
 * that forwards to the activity's single onViewClicked handler, which tells them apart by view id.
 * unbind clears the same six fields so the activity no longer holds the views.
 */
package com.syvolin.locr.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvolin.locr.R;

public class ImgActivity$$ViewBinder<T extends ImgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_yideng168_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_yideng168_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_img, "field 'mIdImg'");
    target.mIdImg = finder.castView(view, R.id.id_img, "field 'mIdImg'");
    // The description names both the field and the method, so a failed lookup reports everything
    // that depended on this view.
    view = finder.findRequiredView(source, R.id.id_ocr, "field 'mIdOcr' and method 'onViewClicked'");
    target.mIdOcr = finder.castView(view, R.id.id_ocr, "field 'mIdOcr'");
    // DebouncingOnClickListener drops rapid repeat taps before calling doClick, so a quick double
    // tap does not start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.id_rotate, "field 'mIdRotate' and method 'onViewClicked'");
    target.mIdRotate = finder.castView(view, R.id.id_rotate, "field 'mIdRotate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.id_cut, "field 'mIdCut' and method 'onViewClicked'");
    target.mIdCut = finder.castView(view, R.id.id_cut, "field 'mIdCut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.id_layout01, "field 'mIdLayout01'");
    target.mIdLayout01 = finder.castView(view, R.id.id_layout01, "field 'mIdLayout01'");
  }

  @Override
  public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdImg = null;
    target.mIdOcr = null;
    target.mIdRotate = null;
    target.mIdCut = null;
    target.mIdLayout01 = null;
  }
}
