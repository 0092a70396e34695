package app.quiz.error;

/**
 * Checked exception carrying an ErrorDetail with a code and message; the message comes from the
 * detail.
 */
public class QuizException extends Exception {
  ErrorDetail detail;

  /**
   * Constructor inheriting from exception
   *
   * @param code
   *          The code of the error
   * @param message
   *          The message attached to the error
   */
  public QuizException(final int code, final String message) {
    this(new ErrorDetail(code, message));
  }

  /**
   * Constructor inheriting from exception
   *
   * @param code
   *          The code of the error
   * @param message
   *          The message attached to the error
   * @param e
   *          The original exception that caused this
   */
  public QuizException(final int code, final String message, final Exception e) {
    this(new ErrorDetail(code, message), e);
  }

  /**
   * Constructor inheriting from exception
   *
   * @param detail
   *          The detail object corresponding to the error
   */
  public QuizException(final ErrorDetail detail) {
    // Passes a null cause.
    this(detail, null);
  }

  /**
   * Constructor inheriting from exception
   *
   * @param detail
   *          The detail object corresponding to the error
   * @param e
   *          The original exception that caused this
   */
  public QuizException(final ErrorDetail detail, final Exception e) {
    // A null detail throws NullPointerException here before the detail is stored.
    super(detail.getMessage(), e);
    this.detail = detail;
  }

  /**
   * Returns the detail object corresponding to the error
   *
   * @return The detail object corresponding to the error
   */
  public ErrorDetail getDetail() {
    return this.detail;
  }
}
