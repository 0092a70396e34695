package app.quiz.error;

/**
 * The code and message of a quiz error.
 */
public class ErrorDetail {
    private final int code;
    private final String message;

    /**
     * Both values are stored as given; a null message stays null.
     */
    public ErrorDetail(final int code, final String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }
}
