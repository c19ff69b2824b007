/*
 * Callbacks for advancing to a given authorisation fragment or going back.
 */
package mibevel.superdavid.activity;

import mibevel.superdavid.fragments.BaseAuthorisationFragment;

public interface NextStepListener {

    void onNextStep(BaseAuthorisationFragment fragment);

    void onBack();
}
