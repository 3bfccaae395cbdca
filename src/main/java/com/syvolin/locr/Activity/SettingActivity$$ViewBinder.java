/*
 * Binds every view of the settings screen to its field on a SettingActivity and routes clicks from
 * eleven of those views to the one method onViewClicked, then clears the fields again on unbind.
 * bind looks up each id with findRequiredView, casts the view to the field's type and stores it.
 * Each clickable view gets its own DebouncingOnClickListener that passes the clicked view on, so
 * onViewClicked has to tell the views apart by id. unbind nulls the same nineteen fields that bind
 * set, and leaves the listeners on the views.
 */
package com.syvolin.locr.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvolin.locr.R;

/**
 * T is limited to SettingActivity or a subclass so the assignments can reach that class's
 * package-private fields from this same package.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Searches source for each id through finder. A view missing from the layout fails the whole
   * bind with the description string passed alongside, which names the field and, for clickable
   * views, the method.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title bar gets no click listener here; SettingActivity sets its back-button handling
    // itself in onCreate.
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    // The description names both the field and onViewClicked because this one view feeds both a
    // field and a click handler.
    view = finder.findRequiredView(source, R.id.id_show, "field 'mIdShow' and method 'onViewClicked'");
    target.mIdShow = finder.castView(view, R.id.id_show, "field 'mIdShow'");
    // Every click listener in this method calls the same target method. The debouncing base class
    // drops a tap that arrives before the previous one has been handled, so quick double taps do
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.id_fast_layout, "field 'mIdFastLayout'");
    target.mIdFastLayout = finder.castView(view, R.id.id_fast_layout, "field 'mIdFastLayout'");
    view = finder.findRequiredView(source, R.id.id_notic_switch, "field 'mIdNoticSwitch' and method 'onViewClicked'");
    target.mIdNoticSwitch = finder.castView(view, R.id.id_notic_switch, "field 'mIdNoticSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.id_notic_layout, "field 'mIdNoticLayout'");
    target.mIdNoticLayout = finder.castView(view, R.id.id_notic_layout, "field 'mIdNoticLayout'");
    view = finder.findRequiredView(source, R.id.id_home_switch, "field 'mIdHomeSwitch' and method 'onViewClicked'");
    target.mIdHomeSwitch = finder.castView(view, R.id.id_home_switch, "field 'mIdHomeSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.id_home_layout, "field 'mIdHomeLayout'");
    target.mIdHomeLayout = finder.castView(view, R.id.id_home_layout, "field 'mIdHomeLayout'");
    view = finder.findRequiredView(source, R.id.id_front_switch, "field 'mIdFrontSwitch' and method 'onViewClicked'");
    target.mIdFrontSwitch = finder.castView(view, R.id.id_front_switch, "field 'mIdFrontSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.id_float_layout, "field 'mIdFloatLayout'");
    target.mIdFloatLayout = finder.castView(view, R.id.id_float_layout, "field 'mIdFloatLayout'");
    view = finder.findRequiredView(source, R.id.id_bt_quetion, "field 'mIdBtQuetion' and method 'onViewClicked'");
    target.mIdBtQuetion = finder.castView(view, R.id.id_bt_quetion, "field 'mIdBtQuetion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bt_share, "field 'mIdBtShare' and method 'onViewClicked'");
    target.mIdBtShare = finder.castView(view, R.id.id_bt_share, "field 'mIdBtShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.id_version, "field 'mIdVersion'");
    target.mIdVersion = finder.castView(view, R.id.id_version, "field 'mIdVersion'");
    view = finder.findRequiredView(source, R.id.id_bt_update, "field 'mIdBtUpdate' and method 'onViewClicked'");
    target.mIdBtUpdate = finder.castView(view, R.id.id_bt_update, "field 'mIdBtUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.id_permission, "field 'mIdPermission' and method 'onViewClicked'");
    target.mIdPermission = finder.castView(view, R.id.id_permission, "field 'mIdPermission'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.id_server_text, "field 'mIdServerText'");
    target.mIdServerText = finder.castView(view, R.id.id_server_text, "field 'mIdServerText'");
    view = finder.findRequiredView(source, R.id.id_server, "field 'mIdServer' and method 'onViewClicked'");
    target.mIdServer = finder.castView(view, R.id.id_server, "field 'mIdServer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.id_server_line, "field 'mIdServerLine'");
    // No castView here because the field is declared as a plain View, so the found view is stored
    // as it is.
    target.mIdServerLine = view;
    view = finder.findRequiredView(source, R.id.id_private, "field 'mIdPrivate' and method 'onViewClicked'");
    target.mIdPrivate = finder.castView(view, R.id.id_private, "field 'mIdPrivate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bt_exit, "field 'mIdBtExit' and method 'onViewClicked'");
    target.mIdBtExit = finder.castView(view, R.id.id_bt_exit, "field 'mIdBtExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Must null exactly the fields that bind assigned. A field added to bind but left out here would
   * keep holding its view after unbind.
   */
  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdShow = null;
    target.mIdFastLayout = null;
    target.mIdNoticSwitch = null;
    target.mIdNoticLayout = null;
    target.mIdHomeSwitch = null;
    target.mIdHomeLayout = null;
    target.mIdFrontSwitch = null;
    target.mIdFloatLayout = null;
    target.mIdBtQuetion = null;
    target.mIdBtShare = null;
    target.mIdVersion = null;
    target.mIdBtUpdate = null;
    target.mIdPermission = null;
    target.mIdServerText = null;
    target.mIdServer = null;
    target.mIdServerLine = null;
    target.mIdPrivate = null;
    target.mIdBtExit = null;
  }
}
