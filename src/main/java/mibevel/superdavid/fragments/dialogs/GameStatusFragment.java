/*
 * Declares an empty fragment type that inherits everything from BaseFragment.
 */
package mibevel.superdavid.fragments.dialogs;

import mibevel.superdavid.fragments.BaseFragment;

public class GameStatusFragment extends BaseFragment {
}
