package com.sysabex.sdk.ui;

import android.view.View;

/**
 * Passes the tapped button's tag to the result callback. Does nothing while no callback is set.
 */
final class DetailClickListener implements View.OnClickListener
{
  private TestDetailView detailView;
  
  DetailClickListener(TestDetailView detailView) {
    super();
    this.detailView = detailView;
  }

  @Override
  public final void onClick(View v)
  {
    if (this.detailView.resultCallback != null)
    {
      // Every button using this listener must carry an Integer tag, or the cast fails.
      this.detailView.resultCallback.onIndexChanged((Integer)v.getTag());
    }
  }
}
