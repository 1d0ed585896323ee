package tasks;

/**
 * Handed to the unobserved-exception handler for a task whose error nobody read.
 */
public class UnobservedException extends RuntimeException {

    UnobservedException(Throwable cause) {
        super(cause);
    }
}
