/*
 * Shows the account-created screen and, when its next button is pressed, hands control to the host
 * activity's device screen. The click listener built in onCreateView calls back through this
 * fragment to do so.
 */
package com.torrebex.android.pear;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrebex.android.maccax.R;

public final class AccountCreatedFragment extends Fragment {
	
  static void handleClick(AccountCreatedFragment fragment) {
	    fragment.showPlanList();
  }

  /**
   * Casts the host to HomeActivity, so this fragment only works inside that activity.
   */
  void showPlanList() {
	    ((HomeActivity) getActivity()).showDeviceScreen();
  }

  @SuppressWarnings("deprecation")
	@Override
	  public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
	    View view = inflater.inflate(R.layout.account_created_fragment, container, false);
	    
	    view.findViewById(R.id.next_button).setOnClickListener(new PlanListClickListener(this));
	    
	    return view;
	  }
	
}
