/*
 * Binds SearchActivity's annotated fields to views found by id in the given source, and routes
 * clicks on the clear icon and the cancel text to its onClick. inject must run after the layout is
 * set so every required view exists; reset drops the field references again.
 */
package ssic.cn.groupmeals.module.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ssic.cn.groupmeals.R;

public class SearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchActivity target, Object source) {
    // findRequiredView fails with the given field or method description when the id is absent, so
    // a layout missing any of these views stops injection.
    target.mSearchEt = (EditText) finder.findRequiredView(source, R.id.search_et, "field 'mSearchEt'");
    target.mSearchNodata = (LinearLayout) finder.findRequiredView(source, R.id.search_nodata, "field 'mSearchNodata'");
    target.mSearchHistoryContent = (LinearLayout) finder.findRequiredView(source, R.id.search_history_content, "field 'mSearchHistoryContent'");
    target.mSearchHistory = (LinearLayout) finder.findRequiredView(source, R.id.search_history, "field 'mSearchHistory'");
    target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mSwiperefreshlayout = (SmartRefreshLayout) finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwiperefreshlayout'");
    View view;
    // The same view variable is reused for both click targets, and each listener forwards the
    // clicked view so onClick can switch on its id.
    view = finder.findRequiredView(source, R.id.et_right_iv, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the two click listeners stay on their views.
   */
  public static void reset(SearchActivity target) {
    target.mSearchEt = null;
    target.mSearchNodata = null;
    target.mSearchHistoryContent = null;
    target.mSearchHistory = null;
    target.mRecyclerView = null;
    target.mSwiperefreshlayout = null;
  }
}
