package mibevel.superdavid.utils;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * This object is used for edittext validation, contains {@link Builder}.
 * <p/>
 * Usage:
 * <p/>
 * Validator mValidator = Validator.newBuilder()
 * .forField(mUserName)
 * .setMinLength(3)
 * .setMaxLength(15)
 * .matchesPattern("[a-z]{5-15}")
 * .onFocusChange()
 * .onTextChange()
 * .withListener(new ValidationListener() {
 *
 * @Override public void onSuccess() {
 * }
 * @Override public void onError(Validator.ValidationStatus status) {
 * <p/>
 * }
 * }).build();
 */
public class Validator {

    private EditText mEditText;
    private Integer mMinLength;
    private Integer mMaxLength;
    private String mPattern;
    //Validation listener, instance is received from builder, and used for callbacks
    private ValidationListener mListener;

    public enum ValidationStatus {
        OK, EMPTY, MIN_LENGTH, MAX_LENGTH, PATTERN_MISMATCH
    }

    /**
     * Checks the current text of the {@link android.widget.EditText} against the constraints,
     * notifies the listener and returns the result.
     */
    public ValidationStatus getStatus() {
        // Checks run in a fixed order and the first failure wins, so the listener gets exactly one
        // callback per call.
        String currentText = mEditText.getText().toString();
        if (currentText.isEmpty()) {
            sendStatus(ValidationStatus.EMPTY);
            return ValidationStatus.EMPTY;
        } else if (mMinLength != null && currentText.length() < mMinLength) {
            sendStatus(ValidationStatus.MIN_LENGTH);
            return ValidationStatus.MIN_LENGTH;
        } else if (mMaxLength != null && currentText.length() > mMaxLength) {
            sendStatus(ValidationStatus.MAX_LENGTH);
            return ValidationStatus.MAX_LENGTH;
        } else if (mPattern != null && !Pattern.matches(mPattern, currentText)) {
            sendStatus(ValidationStatus.PATTERN_MISMATCH);
            return ValidationStatus.PATTERN_MISMATCH;
        } else {
            sendStatus(ValidationStatus.OK);
            return ValidationStatus.OK;
        }
    }

    /**
     * Without a listener the status is only returned, never reported.
     */
    private void sendStatus(ValidationStatus status) {
        if (mListener != null) {
            if (status.equals(ValidationStatus.OK)) {
                mListener.onSuccess();
            } else {
                mListener.onError(status);
            }
        }
    }

    /**
     * Creates a new instance of builder
     */
    public static Builder newBuilder() {
        // The builder is an inner class, so every setter writes straight into this new Validator.
        return new Validator().new Builder();
    }

    public class Builder {

        /**
         * Used to set editable text
         */
        public Builder forField(@NonNull EditText editText) {
            mEditText = editText;
            return this;
        }

        /**
         * Used to set minimum possible text length
         */
        public Builder setMinLength(int minLength) {
            mMinLength = minLength;
            return this;
        }

        /**
         * Used to set maximum possible text length
         */
        public Builder setMaxLength(int maxLength) {
            mMaxLength = maxLength;
            return this;
        }

        /**
         * This is regex for validation
         */
        public Builder matchesPattern(String pattern) {
            mPattern = pattern;
            return this;
        }

        /**
         * Validation will be used on focus change
         */
        public Builder onFocusChange() {
            // Requires forField to have been called first. It validates on gaining and on losing
            // focus, and it replaces any earlier focus listener.
            mEditText.setOnFocusChangeListener((v, hasFocus) -> getStatus());
            return this;
        }

        /**
         * Validation will be fired on every text change
         */
        public Builder onTextChange() {
            // Requires forField first. The watcher is added, not replaced, so calling this twice
            // validates twice per change.
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    //Validation is skipped while editing is in progress
                    if (mListener == null || !mListener.isEditingInProgress()) {
                        getStatus();
                    }
                }
            });
            return this;
        }

        /**
         * Sets the listener that receives validation results
         */
        public Builder withListener(@NonNull ValidationListener listener) {
            mListener = listener;
            return this;
        }

        public Validator build() {
            // Returns the same enclosing instance each time, not a copy.
            return Validator.this;
        }
    }
}
