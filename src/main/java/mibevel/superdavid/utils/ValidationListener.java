package mibevel.superdavid.utils;

/**
 * This object is used as callback in {@link Validator}. Creates it with builder
 * or if needed with direct link as following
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
public abstract class ValidationListener {

    /**
     * Package-private and false by default, so validation on text change runs until this is set.
     */
    boolean isEditingInProgress = false;

    /**
     * While this returns true, validation on text change is skipped.
     *
     * @return true if editing is in progress
     */
    public boolean isEditingInProgress() {
        // Only the text-change path checks this; validation on focus change runs regardless.
        return isEditingInProgress;
    }

    /**
     * Sets whether editing is in progress.
     */
    public void setEditingInProgress(boolean isEditingInProgress) {
        this.isEditingInProgress = isEditingInProgress;
    }

    /**
     * This will be called on each successful validation
     */
    public abstract void onSuccess();

    /**
     * This will be called in case of {@link android.widget.EditText} input is not passing all the
     * constraints set inside of {@link Validator}, it gives validation status with {@param status}
     */
    public abstract void onError(Validator.ValidationStatus status);
}
