package com.zallezo.gamebox.domain;

/**
 * Unbinding reply: b = message.
 */
public class CancelBind {
    /**
     * Only the message is read; Gson ignores any other key in the reply.
     */
    private String b;

    public String getB() {
        return b;
    }
}
