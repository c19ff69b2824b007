/*
 * Gives authorisation screens a slot for a NextStepListener and a sound helper that plays through
 * the hosting BaseActivity.
 */
package mibevel.superdavid.fragments;

import android.support.v4.app.Fragment;

import mibevel.superdavid.activity.BaseActivity;
import mibevel.superdavid.activity.NextStepListener;

public class BaseAuthorisationFragment extends Fragment {
    protected NextStepListener mNextStepListener;

    public void addStepListener(NextStepListener nextStepListener) {
        mNextStepListener = nextStepListener;
    }

    protected void playSound(int rawSound) {
        getBaseActivity().playSound(rawSound);
    }

    /**
     * The cast throws if the host is not a BaseActivity, and the result is null while the fragment
     * is detached.
     */
    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}
