package unnamed;

/**
 * The name most request writers implement: a MessageRequest (message id plus MessageBody writer).
 */
public interface JsonArrayWriter extends MessageRequest {
}
