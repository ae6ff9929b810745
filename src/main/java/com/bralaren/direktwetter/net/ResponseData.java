package com.bralaren.direktwetter.net;

/**
 * Envelope of every cloud reply: status "0" is success, other statuses are handled by
 * CodeHandledSubscriber; error is a numeric code as text; content is the typed payload.
 */
public class ResponseData<T> {

    private String status;
    private String message;
    private String error;
    private T content;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ResponseData{status='" + status + "', message='" + message + "', error='" + error + "', content=" + content + "}";
    }
}
