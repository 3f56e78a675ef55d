/*
 * Subclasses fill and read a Bundle through onSaveState and onRestoreState, and this class decides
 * when. onDestroyView keeps a snapshot in the field while the fragment lives without a view.
 * onSaveInstanceState writes the snapshot, or a fresh one, into the system bundle, and
 * onActivityCreated hands whichever copy exists to onRestoreState.
 */
package com.auto.learning.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A fragment that keeps its state across a rebuild of its view as well as of its screen:
 * onSaveState fills the bundle, onRestoreState reads it back.
 */
public class StatedFragment extends Fragment {
	private static final String KEY = "internalSavedViewState";
	private Bundle savedState;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A snapshot kept from onDestroyView wins over the system bundle; the bundle is read only
		// after the fragment object itself was recreated, when the field starts null.
		if (savedInstanceState != null && savedState == null) {
			savedState = savedInstanceState.getBundle(KEY);
		}
		if (savedState != null) {
			onRestoreState(savedState);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// With a view present the state is taken live; without one, for example while on the back
		// stack, the snapshot from onDestroyView is stored, which may be null.
		outState.putBundle(KEY, getView() != null ? saveState() : savedState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Taken here because the view is about to go; a later restore has nothing else to read
		// from.
		savedState = saveState();
	}

	private Bundle saveState() {
		Bundle state = new Bundle();
		onSaveState(state);
		return state;
	}

	protected void onSaveState(Bundle outState) {
	}

	protected void onRestoreState(Bundle savedInstanceState) {
	}
}
