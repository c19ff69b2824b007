/*
 * Runs a one-field Validator against a regex and turns its status into an error shown on the
 * field.
 */
package mibevel.superdavid.utils;

import android.widget.EditText;

import mibevel.superdavid.R;
import mibevel.superdavid.activity.BaseActivity;

/**
 * Checks one form field with {@link Validator} and reports a failure on the field itself.
 */
public class ValidatorUtils {

    /**
     * @return true when the field's text matches the pattern; otherwise the field shows whether
     * it was empty or did not match.
     */
    public static boolean isFieldValid(EditText field, String pattern, BaseActivity activity) {
        // The listener only changes the field: onSuccess clears any earlier error, and onError
        // sets a message and moves focus. The boolean result comes from getStatus alone.
        Validator validator = Validator.newBuilder()
                .forField(field)
                .matchesPattern(pattern)
                .withListener(new ValidationListener() {
                    @Override
                    public void onSuccess() {
                        field.setError(null);
                    }

                    @Override
                    public void onError(Validator.ValidationStatus status) {
                        // EMPTY gets error_field_empty and every other failing status gets
                        // error_field_invalid. In AuthTest an empty password shows the empty
                        // message, while "secret1" shows the invalid one.
                        field.setError(activity.getString(status == Validator.ValidationStatus.EMPTY
                                ? R.string.error_field_empty : R.string.error_field_invalid));
                        // Each failure takes focus, so when several fields fail in turn, the last
                        // one checked ends up focused.
                        field.requestFocus();
                    }
                })
                .build();
        return validator.getStatus() == Validator.ValidationStatus.OK;
    }
}
