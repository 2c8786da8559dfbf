package com.baidu.veloce.util;

/**
 * Simple static methods to be called at the start of your own methods to verify correct arguments and states. If
 * a Precondition fails, a {@link NullPointerException}, {@link IllegalArgumentException} or
 * {@link IllegalStateException} will be thrown.
 */
public class Preconditions {

    public static <T> T checkNotNull(T reference) {
        // The default message has no format specifiers, so the empty argument array leaves it
        // unchanged.
        return checkNotNull(reference, "The validated object is null");
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     *
     * @param reference    an object reference
     * @param errorMessage the exception message to use if the check fails
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T checkNotNull(T reference, String errorMessage, Object... errorArgs) {
        if (reference == null) {
            // The message is a String.format pattern: a literal percent sign must be written as
            // %%, or formatting throws a different exception. Formatting happens only on failure.
            throw new NullPointerException(String.format(errorMessage, errorArgs));
        }
        return reference;
    }

    /**
     * Ensures the truth of an expression involving one or more parameters to the calling method.
     */
    public static void checkArgument(boolean expression, String errorMessage, Object... errorArgs) {
        // As with checkNotNull, the message is formatted only when the check fails.
        if (!expression) {
            throw new IllegalArgumentException(String.format(errorMessage, errorArgs));
        }
    }

    /**
     * Ensures the truth of an expression involving the variable's state.
     */
    public static void checkState(boolean expression, String errorMessage, Object... errorArgs) {
        if (!expression) {
            throw new IllegalStateException(String.format(errorMessage, errorArgs));
        }
    }

}
