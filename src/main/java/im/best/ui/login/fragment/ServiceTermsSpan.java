/*
 * Clickable text span on InsertFragment that opens the bundled service terms page in
 * WebViewActivity when tapped.
 */
package im.best.ui.login.fragment;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.ui.set.activity.WebViewActivity;

class ServiceTermsSpan extends ClickableSpan {
  final InsertFragment fragment;

  ServiceTermsSpan(InsertFragment fragment) {
    this.fragment = fragment;
  }

  @Instrumented
  @Override
  public void onClick(View widget) {
    // VdsAgent gets the click first, then NBSEventTraceEngine enter and exit calls wrap the
    // navigation; any early return added between them must still reach onClickEventExit.
    VdsAgent.onClick(this, widget);
    NBSEventTraceEngine.onClickEventEnter(widget, this);
    Intent intent = new Intent();
    intent.putExtra("url", "file:///android_asset/html/service_terms.html");
    intent.setClass(fragment.getActivity(), WebViewActivity.class);
    fragment.startActivity(intent);
    NBSEventTraceEngine.onClickEventExit();
  }
}
