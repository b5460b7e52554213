/*
 * Base for tab fragments. It keeps the host activity as actAction when the host implements
 * OnFragmentService, and clears it on detach so nothing calls into a detached host. Through this
 * interface, subclasses can report checked counts and checkbox changes.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.CompoundButton;

public abstract class TabFragment extends Fragment{
	/** Fargment与Activity交互接口 **/
	protected OnFragmentService actAction;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If the host does not implement the interface, actAction keeps its previous value, null
		// unless setCallback set it.
		if (activity instanceof OnFragmentService)
			actAction = (OnFragmentService) activity;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		setCallback(null);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
    public interface OnFragmentService {
		void onNotifyCheckedCount(int count);

		void onCheckedChanged(CompoundButton buttonView, boolean isChecked, int position);
	}

	public void setCallback(OnFragmentService callback) {
		actAction = callback;
	}

}
