/*
 * Lets fragments play sounds and close their screen through the host, which must be a
 * BaseActivity.
 */
package mibevel.superdavid.fragments;

import android.support.v4.app.Fragment;

import mibevel.superdavid.activity.BaseActivity;

public class BaseFragment extends Fragment {

    protected void playSound(int rawSound) {
        getBaseActivity().playSound(rawSound);
    }

    protected void finish() {
        getBaseActivity().finish();
    }

    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}
